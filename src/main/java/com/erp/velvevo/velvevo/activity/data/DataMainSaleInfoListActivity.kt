package com.erp.velvevo.velvevo.activity.data

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 销售情况: Sales overview list, opened from the head-office dashboard. */
class DataMainSaleInfoListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "销售情况", isClose = true)
    }
}
