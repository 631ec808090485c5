/*
 * Shows one image full width. The imageUrl extra goes to the shared image loader for the
 * stretch_image view, under a back-and-title toolbar.
 */
package com.erp.velvevo.velvevo.activity.mine

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/** 图片预览: shows the `imageUrl` extra full width. */
class WebviewStretchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_stretch)
        toolbarStyle(TOOLBAR_BACK_TITLE, "图片预览", isClose = true)
        // The extra is passed exactly as read, so it may be null.
        PUBLIC_IMAGE_LOADER.showImage(this, findViewById(R.id.stretch_image), intent.getStringExtra("imageUrl"))
    }
}
