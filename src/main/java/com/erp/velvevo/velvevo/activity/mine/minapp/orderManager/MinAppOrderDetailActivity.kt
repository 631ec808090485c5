package com.erp.velvevo.velvevo.activity.mine.minapp.orderManager

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/**
 * 订单详情 of a mini-shop order, opened from the order notification with the extras id, send_type,
 * deliveryType and is_show_trace.
 */
class MinAppOrderDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "订单详情", isClose = true)
    }
}
