/*
 * Parses a customer-list response into a paged bean for the presenter's view, or reports
 * customerListFail to the view when the request fails.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class CustomerListCallback(private val presenter: CustomerPresenter, private val isShowDialog: Boolean, isLoading: Boolean, activity: Activity) : NetworkCallbackImpl(isLoading, activity) {

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // An anonymous TypeToken subclass keeps the generic argument at runtime, so parsing
        // targets PageDataBean of CustomerFlowBean rather than a raw type.
        val type = object : TypeToken<PageDataBean<CustomerFlowBean>>() {}.type
        presenter.mvpView.customerListSuccess(generateEntity(result.toString(),type))
    }

    override fun fail(t: Throwable?) {
        super.fail(t)
        presenter.mvpView.customerListFail()
    }
}
