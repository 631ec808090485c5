/*
 * Shows the pre-order management page as the shared activity_simple layout under a
 * TOOLBAR_BACK_TITLE toolbar titled 预订管理; its onCreate reads no extras and requests no data.
 */
package com.erp.aiqin.aiqin.activity.home.preorder

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 预订管理: Pre-order management, opened from the head-office mine tab. */
class PreAllMainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "预订管理", isClose = true)
    }
}
