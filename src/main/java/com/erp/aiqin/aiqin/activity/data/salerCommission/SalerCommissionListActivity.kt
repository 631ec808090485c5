/*
 * Shows the salesperson commission page as the shared activity_simple layout under a
 * TOOLBAR_BACK_TITLE toolbar titled 销售员提成; its onCreate reads no extras and requests no data.
 */
package com.erp.aiqin.aiqin.activity.data.salerCommission

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 销售员提成: Salesperson commission list, opened from the store mine tabs. */
class SalerCommissionListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "销售员提成", isClose = true)
    }
}
