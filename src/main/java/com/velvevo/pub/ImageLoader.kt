package com.velvevo.pub

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velvevo.pub.util.PUBLIC_IMAGE_ERROR
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

/** Shows images from URLs (Glide); a placeholder or error of -1 means none. */
open class ImageLoader {
    open fun showImage(context: Context, view: ImageView, url: String?, placeholder: Int = PUBLIC_IMAGE_ERROR, error: Int = PUBLIC_IMAGE_ERROR) {
        if (context is Activity && context.isDestroyed) return
        var request = Glide.with(context).load(imageModel(url))
        if (placeholder > 0) request = request.placeholder(placeholder)
        if (error > 0) request = request.error(error)
        request.into(view)
    }
}

/** The URL Glide loads: an http(s) URL goes to the `api.host` base like every request. */
internal fun imageModel(url: String?): String? =
    if (url != null && url.startsWith("http")) PUBLIC_NETWORK_MANAGER.target(url) else url
