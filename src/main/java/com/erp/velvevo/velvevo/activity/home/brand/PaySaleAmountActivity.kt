package com.erp.velvevo.velvevo.activity.home.brand

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.activity.mine.gotoWebviewActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** Opens a brand page (distribution policy, apply) in the app's web view. */
fun gotoBrandWebviewActivity(context: Context, url: String) = gotoWebviewActivity(context, url)

/** 支付保证金：extra productId (the brand's id). */
class PaySaleAmountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sale_amount)
        toolbarStyle(TOOLBAR_BACK_TITLE, "支付保证金", isShowBack = true)
        findViewById<TextView>(R.id.pay_brand_id).text = "品牌编号：" + intent.getStringExtra("productId")
    }
}
