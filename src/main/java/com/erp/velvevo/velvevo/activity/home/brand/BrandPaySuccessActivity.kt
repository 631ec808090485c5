/*
 * Starts and fills the brand pay-success screen. gotoBrandPaySuccessActivity packs brandId and
 * amount as intent extras. The activity writes the formatted amount into the page.
 */
package com.erp.velvevo.velvevo.activity.home.brand

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aq.yxx.R

/** Opens the brand pay-success screen for the brand and the amount paid. */
fun gotoBrandPaySuccessActivity(activity: Activity, brandId: String, amount: String) {
    activity.startActivity(Intent(activity, BrandPaySuccessActivity::class.java)
        .putExtra("brandId", brandId).putExtra("amount", amount))
}

/** 品牌支付成功: shows the amount paid. */
class BrandPaySuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_pay_success)
        toolbarStyle(0, "支付成功")
        // A missing amount extra is formatted as "0".
        findViewById<TextView>(R.id.pay_success_amount).text = formatMoney(this, intent.getStringExtra("amount") ?: "0")
    }
}
