package com.erp.aiqin.aiqin.activity.analysis

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 预订单分析: opened from the head-office pre-order detail (extras orderType, ids, reserveId). */
class MetaAnalysisPreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "预订单分析", isClose = true)
    }
}
