/*
 * Runs a recharge screen where the user types or picks an amount, chooses how to pay and confirms.
 * On create it inflates six preset amount tiles into amount_ag. Once doTimeTask attaches the two
 * presenters, the risk-control result decides whether the payment controls stay visible and
 * supplies the per-payment cap, while checkRechargeType loads the account balance. The text field,
 * the tiles and clearState keep each other in step, and typing an amount that matches no tile
 * unchecks every tile. Confirming either hands the amount to toWXMiniAppPay or pays from the
 * balance through rechageForBalance, and a balance_account broadcast resets the form.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.RechargeBean
import com.velvevo.business.erp.RechargePresenter
import com.velvevo.business.erp.RechargeView
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.isSupplierRecharge
import com.erp.velvevo.velvevo.base.rechargeMoney
import com.erp.velvevo.velvevo.base.showAllBalanceRecharge
import com.erp.velvevo.velvevo.util.OnChangedListener
import com.erp.velvevo.velvevo.util.toWXMiniAppPay
import com.erp.velvevo.velvevo.view.DecimalInputTextWatcher
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_recharge_select2.*
import kotlinx.android.synthetic.main.include_toolbar.*

import java.math.BigDecimal

/**
 * Implements both RechargeView and UserCenterView so the two presenters can report back to it;
 * rechargeRiskControlSuccess is the RechargeView result handled here.
 */
class RechargeSelectActivity2 : BaseActivity(), RechargeView, UserCenterView {

    /**
     * 微信支付的回调结果
     */
    private var isWechatPaySuccess: Boolean = false

    private val rechargePresenter: RechargePresenter = RechargePresenter()

    private val userCenterPresenter: UserCenterPresenter = UserCenterPresenter()
    /**
     * 记录输入框的上一个数值
     */
    private var et1000or10000: String = ""

    /**
     * Starts as "4", which clickConfrim routes to toWXMiniAppPay. The option listeners set it to
     * "2", "4" or empty, and an empty value falls to the balance-only branch of clickConfrim.
     */
    private var payType = "4"


    /**
     * 最大单笔转账金额
     */
    private var maxRransferAmount: String = ""


    /**
     * 最大单笔在线支付金额
     */
    private var onlineMaxRechargeAmount: String = ""

    /**
     * Set after handing off to the mini-app payment so that the next onResume, when the user comes
     * back, broadcasts balance_account once and then clears the flag.
     */
    private var isRefreshAccount = false

    /**
     * Keeps tiles in insertion order, keyed by preset amount text; clearState walks its values to
     * uncheck every tile.
     */
    val amountViewMap = LinkedHashMap<String, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_select2)
        toolbarStyle(1, "充值", "充值记录", null, null, true)
        initDatas()
        initFocus()
        initListeners()


    }

    private fun initDatas() {
        showAllBalanceRecharge = true
        // Defaults to false when the extra is missing. True switches the titles, opens
        // RechargePayHistoryActivity2, sends "2" instead of "1" as the account kind and reads
        // availableBalance instead of supplyAvailableBalance.
        isSupplierRecharge = intent.getBooleanExtra("isSupplierRecharge", false)
        if (isSupplierRecharge) {
            toolbar_title.text = "平台账户充值"
            balance_recharge.text = "自营账户支付"
        } else {
            toolbar_title.text = "自营账户充值"
            balance_recharge.text = "平台账户支付"
        }
        // Clears the stored recharge type; clickConfrim writes RechargeSelectActivity1 into it
        // just before each mini-app hand-off.
        putSharedPreString("rechage_type", "")


        // Each call also adds the tile to amount_ag, so this order is the on-screen order. The
        // keys must match the six strings tested in the change callback.
        amountViewMap.put("2000", addSelectAmountView("2000"))
        amountViewMap.put("4000", addSelectAmountView("4000"))
        amountViewMap.put("8000", addSelectAmountView("8000"))
        amountViewMap.put("10000", addSelectAmountView("10000"))
        amountViewMap.put("15000", addSelectAmountView("15000"))
        amountViewMap.put("20000", addSelectAmountView("20000"))
    }

    override fun onResume() {
        super.onResume()
        if (isRefreshAccount) {
            notifyReceivers("balance_account")
            isRefreshAccount = false
        }
    }

    private fun initFocus() {
        recharge_money.isFocusable = true
        recharge_money.isFocusableInTouchMode = true
        recharge_money.requestFocus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the payment result flag, defaulting to false, then empties the amount field and
        // unchecks all tiles.
        isWechatPaySuccess = intent!!.getBooleanExtra("ACTIVITY_RECHARGE_CALLBACK_CODE", false)
        setTextRecharge("")
        clearState()

    }

    private var balance: String = "0.00"

    override fun doTimeTask() {
        // Attaches both presenters before sending the risk-control and balance requests, whose
        // results come back to this activity.
        rechargePresenter.attachView(this)
        userCenterPresenter.attachView(this)
        rechargePresenter.rechageriskControl("https://api.example/app_v2/user/recharge/riskcontrol")
        checkRechargeType()
    }

    private fun initListeners() {
        recharge_money.addTextChangedListener(DecimalInputTextWatcher(recharge_money, 7, 2, object : OnChangedListener {
            override fun onAfterChanged(editable: Editable) {
                val str = recharge_money.text.toString().trim()
                try {
                    if (str.isNotEmpty()) {
                        // Caps any non-empty entry first. If the entry is over the cap the field
                        // is rewritten, and that write runs this watcher again with the capped
                        // value.
                        inputAmountMoreRechargeToast()
                    }
                    // Text equal to a preset keeps the tile state, except for a switch between
                    // 2000 and 20000. For example, picking 2000 and typing another 0 gives 20000,
                    // which unchecks all tiles. Any other text also unchecks every tile.
                    if (str.equals("2000") || str.equals("4000") || str.equals("8000") || str.equals("10000")
                            || str.equals("15000") || str.equals("20000")) {

                        if (et1000or10000.equals("2000") && str.equals("20000")) { //限制输入
                            clearState()
                        } else if (et1000or10000.equals("20000") && str.equals("2000")) { //限制输入
                            clearState()
                        }
                    } else {
                        clearState()
                    }
                    // Stores the field after any capping, so the next change compares against the
                    // value actually shown.
                    et1000or10000 = recharge_money.text.toString().trim()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }))
        // Enter on key down confirms and consumes the event. Key up and every other key return
        // false, so the field handles them as usual.
        recharge_money.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) { //判断是否是“Enter”键
                if (keyEvent!!.action == KeyEvent.ACTION_DOWN) {
                    LogUtil_d("EditTextUtil", "OnKeyListener")
                    clickConfrim()
                    return@setOnKeyListener true
                }
            }
            false
        }
        recharge_btn.setOnClickListener {
            LogUtil_d("dispatchTouchEvent", "===========点击保存按钮了：$recharge_btn")
            clickConfrim()
        }
        recharge_ali_select.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isCheck: Boolean) {
                // payType is set before checkSelectType so the hint uses the online cap. The check
                // result then decides it, and unchecking leaves it empty.
                payType = "2"
                checkSelectType()
                if (isCheck) {
                    recharge_min_app_select.setCheck(false)
                    payType = "2"
                } else {
                    payType = ""
                }
            }

        })


        recharge_min_app_select.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isCheck: Boolean) {
                checkSelectType()
                // Checking this option unchecks the other one, so at most one of the two is
                // ticked; payType becomes "4", or empty when unchecked.
                if (isCheck) {
                    recharge_ali_select.setCheck(false)
                    payType = "4"
                } else {
                    payType = ""
                }
            }

        })

        toolbar_text.setOnClickListener {
            if (isSupplierRecharge) {
                jumpNewPage(this, RechargePayHistoryActivity2::class.java)
            } else {
                jumpNewPage(this, RechargePayHistoryActivity1::class.java)
            }
        }
    }

    private fun clickConfrim() {
        // At least one of the three options must be ticked. The balance option can be ticked
        // together with the mini-app option.
        if (!recharge_min_app_select.isIsCheck && !recharge_ali_select.isIsCheck && !balance_recharge_select.isIsCheck) {
            showToast("请选择充值方式！")
            return
        }
        val str = recharge_money.text.toString().trim()
        // A blank or zero amount shows the empty-amount toast.
        if (str.isNotEmpty() && (str.toDouble() > 0)) {
            when (payType) {
                "4" -> {
                    //微信小程序
                    if (balance_recharge_select.isIsCheck) {
                        // With the balance also ticked, the balance is spent first and only the
                        // rest goes to the mini-app. For example, 5000 against a balance of
                        // 1200.50 pays 1200.50 from the balance and then 3799.50 through
                        // toWXMiniAppPay. An amount not above the balance is refused with a toast.
                        if (str.toDouble() <= balance.toDouble()) {
                            showToast("账户余额充足，请取消勾选微信！")
                        } else {
                            val totalPrice = BigDecimal(str).subtract(BigDecimal(balance)).toString()
                            // The mini-app step runs only in the success callback of the balance
                            // payment. It then reloads the balance and flags onResume for another
                            // refresh.
                            rechargePresenter.rechageForBalance("https://api.example/app_v2/user/recharge/account", if (isSupplierRecharge) "2" else "1", balance) {
                                rechargeMoney = totalPrice
                                putSharedPreString("rechage_type", "RechargeSelectActivity1")
                                toWXMiniAppPay("1", rechargeMoney, if (isSupplierRecharge) "2" else "1")
                                checkRechargeType()
                                notifyReceivers("balance_account")
                                isRefreshAccount = true
                            }
                        }
                    } else {
                        // Without the balance option, the whole field value is paid through the
                        // mini-app.
                        putSharedPreString("rechage_type", "RechargeSelectActivity1")
                        rechargeMoney = recharge_money.text.toString().trim()
                        toWXMiniAppPay("1", rechargeMoney, if (isSupplierRecharge) "2" else "1")
                        isRefreshAccount = true
                    }
                }
                "2" -> {

                }
                else -> {
                    // Balance-only payment of the whole amount. On success it broadcasts
                    // balance_account and leaves through clickBack.
                    if (str.toDouble() > balance.toDouble()) {
                        showToast("充值金额不能高于账户余额！")
                    } else {
                        rechargePresenter.rechageForBalance("https://api.example/app_v2/user/recharge/account", if (isSupplierRecharge) "2" else "1", str) {
                            notifyReceivers("balance_account")
                            clickBack()
                        }
                    }
                }
            }


        } else {
            showToast("充值金额不能为空！")
        }
    }


    /**
     * payType：0 转账，2 支付宝，4 微信小程序
     * 根据支付方式设置单笔限额提示
     */
    private fun checkSelectType() {
        // Only "0" picks the transfer cap, and "1" to "4" pick the online cap. Any other value,
        // such as an empty payType, keeps the previous cap.
        when (payType) {
            "0" -> {
                rechargeHintAmount = maxRransferAmount
            }
            "1" -> {
                rechargeHintAmount = onlineMaxRechargeAmount
            }
            "2" -> {
                rechargeHintAmount = onlineMaxRechargeAmount
            }
            "3" -> {
                rechargeHintAmount = onlineMaxRechargeAmount
            }
            "4" -> {
                rechargeHintAmount = onlineMaxRechargeAmount
            }
        }
        recharge_money.setHint("单笔金额不能超过" + rechargeHintAmount + "元")
        // Checks the current entry against the cap that may have just changed.
        inputAmountMoreRechargeToast()
    }


    /**
     *查询自营、平台账户余额
     */
    private fun checkRechargeType() {
        // Picks availableBalance in supplier mode and supplyAvailableBalance otherwise; an empty
        // value keeps the old balance. A balance of zero or less unchecks and disables the balance
        // option and shows the same image for both of its states.
        userCenterPresenter.checkRechargeType("https://api.example/app_v2/user/supply/account/type") {
            if (isSupplierRecharge) {
                if (!it.availableBalance.isNullOrEmpty()) {
                    balance = it.availableBalance

                }
            } else {
                if (!it.supplyAvailableBalance.isNullOrEmpty()) {
                    balance = it.supplyAvailableBalance
                }
            }
            balance_recharge_content.text = "账户余额：" + "￥" + balance
            if (balance.toDouble() <= 0) {
                balance_recharge_select.setCheckedDrawable(R.mipmap.recharge_pay_select_none)
                balance_recharge_select.setNoCheckedDrawable(R.mipmap.recharge_pay_select_none)
                balance_recharge_select.setCheck(false)
                balance_recharge_select.isEnabled = false
            }
        }
    }


    /**
     * Current per-payment cap as text. While it is empty, before the risk-control result arrives,
     * inputAmountMoreRechargeToast falls back to 200000.
     */
    private var rechargeHintAmount: String = ""


    override fun rechargeRiskControlSuccess(rechargeBean: RechargeBean) {
        // If riskControlHs is false, the mini-app option is shown and payType becomes "4". If it
        // is true, the amount field, tiles, button and options are hidden. Both caps are stored
        // either way before the hint is refreshed.
        if (!rechargeBean.riskControlHs) {
            wechat_select_cl.visibility = View.VISIBLE
            payType = "4"
        } else {
            rl_rechaege_amount.visibility = View.GONE
            amount_ag.visibility = View.GONE
            recharge_btn.visibility = View.GONE
            wechat_select_cl.visibility = View.GONE
            warning_cl.visibility = View.GONE
        }
        maxRransferAmount = rechargeBean.maxRransferAmount
        onlineMaxRechargeAmount = rechargeBean.hsMaxRechargeAmount
        checkSelectType()
    }


    private fun clearState() {
        amountViewMap.values.forEach {
            it.findViewById<VelveVoImageState>(R.id.amount_select).setCheck(false)
        }
    }


    /**
     * Puts the cursor at the end of the text. Writing the text also runs the amount watcher.
     */
    private fun setTextRecharge(text: String) {
        recharge_money.setText(text)
        recharge_money.setSelection(text.length)
    }

    private fun addSelectAmountView(text: String): View {
        // Inflated without a parent. addCommonView then places it with the screen width in pixels
        // minus 16dp.
        val amountView = LayoutInflater.from(this).inflate(R.layout.layout_recharge_amount_select, null)
        val amountSelect = amountView.findViewById<VelveVoImageState>(R.id.amount_select)
        val amountCl = amountView.findViewById<ConstraintLayout>(R.id.amount_cl)
        val amountTv = amountView.findViewById<TextView>(R.id.amount_tv)
        amountTv.text = text + "元"

        // The state is read before clearState, because clearState also unchecks this tile. Tapping
        // a checked tile therefore deselects it and empties the amount. The tile is ticked after its
        // amount is written, as writing it may clear the tiles.
        amountCl.setOnClickListener {
            val isCheck = amountSelect.isIsCheck
            clearState()
            updateSelectAmount(!isCheck, text)
            amountSelect.setCheck(!isCheck)
        }

        // A direct tap on the check mark follows the same order as a tile click: clear all tiles,
        // write the amount, then re-tick this tile.
        amountSelect.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isCheck: Boolean) {
                clearState()
                updateSelectAmount(isCheck, text)
                amountSelect.setCheck(isCheck)
            }

        })

        amount_ag!!.addCommonView(amountView, retScreenWidthPx() - dip2px(16f))

        return amountView
    }


    private fun updateSelectAmount(isCheck: Boolean, text: String) {
        if (isCheck) {
            setTextRecharge(text)
        } else {
            setTextRecharge("")
        }


    }

    private fun inputAmountMoreRechargeToast() {
        val str = recharge_money.text.toString().trim()
        if (str.isNotEmpty()) {
            // For example, with a cap of 50000, entering 60000 rewrites the field to 50000 and
            // shows the toast. With no cap loaded, the limit is 200000.
            val wrongAmount = str.toDouble()
            val rechargeAmount = if (rechargeHintAmount.isNotEmpty()) rechargeHintAmount else "200000"
            if (wrongAmount > rechargeAmount.toFloat()) {
                setTextRecharge(rechargeAmount)
                showToast("单笔金额不能超过${rechargeAmount}元")
            }
        }
    }

    /**
     * balance_account, which this screen broadcasts after payments, empties the field and unchecks
     * the tiles. Other types are ignored.
     */
    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        when (type) {
            "balance_account" -> {
                recharge_money.setText("")
                clearState()
            }
            else -> {
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that carries data closes this screen with RESULT_OK, whatever requestCode or
        // resultCode it has; a result with null data leaves the screen open.
        data ?: return
        setResult(Activity.RESULT_OK)
        finish()
    }

}
