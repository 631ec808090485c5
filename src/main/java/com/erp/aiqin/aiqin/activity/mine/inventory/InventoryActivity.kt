/*
 * Shows the stock-take entry page as the shared activity_simple layout under a TOOLBAR_BACK_TITLE
 * toolbar titled 盘点录入; its onCreate reads no extras and requests no data.
 */
package com.erp.aiqin.aiqin.activity.mine.inventory

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 盘点录入: Stock-take entry, opened from the store mine tabs. */
class InventoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "盘点录入", isClose = true)
    }
}
