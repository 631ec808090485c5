/*
 * Handles the application-return search response. Success parses the JSON into a typed page of
 * ApplyReturnBean for the presenter's view. Failure runs the base error handling and then calls
 * the view's search-failure method.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 *申请退货查询
 */
class SearchApplyReturnCallback(val presenter: DeliveryReturnPresenter, val isShowDialog: Boolean,
                                isShowToast: Boolean, activity: Activity) : NetworkCallbackImpl(isShowToast,activity) {

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // The anonymous TypeToken subclass keeps the generic page type, which type erasure would
        // otherwise drop.
        val searchApplyReturnType = object : TypeToken<PageDataBean<ApplyReturnBean>>() {}.type
        val searchApplyReturnBean: PageDataBean<ApplyReturnBean> = generateEntity(result.toString(),searchApplyReturnType)
        presenter.mvpView.searchApplyReturnSuccess(searchApplyReturnBean)
    }

    override fun fail(t: Throwable?) {
        super.fail(t)
        presenter.mvpView.searchApplyReturnFail()
    }
}
