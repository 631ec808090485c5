/*
 * Fetches a list of delivery-fee rules and shows each rule's description as a numbered line, or an
 * empty-state image when no rules come back. The activity implements DeliveryOrderView so the
 * presenter can call back into it. doTimeTask attaches the view and issues the request,
 * lessRuleSuccess builds the list, and onDestroy detaches the view again. Most of the other view
 * callbacks are overridden only to call the inherited implementation and add no behaviour of their
 * own.
 */
package com.erp.velvevo.velvevo.activity.mine.delorder

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.business.erp.DeliveryOrderPresenter
import com.velvevo.business.erp.DeliveryOrderView
import com.velvevo.business.erp.LessRuleBean
import com.velvevo.business.erp.OrderDetailBean
import com.velvevo.business.erp.OrderListBean
import com.velvevo.business.erp.OrderStyleBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.bean.PageDataBean
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R

// 物流减免规则
class TransportLessRateActivity : BaseActivity(), DeliveryOrderView {

    /**
     * Created with the activity, attached to this view in doTimeTask and detached in onDestroy.
     */
    private val deliveryOrderPresenter = DeliveryOrderPresenter()

    /**
     * This and the following order callbacks only forward to the inherited implementation, so this
     * screen itself reacts to none of those events.
     */
    override fun orderDeleteOrBackSuccess() {
        super.orderDeleteOrBackSuccess()
    }

    override fun orderDetailFail() {
        super.orderDetailFail()
    }

    override fun orderDetailSuccess(orderDetailBean: OrderDetailBean) {
        super.orderDetailSuccess(orderDetailBean)
    }

    override fun orderListFail() {
        super.orderListFail()
    }

    override fun orderListSuccess(pageDataBean: PageDataBean<OrderListBean>) {
        super.orderListSuccess(pageDataBean)
    }

    override fun orderProDeleteSuccess(detailIdList: MutableList<String>) {
        super.orderProDeleteSuccess(detailIdList)
    }

    override fun orderProListFail() {
        super.orderProListFail()
    }

    override fun orderProListSuccess(pageDataBean: PageDataBean<ProductBean>) {
        super.orderProListSuccess(pageDataBean)
    }

    override fun orderProNumSuccess(proNum: String, num: Int) {
        super.orderProNumSuccess(proNum, num)
    }

    override fun orderSettlementSuccess() {
        super.orderSettlementSuccess()
    }

    override fun orderStyleFail() {
        super.orderStyleFail()
    }

    override fun orderStyleSuccess(data: MutableList<OrderStyleBean>) {
        super.orderStyleSuccess(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transport_less_rate)
        toolbarStyle(0,"物流减免规则",null,null,null,true,null,0,false,false)
    }

    override fun doTimeTask() {
        // The view is attached before the request is sent, so the presenter has this activity to
        // report the result to through lessRuleSuccess.
        deliveryOrderPresenter.attachView(this)
        deliveryOrderPresenter.lessRule("https://shop.example/fcbapp_v2/order/deliveryfeeruleList/")
    }

    override fun lessRuleSuccess(pageDataBean: PageDataBean<LessRuleBean>) {
        super.lessRuleSuccess(pageDataBean)
        // With at least one rule, the description container is shown and the rules are bound. With
        // none, only the empty-state image is made visible and the container is left untouched.
        if (pageDataBean.list.isNotEmpty()){
            val rl_transport_less_rate_desprition=findViewById<RelativeLayout>(R.id.rl_transport_less_rate_desprition)
            rl_transport_less_rate_desprition.visibility= View.VISIBLE
            val adapter = object : CommonAdapter<LessRuleBean>(this, R.layout.recycler_item_text, null, pageDataBean.list) {
                override fun convert(holder: ViewHolder?, t: LessRuleBean?, position: Int) {
                    // Numbering starts at 1 from the adapter position, so a first rule with
                    // description "A" shows as "1.A".
                    holder?.setText(R.id.text,"${position+1}.${t!!.description}")
                }

            }
            val recycler = findViewById<VelveVoRecyclerView>(R.id.recycler)
            // A grid with a span count of 1 lays the rules out as a single column.
            recycler.recyclerView.layoutManager= GridLayoutManager(this,1)
            recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration())
            recycler.setAdapter(adapter)
        }else{
            var base_empty=findViewById<android.widget.ImageView>(R.id.base_empty)
            base_empty.visibility=View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in doTimeTask.
        deliveryOrderPresenter.detachView()
    }
}
