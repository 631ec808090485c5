/*
 * Runs a checkout page for topping up a brand with the amount and brand id passed in the intent.
 * Pressing the confirm button asks RechargePresenter to create an online recharge. Its success
 * callback hands the result to PayUtils for WeChat payment and starts a Handler loop. The loop
 * asks the server for the pay status about once every 3 s. Polling stops when
 * rechargeCheckPayStatusSuccess reports a status other than "0", when a NOTIFY_RECHARGE_BRAND
 * event arrives, or when the countdown expires; the first two open the success page. mHandlerWork
 * is the shared switch that the back key, onDestroy and stopHandler clear to end the loop.
 */
package com.erp.velvevo.velvevo.activity.home.brand

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velvevo.business.erp.RechargeBean
import com.velvevo.business.erp.RechargePresenter
import com.velvevo.business.erp.RechargeView
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.PayUtils
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aq.yxx.R

class BrandCashActivity : BaseActivity(), RechargeView {
    private lateinit var mHandler: Handler
    /**
     * The loop checks this flag on every message, so clearing it ends polling at the next tick.
     */
    private var mHandlerWork = false
    val rechargePresenter = RechargePresenter()//充值
    /**
     * This is the remaining polling budget in seconds, and each tick subtracts 3 from it.
     */
    private var mMsgCountDown = 60
    var taotalPayAmount = "0"
    var brandId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_cash)
        toolbarStyle(0, "收银台")
        initDatas()
        initListener()
        initHandler()
    }

    override fun doTimeTask() {
        super.doTimeTask()
        rechargePresenter.attachView(this)
    }

    private fun initListener() {
        findViewById<Button>(R.id.recharge_commit).setOnClickListener {
            // The lambda runs only after the recharge order is created, and `it` is what gets
            // passed to the WeChat pay call.
            rechargePresenter.rechageBrandOnLine("https://api.example/fcbapp_v2/distribution/onlineRecharge/", taotalPayAmount, brandId) {
                PayUtils(this@BrandCashActivity).wXPayPay(it)
                // Polls the pay status every 3 s until it is paid or the minute runs out.
                mHandlerWork = true
                mHandler.sendEmptyMessage(0)
                // A result code of -1 equals RESULT_OK, so the caller sees success as soon as
                // payment starts, before it is confirmed.
                setResult(-1, intent)
            }
        }

    }

    private fun initDatas() {
        findViewById<View>(R.id.toolbar).setBackgroundColor(Color.parseColor("#48C3FF"))
        changeToolbarHeight()
        changeTransparent(true)
        // Both extras are required, and the !! throws if the launching intent omits either one.
        taotalPayAmount = intent.getStringExtra("transferAmount")!!
        brandId = intent.getStringExtra("productId")!!
        findViewById<TextView>(R.id.recharge_total).text = formatMoney(this, taotalPayAmount)
        findViewById<Button>(R.id.recharge_commit).text = "确认支付(${formatMoney(this, taotalPayAmount)})"
    }


    private fun initHandler() {
        // The no-argument Handler binds to the looper of the thread that builds it, which here is
        // the main thread in onCreate.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 0) {
                    // stopHandler leaves an already queued message in place, so this guard is what
                    // makes it return without effect.
                    if (!mHandlerWork)
                        return
                    if (isFinishing)
                        return

                    if (brandId.isEmpty()) {
                        stopHandler()
                        return
                    }
                    // The status request goes out before the countdown test, so the tick that
                    // finds 0 still issues one last check.
                    rechargePresenter.rechageCheckPayStatus("https://api.example/fcbapp_v2/transfer/payStatus/", brandId)
                    // Starting from 60 and subtracting 3, checks run at 60, 57, …, 0, which makes
                    // 21 requests in about 60 s before the page closes.
                    if (mMsgCountDown <= 0) {
                        mHandlerWork = false
                        finish()
                        showToast("充值中，请稍后重新结算！")
                    } else {
                        mMsgCountDown -= 3
                        mHandler.sendEmptyMessageDelayed(0, 3000)
                    }
                }
            }
        }
    }

    override fun rechargeCheckPayStatusError(errorMsg: String) {
        super.rechargeCheckPayStatusError(errorMsg)
    }

    override fun rechargeOnlineSuccess(rechargeBean: RechargeBean) {
        super.rechargeOnlineSuccess(rechargeBean)
    }

    override fun rechargeListSuccess(pageDataBean: PageDataBean<RechargeBean>) {
        super.rechargeListSuccess(pageDataBean)
    }

    override fun rechargeRiskControlSuccess(rechargeBean: RechargeBean) {
        super.rechargeRiskControlSuccess(rechargeBean)
    }

    override fun rechargeCheckPayStatusSuccess(payStatus: String, mOrderId: String, payAmount: String) {
        // A status of "0" leaves the loop running; any other status counts as paid.
        if ("0" == payStatus) {
            return
        } else {
            stopHandler()
            gotoBrandPaySuccessActivity(this, brandId, taotalPayAmount)
            finish()
        }
    }


    override fun receive(type: String, list: MutableList<String>?, str: String, index: Int, any: Any?) {
        super.receive(type, list, str, index, any)
        when (type) {
        //余额变动
            "NOTIFY_RECHARGE_BRAND" -> {
                // This event takes the same exit as a confirmed pay status, without waiting for
                // polling.
                gotoBrandPaySuccessActivity(this, brandId, taotalPayAmount)
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                clickBack()
                // The back key is always reported as unhandled, and clickBack does the actual
                // leaving.
                return false
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun clickBack() {
        stopHandler()
        super.clickBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopHandler()
    }

    /**
     * Only the flag is cleared; a pending delayed message is still delivered but returns early.
     */
    private fun stopHandler() {
        mHandlerWork = false
    }
}
