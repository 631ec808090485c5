/*
 * Lets the user choose a recharge amount and payment method, then starts payment for a positive
 * amount. onCreate inflates six preset amount tiles into amount_ag and keeps them in
 * amountViewMap. doTimeTask asks the presenter for risk control, and rechargeRiskControlSuccess
 * shows or hides the payment controls and stores the per-method limits. A text watcher clamps the
 * input to the current limit and unticks tiles once the text no longer matches the ticked preset.
 * The confirm button and the Enter key share clickConfrim, which acts on payType and writes shared
 * values before paying.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.RechargeBean
import com.velvevo.business.erp.RechargePresenter
import com.velvevo.business.erp.RechargeView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.isSupplierRecharge
import com.erp.velvevo.velvevo.base.rechargeMoney
import com.erp.velvevo.velvevo.base.showAllBalanceRecharge
import com.erp.velvevo.velvevo.util.OnChangedListener
import com.erp.velvevo.velvevo.util.toWXMiniAppPay
import com.erp.velvevo.velvevo.view.VelveVoGridLayout
import com.erp.velvevo.velvevo.view.DecimalInputTextWatcher
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_recharge_select1.*
import kotlinx.android.synthetic.main.include_toolbar.*

class RechargeSelectActivity1 :BaseActivity(), RechargeView {


    // Written only by onNewIntent, from the callback extra, defaulting to false.
    private var isWechatPaySuccess: Boolean = false
    private val rechargePresenter: RechargePresenter = RechargePresenter()
    // The input text as the watcher last saw it, used to spot a change straight between the 2000
    // and 20000 presets.
    private var et1000or10000 = ""

    // Method code: checkSelectType maps "0" to the offline limit and "1" to "4" to the online
    // limit, and clickConfrim pays only for "4".
    private var payType = "4"

    private var maxRransferAmount: String? = ""                    //线下转账支付单笔上限
    private var onlineMaxRechargeAmount: String? = ""       // 线上转账支付单笔上限


    // Insertion order follows the preset order; keys are amount strings and values are the
    // inflated tiles that clearState walks.
    val amountViewMap = LinkedHashMap<String, View>()

    // Limit for the current method; null or empty makes rechargeLimit fall back to "200000".
    private var rechargeHintAmount: String? = ""

    // The layout must be set before initDatas, because the synthetic view fields and amount_ag
    // must exist before tiles are inflated into them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_select1)
        toolbarStyle( 1, "充值", "充值记录", null, null, true)
        initDatas()
        initFocus()
        initListeners()
    }

    private fun initDatas() {

        showAllBalanceRecharge = false
        // Shared top-level flag, false when the extra is absent; it chooses the title and the
        // balance label below.
        isSupplierRecharge = intent.getBooleanExtra("isSupplierRecharge", false)

        if(isSupplierRecharge){
            toolbar_title.text = "平台账户充值"
            balance_recharge.text = "自营账户支付"
        } else{
            toolbar_title.text = "自营账户充值"
            balance_recharge.text = "平台账户支付"
        }

        // Cleared here so that only a confirm from this screen, in clickConfrim, leaves this
        // screen's marker under "rechage_type".
        putSharedPreString("rechage_type", "")
        // Each call also appends the tile to amount_ag, so tiles appear in this order.
        amountViewMap["2000"]= addSelectAmountView("2000")
        amountViewMap["4000"]= addSelectAmountView("4000")
        amountViewMap["8000"]= addSelectAmountView("8000")
        amountViewMap["10000"]= addSelectAmountView("10000")
        amountViewMap["15000"]= addSelectAmountView("15000")
        amountViewMap["20000"]= addSelectAmountView("20000")
    }

    private fun initFocus() {
        recharge_money.isFocusable = true
        recharge_money.isFocusableInTouchMode = true
        recharge_money.requestFocus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The non-null assertion throws if the activity is re-delivered with a null intent; the
        // input is then emptied and every tile unticked.
        isWechatPaySuccess = intent!!.getBooleanExtra("ACTIVITY_RECHARGE_CALLBACK_CODE", false)
        setTextRecharge("")
        clearState()
    }


    override fun doTimeTask() {
        // The view is attached before the request so that rechargeRiskControlSuccess can be
        // delivered back to this activity.
        rechargePresenter.attachView(this)
        rechargePresenter.rechageriskControl("https://api.example/fcbapp_v2/user/recharge/riskcontrol")
    }

    private fun initListeners() {


        recharge_money.addTextChangedListener(DecimalInputTextWatcher(recharge_money,7,2,object : OnChangedListener{
            override fun onAfterChanged(editable: Editable): Unit {
                // Runs through DecimalInputTextWatcher after each edit.
                val etStr = recharge_money.text.trim().toString()
                try {
                    //当输入框有值时
                    if (etStr.isNotEmpty()) {
                        // May rewrite the text, which runs this listener again; for example, with
                        // limit 200000, typing 250000 becomes "200000", shows a toast, and the
                        // nested pass unticks the tiles.
                        inputAmountMoreRechargeToast()
                    }
                    // Because && binds tighter than ||, tiles clear when the text is not a preset,
                    // or when typing a 0 after "2000" gives "20000" (or deleting one gives
                    // "2000"), where the ticked tile would no longer match.
                    if (etStr != "2000" && etStr != "4000" && etStr != "8000"
                            && etStr != "10000" && etStr != "15000" && etStr != "20000"
                            || et1000or10000 == "2000" && etStr == "20000"
                            || et1000or10000 == "20000" && etStr == "2000"
                    ) {
                        clearState()
                    }
                    et1000or10000 = recharge_money.text.trim().toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }))

        //对键盘上监听键盘上面是否有键按下，enter键按下则保存
        recharge_money.setOnKeyListener(object : View.OnKeyListener{
            override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Only ACTION_DOWN confirms and consumes the key, so one press pays once;
                    // ACTION_UP and other keys return false.
                    when (event!!.action) {
                        KeyEvent.ACTION_DOWN -> {
                            LogUtil_d("EditTextUtil","OnKeyListener")
                            clickConfrim()
                            return true
                        }
                    }
                }
                return false
            }
        })


        recharge_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                LogUtil_d("dispatchTouchEvent", "===========点击保存按钮了：${recharge_btn}")
                clickConfrim()
            }
        })
        rl_recharge_ali.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // payType is set before setSelectImage because checkSelectType reads it to choose
                // the limit.
                payType = "2"
                setSelectImage(recharge_ali_select)
            }
        })

        //微信
        wechat_select_cl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                payType = "4"
                setSelectImage(recharge_min_app_select)
            }
        })



        toolbar_text.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                jumpNewPage(this@RechargeSelectActivity1, RechargePayHistoryActivity1::class.java)
            }
        })



    }


    /**
     * 微信支付用到
     */
    private fun clickConfrim() {
        // Empty text gives the first toast; text such as "0.00" parses to 0.0 and gives the
        // second; a positive amount pays only when payType is "4".
        val money = recharge_money.text.trim().toString()
        //判断输入框是否有值
        if (money.isNotEmpty() && money.toDouble() > 0) {
            when (payType) {
                "4" -> {
                    // The screen marker, rechargeMoney and the amount are written before
                    // toWXMiniAppPay, so code reading them later sees this payment.
                    putSharedPreString("rechage_type", "RechargeSelectActivity1")
                    rechargeMoney = recharge_money.text.trim().toString()
                    toWXMiniAppPay("1", money)
                }
            }
        } else if (money.isEmpty()) {
            showToast("充值金额不能为空！")
        } else {
            showToast("充值金额必须大于0.01")
        }
    }

    private fun clearState() {
        // Unticks the state view in every preset tile; the input text is left as it is.
        amountViewMap.values.forEach { it.findViewById<VelveVoImageState>(R.id.amount_select).setCheck(false) }
    }


    /**
     * 用户输入的金额超过单笔上限；
     */
    private fun inputAmountMoreRechargeToast() {
        val rechargeText = recharge_money.text.trim().toString()
        if (rechargeText.isNotEmpty()) {
            //判断输入框是否超过了充值限额
            val limit = rechargeLimit()
            // Compares the Double input with the Float limit; with limit "5000", "5000.01" is
            // replaced by "5000".
            if (rechargeText.toDouble() > limit.toFloat()) {
                setTextRecharge(limit)
                showToast("单笔金额不能超过${limit}元")
            }
        }
    }


    /** The single-payment limit of the selected method: 200000 until one is known. */
    private fun rechargeLimit() = if (rechargeHintAmount.isNullOrEmpty()) "200000" else rechargeHintAmount!!

    private fun setSelectImage(selectImage: ImageView?) {
        // Refreshes the limit and hint first, then resets both icons and ticks the chosen one; a
        // null argument leaves both unticked.
        checkSelectType()
        recharge_ali_select.setImageResource(R.mipmap.recharge_pay_select_default)
        recharge_min_app_select.setImageResource(R.mipmap.recharge_pay_select_default)
        selectImage?.setImageResource(R.mipmap.recharge_pay_select)
    }

    private fun checkSelectType() {
        // A code outside "0" to "4" keeps the previous rechargeHintAmount.
        when (payType) {
            //线下转账支付
            "0" -> {
                rechargeHintAmount = maxRransferAmount
            }
            "1" -> {
                rechargeHintAmount = onlineMaxRechargeAmount
            }
            //支付宝转账支付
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
        recharge_money.hint = "单笔金额不能超过${rechargeLimit()}元"
        // Rechecks text already typed against the new limit, so switching methods can clamp it.
        inputAmountMoreRechargeToast()
    }

    override fun rechargeRiskControlSuccess(rechargeBean: RechargeBean) {
        // When riskControlHs is false the payment tile is shown and payType is reset to "4";
        // otherwise the amount row, tiles, button, payment tile and warning are all hidden.
        if (!rechargeBean.riskControlHs){

            wechat_select_cl.visibility = View.VISIBLE

            payType = "4"

        }else{
            rl_rechaege_amount.visibility = View.GONE
            amount_ag.visibility = View.GONE
            recharge_btn.visibility = View.GONE
            wechat_select_cl.visibility = View.GONE
            warning_cl.visibility = View.GONE


        }
        // The limits are stored in both branches, and checkSelectType then applies the one for
        // payType.
        maxRransferAmount = rechargeBean.maxRransferAmount
        onlineMaxRechargeAmount = rechargeBean.hsMaxRechargeAmount

        checkSelectType()

    }

    private fun setTextRecharge(content:String){
        // setText fires the text watcher, so clamping and tile clearing run here too; the cursor
        // then moves to the end.
        recharge_money.setText(content)
        recharge_money.setSelection(content.length)
    }


    private fun addSelectAmountView(content:String): View{
        // Inflated with no parent, then attached through addCommonView, which receives the screen
        // width less 16dp in pixels.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_recharge_amount_select, null)
        val amountSelect:VelveVoImageState = view.findViewById(R.id.amount_select)
        val amountCl:ConstraintLayout = view.findViewById(R.id.amount_cl)
        view.findViewById<TextView>(R.id.amount_tv).text = "${content}元"

        amountCl.setOnClickListener(object :View.OnClickListener{

            override fun onClick(p0: View) {
                // Read before clearState, which unchecks every tile; toggling this saved value
                // lets a second tap on the same tile deselect it and empty the input. The tile is
                // ticked after its amount is written, as writing it may clear the tiles.
                val isSelect =  amountSelect.isIsCheck
                clearState()
                updateSelectAmount(!isSelect,content)
                amountSelect.setCheck(!isSelect)

            }
        })

        amountSelect.setListener(object : VelveVoImageState.OnCheckedChangeListener{

            // Same order as a tap: untick all tiles, write or empty the amount, then set this tile
            // to the reported state.
            override fun onCheckedChanged(isCheck: Boolean) {
                clearState()
                updateSelectAmount(isCheck,content)
                amountSelect.setCheck(isCheck)
            }

        })
        amount_ag!!.addCommonView(view, retScreenWidthPx() - dip2px(16f))
        return view
    }

    // True writes the preset and false empties it; for example, with tile 2000 ticked, tapping
    // 20000 writes "20000", the watcher sees the 2000-to-20000 jump and clears again, and only
    // then is the new tile ticked.
    private fun updateSelectAmount(isSelect:Boolean,content:String){

        if(isSelect){
            setTextRecharge(content)
        }else{
            setTextRecharge("")
        }

    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        // Only "balance_account" is handled, emptying the input and unticking all tiles; other
        // types do nothing.
        when(type){
            "balance_account" -> {
                recharge_money.setText("")
                clearState()
            }


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result carrying data closes this screen with RESULT_OK, whatever its request or
        // result code; a result without data leaves the screen open.
        if (data == null) {
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }


}
