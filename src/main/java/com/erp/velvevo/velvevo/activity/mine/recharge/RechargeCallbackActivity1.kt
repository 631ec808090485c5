package com.erp.velvevo.velvevo.activity.mine.recharge

import android.os.Bundle
import android.view.View
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 充值结果: shown once a WeChat mini-program recharge is paid; the button goes back. */
class RechargeCallbackActivity1 : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_callback)
        toolbarStyle(TOOLBAR_BACK_TITLE, "充值结果", isClose = true)
        findViewById<View>(R.id.recharge_result_back).setOnClickListener { clickBack() }
    }
}
