/*
 * Lets the user pay an order's outstanding amount from account balance, WeChat or Alipay, and
 * submits the choice for order type "2". initData reads the amounts and order keys from the
 * launching intent. When online recharge is switched on in shared preferences, it asks the
 * recharge presenter whether online payment is allowed and then runs a risk-control check; the
 * RechargeView callback rechargeRiskControlSuccess decides which options are enabled.
 * initRechargeType builds the selection state and button label in locals that its listeners
 * capture. Settlement either finishes with broadcasts or opens a mini program, and onResume closes
 * the screen once the order status moves on.
 */
package com.erp.velvevo.velvevo.activity.mine

import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.DirectSendOrderPresenter
import com.velvevo.business.erp.DirectSendOrderView
import com.velvevo.business.erp.RechargeBean
import com.velvevo.business.erp.RechargePresenter
import com.velvevo.business.erp.RechargeView
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreString
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.velvevo.velvevo.util.formatProductPrice
import com.erp.velvevo.velvevo.util.startZhiFubaoMinApp
import com.erp.velvevo.velvevo.util.toWXMiniAppPay
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_order_cash.*

import java.math.BigDecimal

/**
 * Implements the three presenter view interfaces so that each presenter attached in initData has
 * this screen as its view.
 */
class OrderCashActivity :BaseActivity() ,RechargeView,UserCenterView, DirectSendOrderView{


    private val rechargePresenter =RechargePresenter()
    private val userCenterPresenter = UserCenterPresenter()
    private val directSendOrderPresenter = DirectSendOrderPresenter()
    var maxRechargeAmount = "20000"
    private var orderType = ""
    private var orderId = ""
    /**
     * The amounts are kept as the strings received from the intent and parsed into BigDecimal in
     * initRechargeType, so they must be numeric text.
     */
    private var taotalPayAmount = "0"
    private var availableBalance = "0"
    private var maxRransferAmount = ""
    private var onlineMaxRechargeAmount = ""
    private var supplyCode = ""
    private var supplyOption = ""
    private var supplyOrderCode = ""
    private var deliveryFeeAmount = ""

    /**
     * Starts at 1 until checkRechargeType overwrites it. recharge passes "2" to the mini-program
     * helpers only when this equals 2, and "1" otherwise.
     */
    private var supplyAccountType:Int = 1
    private var dialog: Dialog? = null
    private var allowOnlinePay = false
    private var allowSupplyOrderOnlinePay =false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_cash)
        initData()
        initListeners()
    }
    private fun initListeners() {
        cart_back.setOnClickListener {
            clickBack()
        }
    }



    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate. For order type "2" it
        // re-reads the order, so the screen closes on its own once a payment made elsewhere has
        // changed the status.
        if (orderType == "2"){
            directSendOrderPresenter.orderDetail("https://api.example/fcbapp_v2/order/supplier/detail/",orderId,false){
                // Any status from 3 to 19 counts as moved on: status 5 broadcasts and finishes,
                // while status 2 keeps the screen open.
                if ("${it.status}".isNotEmpty()&&("${it.status}".toInt() in 3..19)){
                    notifyReceivers("change_order_direct")
                    notifyReceivers("balance_account")
                    notifyReceivers("reback_order_list")
                    finishAndAnimation(this)
                }
            }
        }
    }

    private fun initData() {
        changeTransparent()
        rechargePresenter.attachView(this)
        userCenterPresenter.attachView(this)
        directSendOrderPresenter.attachView(this)
        // Each of these extras must be present, because the !! throws if getStringExtra returns
        // null.
        taotalPayAmount = intent.getStringExtra("transferAmount")!!
        availableBalance = intent.getStringExtra("availableBalance")!!
        orderId = intent.getStringExtra("id")!!
        orderType = intent.getStringExtra("order_type")!!
        deliveryFeeAmount = intent.getStringExtra("deliveryFeeAmount")!!
        delivery_fee_amount.text = "包含物流费：￥$deliveryFeeAmount"
        // The supply keys are read only for order type "2", which is the only type that recharge
        // settles.
        if (orderType == "2"){
            supplyCode = intent.getStringExtra("supply_code")!!
            supplyOption = intent.getStringExtra("supply_option")!!
            supplyOrderCode = intent.getStringExtra("supply_order_code")!!
        }
        formatProductPrice(recharge_total, taotalPayAmount)
        dialog = createNetworkDialog(this)
        // The default "1" means online payment is checked unless a different value has been
        // stored.
        if (getSharedPreString("onlineRechargeConfStatus", "1") == "1") {
            // supplyAccountType is read only when recharge runs, so this request does not have to
            // finish before the options are built.
            checkRechargeType()
            rechargePresenter.checkOnlineRecharge("https://api.example/fcbapp_v2/user/supply/account/type",{
                    // Order type "2" is gated by allowSupplyOrderOnlinePay and order type "1" by
                    // allowOnlinePay. When the flag is true, the risk-control check decides the
                    // rest.
                    if (orderType == "2") {
                        if (it.allowSupplyOrderOnlinePay) {
                            checkRechargeRiskControl()
                        } else {
                            // Calling with the defaults disables the online options, and hiding
                            // the WeChat row keeps the screen consistent with that.
                            initRechargeType()
                            rl_recharge_wechat.visibility = View.GONE
                        }
                    }else if (orderType == "1"){
                        if (it.allowOnlinePay) {
                            checkRechargeRiskControl()
                        } else {
                            initRechargeType()
                            rl_recharge_wechat.visibility = View.GONE
                        }
                    }

            },{
                // If the check fails, the options still get built with their defaults, so only
                // balance payment stays usable.
                if (dialog != null) {
                    dialog!!.dismiss()
                    initRechargeType()
                }
            })
        } else {
            initRechargeType()
        }
    }

    private fun checkRechargeType() {
        userCenterPresenter.checkRechargeType("https://api.example/fcbapp_v2/user/supply/account/type", {
            supplyAccountType = it.supplyAccountType
        })
    }

    private fun checkRechargeRiskControl() {
        // This callback only dismisses the dialog. The options are set in
        // rechargeRiskControlSuccess.
        rechargePresenter.rechageriskControl("https://api.example/fcbapp_v2/user/recharge/riskcontrol") {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
    }

    override fun rechargeRiskControlSuccess(rechargeBean: RechargeBean) {
        // A true riskControlHs hides WeChat. The flag is then negated for initRechargeType, where
        // true means online payment is allowed.
        if (!rechargeBean.riskControlHs) {
            rl_recharge_wechat.visibility = View.VISIBLE
        } else {
            rl_recharge_wechat.visibility = View.GONE
        }
        maxRransferAmount = rechargeBean.maxRransferAmount
        onlineMaxRechargeAmount = rechargeBean.hsMaxRechargeAmount
        // hsMaxRechargeAmount becomes the cap that decides whether the total is too large to pay
        // online.
        initRechargeType(onlineMaxRechargeAmount, !rechargeBean.riskControlHs)
    }

    /**
     * Recomputes the selection from scratch on every call. The parameter riskControlHs set to true
     * enables WeChat and Alipay. Because payType and payAmout are locals, the listeners registered
     * below work on the values from the latest call.
     */
    fun initRechargeType(maxRechargeAmount: String = "20000", riskControlHs: Boolean = false) {
        var payType = ""
        var payAmout = BigDecimal("0")
        val availableAmount = BigDecimal(availableBalance)
        val totalPayAmount = BigDecimal(taotalPayAmount)
        var availableMoreTaotalPay = false
        // With no balance, the balance selector is unchecked, disabled and greyed out whatever
        // happens in the branches below.
        if (availableAmount.toString().toFloat() <= 0f) {
            recharge_amount_select.setNoCheckedDrawable(R.mipmap.recharge_pay_select_none)
            recharge_amount_select.setCheck(false)
            recharge_amount_select.isEnabled = false
            recharge_amount_img.setImageResource(R.mipmap.amount_pay_default)
            recharge_amount.setTextColor(resources.getColor(R.color.tv_text_9))
            recharge_amount_tv.setTextColor(resources.getColor(R.color.tv_text_9))
            recharge_use_tv.setTextColor(resources.getColor(R.color.tv_text_9))
            recharge_amount.setTextColor(resources.getColor(R.color.tv_text_9))
        }
        // Balance covers the total. For example, a balance of 150 against a total of 100 pays 100
        // from balance with payType "0".
        if (availableAmount.toString().toFloat() >= totalPayAmount.toString().toFloat()) {//可用余额 >= 应补金额
            availableMoreTaotalPay = true
            // When the total exceeds the cap or online payment is not allowed, balance stays
            // locked as the only choice.
            if (totalPayAmount.toString().toFloat() > maxRechargeAmount.toFloat()||!riskControlHs) {//充值金额超上限或风控不足
                recharge_amount_select.setCheck(true)
                recharge_amount_select.isEnabled = false
                recharge_wechat_select.setCheck(false)
                recharge_wechat_select.isEnabled = false
                recharge_wechat_img.setImageResource(R.mipmap.weixin_pay_default)
                recharge_wechat.setTextColor(resources.getColor(R.color.tv_text_9))  //风控不足不可用
                recharge_ali_select.setCheck(false)
                recharge_ali_select.isEnabled = false
                recharge_ali_img.setImageResource(R.mipmap.zhifubao_pay_default)
                recharge_ali.setTextColor(resources.getColor(R.color.tv_text_9))
            }
            payType = "0"  //可用余额
            payAmout = totalPayAmount
            recharge_commit.text = "确认支付"
        } else {
            availableMoreTaotalPay = false
            //可用余额 < 应补金额
            if (riskControlHs) {
                payType = "1"  //微信默认选中
                recharge_wechat_select.setCheck(true)
            } else {
                // With online disallowed and a short balance, payType stays "", which recharge
                // treats like a balance payment.
                if (availableAmount.toString().toFloat() > 0) {
                    recharge_amount_select.setCheck(true)
                }
                recharge_amount_select.isEnabled = false
            }
            // When the total is over the online cap, the balance part is forced on and cannot be
            // unticked.
            if (totalPayAmount.toString().toFloat() > maxRechargeAmount.toFloat()) {//充值金额超上限
                recharge_amount_select.setCheck(true)
                recharge_amount_select.isEnabled = false
            }
            // For example, a balance of 30 against a total of 100 leaves 70, which is shown on the
            // button when online payment is allowed.
            payAmout = totalPayAmount.subtract(availableAmount)
            if (riskControlHs) {
                recharge_commit.text = "确认支付${formatMoney(this, payAmout.toString())}"
            } else {
                recharge_commit.text = "确认支付"
            }
        }

        recharge_amount.text = formatMoney(this, availableAmount.toString())

        // When balance covers the total, picking it makes it the only choice. Otherwise ticking
        // balance only changes the amount and leaves payType unchanged.
        recharge_amount_select.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (availableMoreTaotalPay) {
                    payType = "0"
                    checkSingleSelect(recharge_amount_select, recharge_wechat_select, recharge_ali_select)
                    payAmout = totalPayAmount
                    recharge_commit.text = "确认支付"
                } else {
                    // With a balance of 30 and a total of 100, ticked gives 70 and unticked gives
                    // 100.
                    payAmout = if (isChecked) {
                        totalPayAmount.subtract(availableAmount)
                    } else {
                        totalPayAmount
                    }
                    recharge_commit.text = "确认支付${formatMoney(this@OrderCashActivity, payAmout.toString())}"
                }
            }
        })
        recharge_wechat_select.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (availableMoreTaotalPay) {
                    payType = "1"
                    checkSingleSelect(recharge_wechat_select, recharge_amount_select, recharge_ali_select)
                    payAmout = totalPayAmount
                    recharge_commit.text = "确认支付${formatMoney(this@OrderCashActivity, payAmout.toString())}"
                } else {
                    payType = "1"
                    // In the short-balance case, WeChat can be combined with balance, so the
                    // online amount depends on whether balance is still ticked.
                    payAmout = if (recharge_amount_select.isIsCheck) {
                        totalPayAmount.subtract(availableAmount)
                    } else {
                        totalPayAmount
                    }
                    // Only WeChat and Alipay are made exclusive here, so the balance tick
                    // survives.
                    checkWechatAndAliSingleSelect(recharge_wechat_select, recharge_ali_select)
                    recharge_commit.text = "确认支付${formatMoney(this@OrderCashActivity, payAmout.toString())}"
                }
            }
        })
        recharge_ali_select.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (availableMoreTaotalPay) {
                    payType = "2"
                    checkSingleSelect(recharge_ali_select, recharge_amount_select, recharge_wechat_select)
                    payAmout = totalPayAmount
                    recharge_commit.text = "确认支付${formatMoney(this@OrderCashActivity, payAmout.toString())}"
                } else {
                    payType = "2"
                    payAmout = if (recharge_amount_select.isIsCheck) {
                        totalPayAmount.subtract(availableAmount)
                    } else {
                        totalPayAmount
                    }
                    checkWechatAndAliSingleSelect(recharge_ali_select, recharge_wechat_select)
                    recharge_commit.text = "确认支付${formatMoney(this@OrderCashActivity, payAmout.toString())}"
                }
            }
        })
        // The click reads payType and payAmout when it happens, so it sends whatever the listeners
        // last set.
        recharge_commit.setOnClickListener {
            recharge(payType,payAmout.toString())
        }
    }

    /**
     * Clears the other two selectors and marks the chosen one with the selected drawable. All
     * three arguments must be non-null.
     */
    fun checkSingleSelect(select: VelveVoImageState?, unSelect1: VelveVoImageState?, unSelect2: VelveVoImageState?) {
        unSelect1!!.setCheck(false)
        unSelect2!!.setCheck(false)
        select!!.setCheckedDrawable(R.mipmap.recharge_pay_select)
        select.setCheck(true)
    }

    /**
     * Used when balance does not cover the total: it switches between WeChat and Alipay and leaves
     * the balance selector alone.
     */
    fun checkWechatAndAliSingleSelect(select: VelveVoImageState?, unSelect: VelveVoImageState?) {
        select!!.setCheck(true)
        unSelect!!.setCheck(false)
    }

    private fun recharge(payType :String,s: String) {
        // Only order type "2" is settled here. For any other type the button does nothing.
        if (orderType == "2"){
          // WeChat "1" and Alipay "2" set the flag to true, and balance "0" or an unset "" set it
          // to false.
          val onlyPlacedOrder =   when(payType){
                "1" -> {
                    true
                }
                "2" -> {
                    true
                }
                else -> {
                    false
                }
            }
            directSendOrderPresenter.orderSettlement("https://api.example/fcbapp_v2/order/supplier/send/",orderId, supplyCode, supplyOption, onlyPlacedOrder) {
                // WeChat and Alipay open their mini programs; a balance payment finishes here.
                when(payType){
                    "1" -> {
                        // Stores a marker in shared preferences before leaving for the WeChat mini
                        // program, so later code can tell this payment flow apart.
                        putSharedPreString("rechage_type", "rechargePay")
                        toWXMiniAppPay("1", s, if(supplyAccountType == 2) "2" else "1", orderId)
                    }
                    "2" -> {
                        startZhiFubaoMinApp(this, s, if(supplyAccountType == 2) "2" else "1", orderId)
                    }
                    else -> {
                        notifyReceivers("change_order_direct")
                        notifyReceivers("balance_account")
                        notifyReceivers("reback_order_list")
                        finishAndAnimation(this)
                    }
                }
            }
        }
    }


    /**
     * Besides the base handling, a "reback_order_list" broadcast closes the screen with the exit
     * animation, and "reback_order_finish" closes it without one.
     */
    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        super.receive(type, list, orderQty, index, any)
        when (type) {
            "reback_order_list" -> {
                finishAndAnimation(this)
            }
            "reback_order_finish"->{
                finish()
            }
        }
    }
}
