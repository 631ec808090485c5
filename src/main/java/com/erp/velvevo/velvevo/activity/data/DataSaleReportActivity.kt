/*
 * Sets up the store report screen: onCreate inflates the shared activity_simple layout and gives
 * it a back-and-title toolbar titled 门店报表, with isClose set.
 */
package com.erp.velvevo.velvevo.activity.data

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 门店报表: Store report, opened from the head-office dashboard. */
class DataSaleReportActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "门店报表", isClose = true)
    }
}
