/*
 * Callbacks that DirectSendOrderPresenter reports its request results to. Every method has an
 * empty default body, so an implementer overrides only the ones it needs.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

interface DirectSendOrderView: BaseView {

    /**
     * The presenter never calls this overload with no arguments; it only calls the one that takes
     * a page.
     */
    fun dsOrderListSuccess(){

    }
    fun dsOrderListSuccess(dataBean: PageDataBean<DSOrderListBean>){

    }

    fun dsOrderListFail(){

    }

    fun dsOrderDetailSuccess(directOrderDetailBean: DirectOrderDetailBean){

    }
    fun dsOrderDetailFail(){

    }

    fun orderUpdateSuccess(){


    }

    fun orderDelOrBackSuccess(){

    }

    fun orderSettlementSuccess(){

    }

    //    商品列表
    fun orderDetailListFail(){

    }

    fun orderDetailListSuccess(list: List<ProductBean>){

    }

    /**
     * position is whatever the caller passed to orderDetailDsNum, and it defaults to -1.
     */
    fun orderProNumSuccess(proNum:String,position:Int=-1){


    }

    fun orderProDeleteSuccess(detailIdList: List<String>){

    }
}
