package com.erp.aiqin.aiqin.activity.mine

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 优惠券: the coupon centre; the `setBuryingPoint` extra (Boolean) marks an opening from the home poster. */
class CouponsActivity : BaseActivity() {
    var isBuryingPoint = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        isBuryingPoint = intent.getBooleanExtra("setBuryingPoint", false)
        toolbarStyle(TOOLBAR_BACK_TITLE, "优惠券", isClose = true)
    }
}
