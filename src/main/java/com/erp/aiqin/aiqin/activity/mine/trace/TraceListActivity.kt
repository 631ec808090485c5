package com.erp.aiqin.aiqin.activity.mine.trace

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 订单跟踪: the trace of one order (extra "id"), opened from the direct-supply order detail. */
class TraceListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "订单跟踪", isClose = true)
    }
}
