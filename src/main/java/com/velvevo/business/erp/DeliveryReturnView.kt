/*
 * Declares the result callbacks for return searches, detail lists and detail records, which
 * callbacks such as SearchApplyReturnCallback call through presenter.mvpView. Empty default bodies
 * let a screen ignore any result it does not handle.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

interface DeliveryReturnView : BaseView {

    fun searchAcceptanceReturnSuccess(pageDataBean: PageDataBean<AcceptanceReturnBean>){}
    fun searchAcceptanceReturnFail(){}

    fun accRetDetailListSuccess(pageDataBean: PageDataBean<AccRetProBean>) {}
    fun accRetDetailListFail(){}

    fun appRetDetailListSuccess(pageDataBean: PageDataBean<AppRetProBean>) {}
    fun appRetDetailListFail(){}

    fun acceptanceReturnDetailSuccess(accReturnDetailBean: AccReturnDetailBean) {}

    fun applyReturnDetailSuccess(appRetDetailBean: AppRetDetailBean) {}

    fun searchApplyReturnSuccess(pageDataBean:PageDataBean<ApplyReturnBean>) {}
    fun searchApplyReturnFail(){}
}
