package com.erp.aiqin.aiqin.activity.mine.onlycode

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 唯一码: Unique product codes, opened from the store mine tab. */
class OnlyCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "唯一码", isClose = true)
    }
}
