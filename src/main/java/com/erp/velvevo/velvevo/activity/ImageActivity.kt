/*
 * Full-screen image viewer: it loads the imageUrls extra into a VelveVoADViewPager, opens it at
 * the currentItem extra, and closes on any image tap.
 */
package com.erp.velvevo.velvevo.activity

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.velvevo.application.base.view.VelveVoADViewPager
import com.velvevo.application.base.view.VelveVoADViewPagerClickListener
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/** 大图浏览：extras imageUrls, currentItem; a tap closes it. */
class ImageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        val pager = findViewById<VelveVoADViewPager>(R.id.image_pager)
        // A missing imageUrls extra falls back to an empty list, so the pager opens empty instead
        // of failing on null.
        pager.initData(PUBLIC_IMAGE_LOADER, intent.getStringArrayListExtra("imageUrls") ?: arrayListOf(), ArrayList(),
            object : VelveVoADViewPagerClickListener {
                override fun onClick(position: Int) = finish()
            }, false)
        // This is set after initData has filled the pager. A missing currentItem extra opens the
        // first image, index 0.
        pager.currentItem = intent.getIntExtra("currentItem", 0)
    }
}
