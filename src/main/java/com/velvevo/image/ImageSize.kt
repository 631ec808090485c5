package com.velvevo.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.velvevo.pub.ImageLoader
import com.velvevo.pub.imageModel

/**
 * Loads url into view and sizes the view to the image: with fitWidth, `width` wide and as high as
 * the image's ratio asks; otherwise at the image's own size.
 */
fun ImageLoader.recalculateWidthAndHeight(context: Context, view: ImageView, url: String, fitWidth: Boolean, width: Int) {
    Glide.with(context).load(imageModel(url)).into(object : CustomViewTarget<ImageView, Drawable>(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val w = resource.intrinsicWidth
            val h = resource.intrinsicHeight
            if (w > 0 && h > 0) {
                view.layoutParams = view.layoutParams.apply {
                    this.width = if (fitWidth) width else w
                    height = if (fitWidth) width * h / w else h
                }
            }
            view.setImageDrawable(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setImageDrawable(errorDrawable)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    })
}
