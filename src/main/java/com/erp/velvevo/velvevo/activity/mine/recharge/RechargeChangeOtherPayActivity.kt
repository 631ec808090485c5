package com.erp.velvevo.velvevo.activity.mine.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/**
 * 扫码支付 of a store renewal: shows the `qrCodeImgUrl` code and the `BUNDLE_PAY_OTHER_AMOUNT`
 * amount; "paid" returns the `paymentId` as a result, which closes the renewal screen.
 */
class RechargeChangeOtherPayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_other_pay)
        toolbarStyle(TOOLBAR_BACK_TITLE, "扫码支付", isClose = true)
        findViewById<TextView>(R.id.other_pay_amount).text =
            getString(R.string.money_format, intent.getStringExtra("BUNDLE_PAY_OTHER_AMOUNT") ?: "")
        PUBLIC_IMAGE_LOADER.showImage(this, findViewById(R.id.other_pay_qr), intent.getStringExtra("qrCodeImgUrl"))
        findViewById<View>(R.id.other_pay_done).setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("paymentId", intent.getStringExtra("paymentId")))
            finish()
        }
    }
}
