package com.velvevo.pub

import android.content.Context
import android.widget.ImageView

interface ImageLoader {
    fun showImage(context: Context, imageView: ImageView, url: String, placeholder: Int = 0, error: Int = 0)
}
