/*
 * Declares the result callbacks a delivery-order screen receives for list, detail, style,
 * settlement, delete-or-back, product and rule requests. Every method has an empty default body,
 * so an implementer overrides only the results it handles.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

interface DeliveryOrderView : BaseView {
    fun orderListSuccess(pageDataBean: PageDataBean<OrderListBean>) {}
    fun orderListFail() {}

    fun orderDetailSuccess(orderDetailBean: OrderDetailBean) {}
    fun orderDetailFail() {}

    fun orderStyleSuccess(data: MutableList<OrderStyleBean>) {}
    fun orderStyleFail() {}

    fun orderSettlementSuccess(){}

    fun orderDeleteOrBackSuccess(){}

    /**
     * -1 is what the method receives when the caller passes no position.
     */
    fun orderProNumSuccess(proNum: String,position: Int = -1) {}

    fun orderProListSuccess(pageDataBean: PageDataBean<ProductBean>){}
    fun orderProListFail(){}

    fun orderProDeleteSuccess(detailIdList:MutableList<String>){}

    fun lessRuleSuccess(pageDataBean: PageDataBean<LessRuleBean>){}
}
