package com.erp.aiqin.aiqin.activity.home.preorder

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 预订单商品明细: opened from the head-office pre-order detail (extras preOrderId, reserveId, status). */
class PreOrdDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "商品明细", isClose = true)
    }
}
