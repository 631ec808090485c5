/*
 * Declares an order-tracing presenter with no requests of its own. Its view has a single callback
 * that receives a page of products and is empty by default.
 */
package com.velvevo.business.common

import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

/**
 * Description:订单跟踪
 */
class TracePresenter : BasePresenter<TraceView>()

interface TraceView : BaseView {
    fun getTraceSubOrderDetailSuccess(data: PageDataBean<ProductBean>) {
    }
}
