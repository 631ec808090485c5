/*
 * Shows one direct-send order's details, fetched by id through DirectSendOrderPresenter, and
 * offers actions that depend on the order type and status. onCreate reads the from, send_type and
 * id extras and wires the editable fields. doTimeTask attaches the view and sends the first detail
 * request. dsOrderDetailSuccess fills the fields and picks the bottom actions, and
 * dsOrderDetailFail swaps in the network-failure view. The status, orderId and orderType fields
 * are shared with the click handlers. The delete, withdraw and settlement success callbacks
 * broadcast change events and pass a tab index back through returnActivity before finishing.
 */
package com.erp.aiqin.aiqin.activity.mine.dsorder

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvevo.application.base.view.VelveVoNetworkFail
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.DirectOrderDetailBean
import com.velvevo.business.erp.DirectSendOrderPresenter
import com.velvevo.business.erp.DirectSendOrderView
import com.velvevo.oss.R as OssR
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.mine.DirectSendOrderActivity
import com.erp.velvevo.velvevo.activity.mine.OrderCashActivity
import com.erp.aiqin.aiqin.activity.mine.trace.TraceListActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.aiqin.aiqin.util.createOrderDesDialog
import com.erp.velvevo.velvevo.util.createOrderOptionDialog
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aiqin.aiqin.util.setSpannableStr
import com.erp.aq.yxx.R

class DirectOrderDetailActivity : BaseActivity(), DirectSendOrderView {

    /**
     * Public so the confirm listeners can read it; it is set in onCreate from the id extra and
     * must exist before any request or click.
     */
    lateinit var orderId: String
    /**
     * Holds the order status as text, for example 3 becomes "3". It stays empty until the first
     * successful load, so until then the remark is read-only.
     */
    private var status: String = ""
    /**
     * Caller tag from the from extra; returnActivity matches it against two known callers, and any
     * other value returns nothing.
     */
    private lateinit var from: String
    /**
     * Order type from the send_type extra: "1" changes the account rows in onCreate, and "2"
     * switches on the pay/delete bar and the balance label.
     */
    private lateinit var orderType: String
    val directSendOrderPresenter = DirectSendOrderPresenter()

    /**
     * Shows the failure view only when it is hidden, so repeated failures do not toggle it;
     * dsOrderDetailSuccess reverses this swap.
     */
    override fun dsOrderDetailFail() {
        super.dsOrderDetailFail()
        if (findViewById<VelveVoNetworkFail>(R.id.network_fail).visibility == View.GONE) {
            findViewById<VelveVoNetworkFail>(R.id.network_fail).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.content).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_direct_order_detail)
        toolbarStyle(0, "订单详情", null, null, null, true)
        // All three extras are force-unwrapped, so starting this screen without from, send_type or
        // id throws here.
        from = intent.getStringExtra("from")!!
        orderType = intent.getStringExtra("send_type")!!
        orderId = intent.getStringExtra("id")!!
        // Type "1" hides the account total row, shows the seller remark row and relabels the
        // remark caption as the buyer's remark.
        if (orderType == "1") {
            findViewById<RelativeLayout>(R.id.order_detail_account_total_rl).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_server_message).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_detail_message_tv).text = "买方备注："
        }
        initListeners()
    }

    /**
     * Each editor dialog writes its result into the TextView first and then sends both the
     * counterparty order code and the remark, read back from the two TextViews, so editing one
     * field also resends the other's displayed value.
     */
    private fun initListeners() {
        findViewById<TextView>(R.id.direct_order_id).setOnClickListener { v ->
            createOrderDesDialog(this, "对方订单号", findViewById<TextView>(R.id.direct_order_id).text.toString(), null, object : InputClickListener {
                override fun onClick(message: String, dialog: Dialog) {
                    findViewById<TextView>(R.id.direct_order_id).text = message
                    dialog.dismiss()
                    directSendOrderPresenter.orderDetailUpdate("https://app.example/fcbapp_v2/order/supplier/update/", orderId, findViewById<TextView>(R.id.direct_order_id).text.toString(), findViewById<TextView>(R.id.detail_message_text).text.toString())
                }
            }, true)
        }
        findViewById<TextView>(R.id.detail_message_text).setOnClickListener { v ->
            // the remark can only be edited in these states, otherwise it is shown read-only
            if (status == "0" || status == "1" || status == "2" || status == "3" || status == "5") {
                createOrderDesDialog(this, "备注", findViewById<TextView>(R.id.detail_message_text).text.toString(), null, object : InputClickListener {
                    override fun onClick(message: String, dialog: Dialog) {
                        findViewById<TextView>(R.id.detail_message_text).text = message
                        dialog.dismiss()
                        directSendOrderPresenter.orderDetailUpdate("https://app.example/fcbapp_v2/order/supplier/update/", orderId, findViewById<TextView>(R.id.direct_order_id).text.toString(), findViewById<TextView>(R.id.detail_message_text).text.toString())
                    }
                })
            } else {
                // In any other status the remark opens a read-only dialog, and only when there is
                // text to show.
                if (findViewById<TextView>(R.id.detail_message_text).text.toString().isNotEmpty()) {
                    createOrderOptionDialog(this, "买方备注", findViewById<TextView>(R.id.detail_message_text).text.toString(), null)
                }
            }
        }
        // Blank or whitespace-only seller remarks are ignored, so no empty dialog appears.
        findViewById<TextView>(R.id.detail_message_server_text).setOnClickListener { v ->
            if (findViewById<TextView>(R.id.detail_message_server_text).text.toString().trim().isEmpty()) {
                return@setOnClickListener
            } else {
                createOrderOptionDialog(this, "卖方备注", findViewById<TextView>(R.id.detail_message_server_text).text.toString(), null)
            }
        }
    }

    override fun doTimeTask() {
        // The view is attached before the first request so the detail result has a view to report
        // to.
        directSendOrderPresenter.attachView(this)
        loadDetail()
        // Retry from the failure view runs the same detail request again.
        findViewById<VelveVoNetworkFail>(R.id.network_fail).setOnReloadListener {
            loadDetail()
        }
        // Forwards all of this screen's extras unchanged to the item list screen.
        findViewById<RelativeLayout>(R.id.order_detail_list_show).setOnClickListener { v ->
            jumpNewPage(this@DirectOrderDetailActivity, DirectOrderDetailListActivity::class.java, intent.extras!!)
        }
    }

    /**
     * Reacts to app-wide events by type: "reback_order_list" hands back tab 1 and closes,
     * "change_order_detail" reloads in place, and "reback_order_finish" only closes.
     */
    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        super.receive(type, list, orderQty, index, any)
        when (type) {
            "reback_order_list" -> {
                returnActivity(1)
                finish()
            }
            "change_order_detail" -> {
                loadDetail()
            }
            "reback_order_finish" -> {
                finish()
            }
        }

    }

    private fun loadDetail() {
        directSendOrderPresenter.orderDetail("https://app.example/fcbapp_v2/order/supplier/detail/", orderId)
    }

    /**
     * Runs on each successful load, including reloads, and re-registers every click listener so
     * they capture the latest bean.
     */
    override fun dsOrderDetailSuccess(orderDetailBean: DirectOrderDetailBean) {
        super.dsOrderDetailSuccess(orderDetailBean)
        status = orderDetailBean.status.toString() + ""
        findViewById<TextView>(R.id.detail_receiver).text = orderDetailBean.contactor
        findViewById<TextView>(R.id.detail_mobile).text = orderDetailBean.mobilePhone
        findViewById<TextView>(R.id.order_detail_location_tv).text = "收货地址:" + orderDetailBean.address
        if (!orderDetailBean.telephone.isNullOrEmpty()) {
            findViewById<TextView>(R.id.detail_other_tel).text = "(其他电话:" + orderDetailBean.telephone + ")"
        }
        // Horizontal strip of the order's images, one cell per URL in imgUrls.
        val orderDetailListAdapter = object : CommonAdapter<String>(this, R.layout.recycler_item_image, PUBLIC_IMAGE_LOADER, orderDetailBean.imgUrls) {
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                holder?.initImageData(OssR.id.image, t)
            }
        }
        findViewById<RecyclerView>(R.id.order_detail_recyclerview).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<RecyclerView>(R.id.order_detail_recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.order_detail_recyclerview).adapter = orderDetailListAdapter
        findViewById<TextView>(R.id.order_detail_list_num).text = "共" + orderDetailBean.totalQty + "种"
        findViewById<TextView>(R.id.detail_message_text).text = orderDetailBean.description
        findViewById<TextView>(R.id.direct_order_id).text = orderDetailBean.provOrderCode//对方订单号
        findViewById<TextView>(R.id.detail_amount).text = formatMoney(this, orderDetailBean.totalAmount)
        findViewById<TextView>(R.id.detail_num).text = "共" + orderDetailBean.totalQty + "种"
        findViewById<TextView>(R.id.detail_pay).text = formatMoney(this, orderDetailBean.taotalPayAmount)
        // Type "2" only; an empty availableBalance shows as "0.00" instead of being formatted.
        if (orderType == "2") {
            findViewById<TextView>(R.id.detail_account).text = "资金账户可用余额(" + (if (orderDetailBean.availableBalance.isNotEmpty()) formatMoney(this, orderDetailBean.availableBalance) else "0.00") + ")"//资金账户可用余额
        }
        findViewById<TextView>(R.id.order_detail_code).text = orderDetailBean.orderCode
        findViewById<TextView>(R.id.order_detail_apply_time).text = orderDetailBean.createTime
        findViewById<TextView>(R.id.order_detail_check_people).text = orderDetailBean.createEmpName
        findViewById<TextView>(R.id.order_detail_state).text = orderDetailBean.statusName
        findViewById<TextView>(R.id.supply_unit_name).text = orderDetailBean.supplierName
        findViewById<TextView>(R.id.order_detail_receive_time).text = orderDetailBean.planImpDate
        findViewById<TextView>(R.id.order_detail_supply_state).text = orderDetailBean.supplierStatusName
        findViewById<TextView>(R.id.order_detail_supply_time).text = orderDetailBean.approveTime
        findViewById<TextView>(R.id.order_detail_distribution_state).text = orderDetailBean.soStatusName
        findViewById<TextView>(R.id.transport_charge).text = formatMoney(this, orderDetailBean.totalDeliveryFeeCalcAmount)
        findViewById<TextView>(R.id.transport_derate).text = formatMoney(this, orderDetailBean.totalDeliveryFeeReduceAmount)
        findViewById<TextView>(R.id.detail_rate_amount).text = "+" + formatMoney(this, orderDetailBean.totalPayDeliveryFeeReduceAmount)
        findViewById<TextView>(R.id.detail_message_server_text).text = orderDetailBean.supplierRemark//卖方备注
        setSpannableStr(findViewById<TextView>(R.id.direct_support_suggest), "供货单位处理意见:", "  " + orderDetailBean.supplierDescription)//供货单位处理意见
        // The supplier's handling opinion row appears only for status 2 or 5.
        if (orderDetailBean.status == 2 || orderDetailBean.status == 5) {
            findViewById<RelativeLayout>(R.id.direct_support_suggest_rl).visibility = View.VISIBLE
        }
        // Restores the content view if a previous failure had hidden it.
        if (findViewById<ScrollView>(R.id.content).visibility == View.GONE) {
            findViewById<ScrollView>(R.id.content).visibility = View.VISIBLE
            findViewById<VelveVoNetworkFail>(R.id.network_fail).visibility = View.GONE
        }
        // Type "2" gets delete and submit buttons. Other types get a withdraw button while status
        // is below 5, and at 5 or above a trace entry, shown only when status is 9 or more and not
        // 20. For example, status 4 allows withdrawal, 9 shows trace, and 20 shows neither.
        when (orderType) {
            "2" -> {
                findViewById<RelativeLayout>(R.id.order_detail_bottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_detail_del_sub).visibility = View.VISIBLE
                // Delete asks for confirmation; DeleteOrderConfirmListener sends the request only
                // after the user confirms.
                findViewById<Button>(R.id.order_detail_delet).setOnClickListener {
                    createMsgDialog(this, "提示", "确定删除该订单?", false, null, DeleteOrderConfirmListener(this))
                }
                // Submit passes the pay amount, delivery fee, balance and the currently displayed
                // order code and remark to OrderCashActivity, tagged as order type "2".
                findViewById<Button>(R.id.order_detail_submit).setOnClickListener { v ->
                    val bundle = Bundle()
                    bundle.putString("transferAmount", orderDetailBean.taotalPayAmount)
                    bundle.putString("id", orderId)
                    bundle.putString("supply_code", findViewById<TextView>(R.id.direct_order_id).text.toString())
                    bundle.putString("supply_option", findViewById<TextView>(R.id.detail_message_text).text.toString())
                    bundle.putString("deliveryFeeAmount", orderDetailBean.totalPayDeliveryFeeReduceAmount)
                    bundle.putString("availableBalance", orderDetailBean.availableBalance)//资金账户可用余额
                    bundle.putString("supply_order_code", orderDetailBean.orderCode)
                    bundle.putString("order_type", "2")
                    jumpNewPage(this@DirectOrderDetailActivity, OrderCashActivity::class.java, bundle)
                }
            }
            else -> {
                if (orderDetailBean.status < 5) {
                    // The delivery state row is shown only when soStatus is present, in both
                    // status branches.
                    if (orderDetailBean.soStatus != null) {
                        findViewById<RelativeLayout>(R.id.distribution_state_rl!!).visibility = View.VISIBLE
                    } else {
                        findViewById<RelativeLayout>(R.id.distribution_state_rl!!).visibility = View.GONE
                    }
                    sendStatus()
                    findViewById<RelativeLayout>(R.id.order_detail_bottom).visibility = View.VISIBLE
                    findViewById<Button>(R.id.order_detail_cancel).visibility = View.VISIBLE
                    findViewById<Button>(R.id.order_detail_cancel).setOnClickListener {
                        createMsgDialog(this, "提示", "确定撤回该订单?", false, null, CancelOrderConfirmListener(this))
                    }
                } else {
                    if (orderDetailBean.soStatus != null) {
                        findViewById<RelativeLayout>(R.id.distribution_state_rl!!).visibility = View.VISIBLE
                    } else {
                        findViewById<RelativeLayout>(R.id.distribution_state_rl!!).visibility = View.GONE
                    }
                    sendStatus()
                    if (orderDetailBean.status >= 9 && orderDetailBean.status != 20) {
                        findViewById<RelativeLayout>(R.id.order_detail_bottom).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.order_trace).visibility = View.VISIBLE
                        // Opens the trace list for this order id, with both flags set to true.
                        findViewById<ConstraintLayout>(R.id.order_trace).setOnClickListener {
                            val intent = Bundle()
                            intent.putString("id", orderId)
                            intent.putBoolean("BUNDLE_ODA_IS_FROM_MIN_APP_ORDER", true)
                            intent.putBoolean("BUNDLE_ODA_IS_FROM_ORDER_TYPE", true)
                            jumpNewPage(this@DirectOrderDetailActivity,
                                    TraceListActivity::class.java,
                                    intent
                            )
                        }
                    }
                }
            }
        }
        // The supplier phone row is shown only for a non-empty number that is not the "-"
        // placeholder.
        if (orderDetailBean.supplierMobilePhone.isNullOrEmpty().not() && orderDetailBean.supplierMobilePhone != "-") {
            findViewById<ConstraintLayout>(R.id.supplier_phone_rl).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.supplier_phone_rl).visibility = View.GONE
        }
        findViewById<ConstraintLayout>(R.id.supplier_phone_rl).setOnClickListener {
            // The CALL_PHONE permission is requested first; only after it is granted does a
            // confirm dialog open the dialer with the number. A denial only shows a toast.
            checkPermission(this, arrayOf(android.Manifest.permission.CALL_PHONE), object : PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    createMsgDialog(this@DirectOrderDetailActivity, "联系客服", "呼叫客服电话(${orderDetailBean.supplierMobilePhone})", false, null, View.OnClickListener {
                        val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:${orderDetailBean.supplierMobilePhone}"))
                        startActivity(intent)
                    })
                }

                override fun onDenied(permissionCount: Int) {
                    super.onDenied(permissionCount)
                    showToast("未授予拨打电话权限")
                }
            })
        }
    }

    /**
     * Reveals the supply state, supply time and receive time rows and renames the apply-time
     * caption to order time; it is used only for types other than "2".
     */
    private fun sendStatus() {
        findViewById<RelativeLayout>(R.id.supply_state_rl!!).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.supply_time_rl!!).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.receive_time_rl).visibility = View.VISIBLE
        findViewById<TextView>(R.id.order_detail_apply_time_tv).text = "订货时间: "
    }

    /**
     * Broadcasts the order-list and balance change events, hands back tab 0 and closes with the
     * exit animation.
     */
    override fun orderDelOrBackSuccess() {
        super.orderDelOrBackSuccess()
        notifyReceivers("change_order_direct")
        notifyReceivers("balance_account")
        returnActivity(0)
        finishAndAnimation(this)
    }

    /**
     * Same as the delete/withdraw path, except that it hands back tab 1.
     */
    override fun orderSettlementSuccess() {
        super.orderSettlementSuccess()
        notifyReceivers("change_order_direct")
        notifyReceivers("balance_account")
        returnActivity(1)
        finishAndAnimation(this)
    }

    /**
     * Back from a type "2" order returns tab 0, and back from any other type returns tab 1.
     */
    override fun clickBack() {
        returnActivity(if (orderType != "2") 1 else 0)
        super.clickBack()
    }

    /**
     * From DirectSendOrderActivity, the tab index goes back as an OK result under "sendType". From
     * DirectSendCartFragment, a new DirectSendOrderActivity is opened with that index. For any
     * other caller, nothing is returned.
     */
    private fun returnActivity(selectItem: Int) {
        when (from) {
            "DirectSendOrderActivity" -> {
                val intent = Intent()
                intent.putExtra("sendType", selectItem)
                setResult(Activity.RESULT_OK, intent)
            }
            "DirectSendCartFragment" -> {
                val bundle = Bundle()
                bundle.putInt("sendType", selectItem)
                jumpNewPage(this, DirectSendOrderActivity::class.java, bundle)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so later presenter results do not reach this destroyed screen.
        directSendOrderPresenter.detachView()
    }
}
