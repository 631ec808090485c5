/*
 * Sets up the target completion screen: onCreate inflates the shared activity_simple layout and
 * gives it a back-and-title toolbar titled 目标完成查询, with isClose set.
 */
package com.erp.velvevo.velvevo.activity.data

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 目标完成查询: Target completion list, opened from the head-office dashboard. */
class DataTargetListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "目标完成查询", isClose = true)
    }
}
