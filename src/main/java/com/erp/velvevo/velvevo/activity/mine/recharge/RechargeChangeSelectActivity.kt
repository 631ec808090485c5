/*
 * Shows a two-column grid of renewal options loaded from the server, lets the user pick one option
 * and a payment method, then submits the renewal. doTimeTask attaches the view to the presenter
 * and requests the detail; its callback refills the shared list, refreshes the adapter and reveals
 * the payment rows the server offers. The pay button looks up the selected entry in list and sends
 * it with the current payType. Type "0" starts the WeChat flow, and any other type opens
 * RechargeChangeOtherPayActivity for a result. A returned result carrying data, or a
 * NOTIFY_RECHARGE_REFRESH message, closes this screen.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.business.erp.RechargePresenter
import com.velvevo.business.erp.RechargeSelectBean
import com.velvevo.business.erp.RechargeView
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.jumpNewPageForResult
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.PayUtils
import com.erp.velvevo.velvevo.util.formatPrice
import com.erp.aq.yxx.R

class RechargeChangeSelectActivity : BaseActivity(), RechargeView {


    /**
     * Built in initDatapter during onCreate; loadRechargeDetail dereferences it with !!, so the
     * adapter must exist before the detail callback fires.
     */
    var adapter: CommonAdapter<RechargeSelectBean>? = null

    private var isWechatPaySuccess = false
    private val rechargePresenter = RechargePresenter()
    /**
     * Starts as "0", matching the WeChat row, so a user who never taps a payment row pays through
     * WeChat.
     */
    var payType = "0"
    /**
     * Never reassigned here; it is always sent as the BUNDLE_PAY_OTHER_TYPE extra.
     */
    private var otherPayType = "1"
    /**
     * The same instance backs the adapter, the item click handler and the pay button, so it is
     * cleared and refilled in place rather than replaced.
     */
    var list: ArrayList<RechargeSelectBean> = ArrayList<RechargeSelectBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_change_select)
        toolbarStyle(1, "调理型门店续费", "付费记录", null, null, true)
        initDatas()
        initListener()
    }

    private fun initDatas() {
        putSharedPreString("rechage_type", "RechargeChangeSelectActivity")
        // The end-time row stays hidden until an option is tapped, and the click handler then
        // fills it with that option's expireTime.
        var ll = findViewById<ConstraintLayout>(R.id.recharge_end_time_cl)
        ll.visibility = View.GONE
        initDatapter()

    }


    private fun initDatapter() {
        adapter = object :
            CommonAdapter<RechargeSelectBean>(this, R.layout.recycler_item_recharge_select, null, list) {
            override fun convert(holder: ViewHolder?, t: RechargeSelectBean?, position: Int) {

                // Missing name or price fall back to an empty string instead of null.
                holder!!.setText(R.id.select_amount_during, t!!.name ?: "")
                formatPrice(holder.getView(R.id.select_amount) as TextView, t.price ?: "")
                // The isSelect flag picks the red or grey border and shows or hides the selected
                // tab.
                if (t.isSelect) {
                    holder.setBackgroundRes(
                        R.id.select_amount_layout, R.drawable
                            .shape_corner4_stroke_f92d2d_solid_ffffff
                    )

                    holder.setVisible(R.id.recharge_pay_select_tab, true)
                } else {
                    holder.setBackgroundRes(
                        R.id.select_amount_layout, R.drawable
                            .shape_corner4_stroke_bbbbbb_solid_ffffff
                    )

                    holder.setVisible(R.id.recharge_pay_select_tab, false)
                }
                // A null, empty or zero diffPrice such as "0" or "0.00" clears the saving text. A
                // value like "5" shows "省￥5". Both saving views get setInvisible with the same
                // flag.
                if (t.diffPrice.isNullOrEmpty() || t.diffPrice.toFloat() == 0F) {
                    holder.setText(R.id.select_sheng_amount, "")
                    holder.setInvisible(R.id.select_sheng_amount, false)
                    holder.setInvisible(R.id.recharge_pay_preferential, false)
                } else {
                    holder.setText(R.id.select_sheng_amount, "省￥" + t.diffPrice)
                    holder.setInvisible(R.id.select_sheng_amount, true)
                    holder.setInvisible(R.id.recharge_pay_preferential, true)
                }

                holder.setItemOnClickListener(View.OnClickListener {
                    // Every flag is cleared before the tapped one is set, so after a tap exactly
                    // one entry is selected.
                    list.forEach { it.isSelect = false }
                    t.isSelect = true
                    notifyDataSetChanged()
                    var ll =
                        this@RechargeChangeSelectActivity.findViewById<ConstraintLayout>(R.id.recharge_end_time_cl)
                    ll.visibility = View.VISIBLE
                    var endTv =
                        this@RechargeChangeSelectActivity.findViewById<TextView>(R.id.recharge_end_time)
                    endTv.text = t.expireTime
                }
                )
            }
        }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(
            LineLinearLayoutDecoration(color = R.color.white)
        )
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter


    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Records the flag delivered when a new intent reaches this existing instance.
        isWechatPaySuccess = intent!!.getBooleanExtra("ACTIVITY_RECHARGE_CALLBACK_CODE", false)


    }

    override fun doTimeTask() {
        rechargePresenter.attachView(this)
        loadRechargeDetail()
    }

    private fun loadRechargeDetail() {
        var rechargeDetail = "https://api.example/fcbapp_v2/system/renew/tl/detail"

        rechargePresenter.rechageDetail(rechargeDetail) {
            if (it.expireTime.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(R.id.system_end_time_cl).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.system_end_time).text = it.expireTime
            }

            // The list is cleared before the empty check, and an empty fees list returns before
            // the payment rows are revealed.
            list.clear()
            if (it.fees.isNullOrEmpty()) {
                return@rechageDetail
            }
            list.addAll(it.fees)

            adapter!!.notifyDataSetChanged()

            // Only the codes 0 and 1 reveal a row; any other value is ignored.
            it.payTypes.forEach {
                when (it.toInt()) {
                    0 -> {
                        findViewById<View>(R.id.rl_recharge_wechat).visibility = View.VISIBLE
                    }
                    1 -> {
                        findViewById<View>(R.id.rl_recharge_other_rl).visibility = View.VISIBLE
                    }
                }
            }

        }
    }

    private fun initListener() {
        findViewById<View>(R.id.rl_recharge_wechat).setOnClickListener {
            payType = "0"
            setSelectImage(findViewById<ImageView>(R.id.recharge_wechat_select))
            findViewById<View>(R.id.recharge_other_detial).visibility = View.GONE
        }
        findViewById<View>(R.id.rl_recharge_other_rl).setOnClickListener {
            payType = "1"
            setSelectImage(findViewById<ImageView>(R.id.recharge_other_select))
            // The scroll is posted so that it runs after this handler has made the detail block
            // visible, which lets fullScroll reach the new bottom.
            findViewById<ScrollView>(R.id.scrollview).post(Runnable {
                findViewById<ScrollView>(R.id.scrollview).fullScroll(ScrollView.FOCUS_DOWN)
            })
            findViewById<View>(R.id.recharge_other_detial).visibility = View.VISIBLE
        }
        findViewById<Button>(R.id.recharge_btn).setOnClickListener {
            var selectId = ""
            var price = ""
            var isSelect = false
            // The click handler keeps at most one entry selected, so this loop captures at most
            // one id and price. With none selected, a toast appears and no request is made.
            list.forEach {
                if (it.isSelect) {
                    selectId = it.id
                    price = it.price
                    isSelect = true
                }
            }
            if (!isSelect) {
                showToast("请选择续费时长！")
                return@setOnClickListener
            }
            toWechatAndAliPay(selectId, price)
        }
        // The toolbar's right-hand text opens the payment history screen.
        findViewById<View>(R.id.toolbar_text).setOnClickListener { jumpNewPage(RechargeChangePayHistoryActivity::class
            .java) }
    }


    /**
     * Both payment icons are reset to the default image first, and only the given one is marked.
     * Passing null leaves both unmarked.
     */
    fun setSelectImage(selectImage: ImageView?) {
        findViewById<ImageView>(R.id.recharge_wechat_select).setImageResource(R.mipmap.recharge_pay_select_default)
        findViewById<ImageView>(R.id.recharge_other_select).setImageResource(R.mipmap.recharge_pay_select_default)
        selectImage?.setImageResource(R.mipmap.recharge_pay_select)
    }

    private fun toWechatAndAliPay(selectId: String, price: String) {
        var rechagePay = "https://api.example/fcbapp_v2/system/renew/tl/renew"
        // The type is captured when the request is sent, so the callback branches on what was
        // actually submitted even if the user switches rows before the response arrives.
        val sentPayType = payType
        rechargePresenter.rechagePay(rechagePay, sentPayType, selectId) { rechargeBean, logId, _ ->
            if (sentPayType == "0") {
                PayUtils(this@RechargeChangeSelectActivity).wXPayPay(rechargeBean)
                // The app id from the pay response is saved under SP_WX_PAY_APP_ID right after
                // PayUtils is called.
                putSharedPreString("SP_WX_PAY_APP_ID", rechargeBean.appId)
            } else {
                val bundle = Bundle()
                bundle.putString("BUNDLE_PAY_OTHER_TYPE", otherPayType)
                bundle.putString("qrCodeImgUrl", rechargeBean.codeUrl)
                // logId from the pay callback is passed on as paymentId, together with the code
                // URL and the amount that was captured when the button was tapped.
                bundle.putString("paymentId", logId)
                bundle.putString("BUNDLE_PAY_OTHER_AMOUNT", price)
                jumpNewPageForResult(RechargeChangeOtherPayActivity::class.java, bundle)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data, such as leaving the other-pay screen without a result, keeps this
        // screen open. Any result with data reports RESULT_OK to the caller and closes it.
        if (data == null)
            return
        setResult(RESULT_OK)
        finish()
    }

    override fun receive(type: String, list: MutableList<String>?, str: String, index: Int, any: Any?) {
        super.receive(type, list, str, index, any)
        // Only NOTIFY_RECHARGE_REFRESH is handled; it closes this screen, and every other type is
        // ignored after the base class has handled it.
        when (type) {
            "NOTIFY_RECHARGE_REFRESH" -> {
                finish()
            }
            else -> {
            }
        }
    }
}
