/*
 * Opens the renewal payment records page: onCreate sets the shared simple layout and a
 * back-and-close toolbar titled 付费记录, and nothing in this class reads extras or requests records.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 付费记录: Renewal payment records, opened from the store renewal screen. */
class RechargeChangePayHistoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "付费记录", isClose = true)
    }
}
