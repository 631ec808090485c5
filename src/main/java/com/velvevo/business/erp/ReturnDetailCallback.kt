/*
 * Parses a return-detail response into a paged bean for the presenter's view, or reports
 * returnDetailFail to the view when the request fails.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class ReturnDetailCallback(private val presenter: CustomerPresenter, private val isShowDialog: Boolean, isLoading: Boolean, activity: Activity) : NetworkCallbackImpl(isLoading, activity) {
    override fun fail(t: Throwable?) {
        super.fail(t)
        presenter.mvpView.returnDetailFail()
    }

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the JSON text
        // is parsed as PageDataBean of ReturnDetailBean.
        val type = object : TypeToken<PageDataBean<ReturnDetailBean>>() {}.type
        presenter.mvpView.returnDetailSuccess(generateEntity(result.toString(),type))
    }
}
