/*
 * Result hooks that the request callbacks call through presenter.mvpView, with one success and one
 * failure method per request; every body is empty by default, so a view overrides only the results
 * it uses.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

interface CustomerView : BaseView {
    fun customerListSuccess(pageDataBean: PageDataBean<CustomerFlowBean>) {

    }

    fun customerListFail() {

    }

    fun saleDetailSuccess(pageDataBean: PageDataBean<SaleDetailBean>) {

    }

    fun saleDetailFail() {

    }

    fun saleListSuccess(data: List<SaleBean>) {

    }

    fun saleListFail() {

    }

    fun returnListSuccess(data: List<ReturnBean>) {

    }

    fun returnListFail() {

    }

    fun returnDetailSuccess(pageDataBean: PageDataBean<ReturnDetailBean>) {

    }

    fun returnDetailFail() {

    }
}
