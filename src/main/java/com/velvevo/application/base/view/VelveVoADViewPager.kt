/*
 * Builds an image banner whose pages are ImageViews created on demand from a list of urls. Each
 * initData call installs a new adapter and restarts auto-play. The autoPlay runnable reposts
 * itself every AUTO_PLAY_MS while it stays queued. onDetachedFromWindow removes it, and nothing
 * here posts it again on reattach, so initData must run again to restart it.
 */
package com.velvevo.application.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velvevo.pub.ImageLoader

/** Image banner: one page per url, taps reported by index, optionally turning pages every 3 s. */
class VelveVoADViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /** Extras of one page: the drawable shown while its image loads. */
    class PagerDetailBean(val placeholder: Int)

    /**
     * With three pages, page 2 moves to (2 + 1) % 3 = 0, so the banner wraps to the start. With
     * one page or none it only reschedules itself.
     */
    private val autoPlay = object : Runnable {
        override fun run() {
            // Before initData there is no adapter, so count is 0 and the page is left alone.
            val count = adapter?.count ?: 0
            if (count > 1) currentItem = (currentItem + 1) % count
            postDelayed(this, AUTO_PLAY_MS)
        }
    }

    fun initData(
        imageLoader: ImageLoader,
        urls: List<String>,
        details: ArrayList<PagerDetailBean>,
        listener: VelveVoADViewPagerClickListener,
        isAutoPlay: Boolean
    ) {
        adapter = object : PagerAdapter() {
            override fun getCount() = urls.size

            // instantiateItem returns the page's view itself as its key, so identity is the match.
            override fun isViewFromObject(view: View, any: Any) = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                // Each page captures its own position, so a tap reports the index of the url it
                // shows.
                image.setOnClickListener { listener.onClick(position) }
                // details may be shorter than urls. Pages beyond it call the loader with no
                // placeholder argument.
                val detail = details.getOrNull(position)
                if (detail == null) {
                    imageLoader.showImage(container.context, image, urls[position])
                } else {
                    imageLoader.showImage(container.context, image, urls[position], placeholder = detail.placeholder)
                }
                // The view is added here and removed by the same object in destroyItem.
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        // Removing first keeps repeated initData calls from queueing several runnables, which
        // would turn pages more often.
        removeCallbacks(autoPlay)
        if (isAutoPlay) postDelayed(autoPlay, AUTO_PLAY_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoPlay)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val AUTO_PLAY_MS = 3000L
    }
}
