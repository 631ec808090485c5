/*
 * Shows the mini-program application progress page as the shared activity_simple layout under a
 * TOOLBAR_BACK_TITLE toolbar titled 小程序申请进度; its onCreate reads no extras and requests no data.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.apply

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 小程序申请进度: Mini-program application progress, opened from the store mine tab. */
class MinAppApplyCheckActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "小程序申请进度", isClose = true)
    }
}
