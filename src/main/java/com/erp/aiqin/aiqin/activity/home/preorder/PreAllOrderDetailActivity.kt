/*
 * Shows one pre-order's details and lets the user approve or return it. The order id, reserve id
 * and status come from the launching intent. doTimeTask attaches the presenter and starts the
 * first load. Results come back through preOrdDetailSuccess, which fills the image strip, amounts
 * and basic info, or through preOrdDetailFail, which swaps in the network-failure view. When
 * status is "1", a bottom bar offers return and approve; each asks for confirmation, calls the
 * presenter, then updates the local status, hides the bar, broadcasts an event and goes back.
 */
package com.erp.aiqin.aiqin.activity.home.preorder

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PreOrdActivityBean
import com.velvevo.business.erp.PreOrdCartBean
import com.velvevo.business.erp.PreOrdDetailBean
import com.velvevo.business.erp.PreOrdSenRecordBean
import com.velvevo.business.erp.PreOrdSendBean
import com.velvevo.business.erp.PreOrderPresenter
import com.velvevo.business.erp.PreOrderView
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.notifyReceivers
import com.erp.aiqin.aiqin.activity.analysis.MetaAnalysisPreActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_pre_all_ord_detail.*

class PreAllOrderDetailActivity : BaseActivity(), PreOrderView {

    // Shared by every request here; it is attached to this view in doTimeTask and detached in
    // onDestroy.
    internal val preOrderPresenter: PreOrderPresenter = PreOrderPresenter()
    internal lateinit var preOrderId: String
    private lateinit var reserveId: String
    internal var status: String = ""
    private var mDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_all_ord_detail)
        toolbarStyle(0, "预订单详情", null, null, null, true, null, 0, false, false)
        // The !! on these three extras means a caller that leaves out "preOrderId", "reserveId" or
        // "status" makes the activity throw on creation.
        preOrderId = intent.getStringExtra("preOrderId")!!
        reserveId = intent.getStringExtra("reserveId")!!
        status = intent.getStringExtra("status")!!
        // Only status "1" makes the action bar visible; any other value leaves it as the layout
        // declares it.
        if (status == "1") {
            pre_order_detail_bottom_ll.visibility = View.VISIBLE
        }
        initListener()
    }

    private fun initListener() {
        pre_order_detail_delet.setOnClickListener {
            createMsgDialog(this@PreAllOrderDetailActivity, "温馨提示", "确认要退回该订单吗？") {
                // On success the local status becomes "4" and the bar is hidden. Registered
                // receivers get "change_pre_order_return", and clickBack then closes the screen.
                preOrderPresenter.preAllOrderReturn("https://app.example/fcbapp_v2/reserve/ho/order/return/", preOrderId) {
                    status = "4"
                    pre_order_detail_bottom_ll.visibility = View.GONE
                    notifyReceivers("change_pre_order_return")
                    clickBack()
                }
            }
        }
        pre_order_detail_submit.setOnClickListener {
            createMsgDialog(this@PreAllOrderDetailActivity, "温馨提示", "确认要审核该订单吗？") {
                // Same flow as returning, except that the status becomes "2" and the broadcast
                // event is "change_pre_order_approve".
                preOrderPresenter.preAllOrderPass("https://app.example/fcbapp_v2/reserve/ho/order/approve", preOrderId) {
                    status = "2"
                    pre_order_detail_bottom_ll.visibility = View.GONE
                    notifyReceivers("change_pre_order_approve")
                    clickBack()
                }
            }
        }
    }

    override fun doTimeTask() {
        // Attached before loadData so the presenter has a view to deliver the first result to.
        preOrderPresenter.attachView(this)
        // Retrying from the failure view repeats the same detail request.
        network_fail.setOnReloadListener {
            loadData()
        }
        cart_list_analyse.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("orderType", "order")
            bundle.putString("ids", preOrderId)
            bundle.putString("reserveId", "")
            jumpNewPage(this, MetaAnalysisPreActivity::class.java, bundle)
        }
        mDialog = createNetworkDialog(this)
        loadData()
    }

    // Runs on the first load, on retry and on a "change_pre_order_detail" broadcast. The result
    // arrives in preOrdDetailSuccess or preOrdDetailFail.
    private fun loadData() {
        preOrderPresenter.preOrdDetail("https://app.example/fcbapp_v2/reserve/orderDetail/", preOrderId)
    }

    override fun preOrdDetailFail() {
        super.preOrdDetailFail()
        network_fail.run {
            // Switches only when the failure view is still hidden, so repeated failures leave the
            // views as they are.
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                content.visibility = View.GONE
            }
        }
    }

    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        super.receive(type, list, orderQty, index, any)
        // Only this event type triggers a reload; other types go only to the superclass handler.
        if (type == "change_pre_order_detail") {
            loadData()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun preOrdDetailSuccess(preOrdDetailBean: PreOrdDetailBean) {
        content.run {
            // Mirrors the failure handler: it restores the content and hides the failure view once
            // it has been shown.
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                network_fail.visibility = View.GONE
            }
        }
        //图片展示
        val adapter = object : CommonAdapter<String>(this@PreAllOrderDetailActivity,
                R.layout.recycler_item_image, PUBLIC_IMAGE_LOADER, preOrdDetailBean.imgUrls) {
            // Each row loads one URL from imgUrls into its R.id.image view.
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                holder?.run {
                    initImageData(R.id.image, t)
                }
            }
        }
        pre_order_detail_recyclerview.overScrollMode = View.OVER_SCROLL_NEVER
        // Lays the images out in a single horizontal row.
        pre_order_detail_recyclerview.layoutManager = LinearLayoutManager(this@PreAllOrderDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        pre_order_detail_recyclerview.adapter = adapter
        //详情数据
        pre_order_detail_show.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("preOrderId", preOrderId)
            bundle.putString("reserveId", reserveId)
            bundle.putInt("status", preOrdDetailBean.status)
            jumpNewPage(this, PreOrdDetailsActivity::class.java, bundle)
        }
        // For example, a totalCount of 5 shows as "共5种".
        pre_order_detail_list_num.text = "共" + preOrdDetailBean.totalCount + "种"
        pre_order_detail_amount_rate_way.text = preOrdDetailBean.depositDeductTypeName
        // Null amounts here become "" before formatting; totalAmount and totalDepositAmount below
        // are passed without a fallback.
        pre_order_detail_target_reserve.text = formatMoney(this@PreAllOrderDetailActivity, preOrdDetailBean.targetReserveAmount ?: "")
        pre_order_detail_tag.text = formatMoney(this@PreAllOrderDetailActivity, preOrdDetailBean.retailAmount ?: "")
        pre_order_detail_message_ok.text = preOrdDetailBean.description ?: ""
        pre_order_detail_amount.text = formatMoney(this@PreAllOrderDetailActivity, preOrdDetailBean.totalAmount)
        pre_order_detail_amount_rate.text = formatMoney(this@PreAllOrderDetailActivity, preOrdDetailBean.totalDepositAmount)
        //订单基本信息
        pre_order_detail_code.text = preOrdDetailBean.code
        pre_order_detail_apply_people.text = preOrdDetailBean.createEmpName
        pre_order_detail_apply_time.text = preOrdDetailBean.createTime
        pre_order_detail_state.text = preOrdDetailBean.statusName
        pre_order_detail_apply_store.text = preOrdDetailBean.soName ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching ends the link that attachView set up in doTimeTask.
        preOrderPresenter.detachView()
    }
}
