/*
 * Handles the acceptance-return search response. On success the JSON object becomes a typed page
 * of AcceptanceReturnBean and goes to the presenter's view. On failure the base class handles the
 * error first, and then the view is told the search failed.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 *验收退货查询
 */
class SearchAcceptanceReturnCallback(val presenter: DeliveryReturnPresenter, val isShowDialog: Boolean,
                                     isShowToast: Boolean, activity: Activity) : NetworkCallbackImpl(isShowToast,activity) {

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        val searchAcceptanceReturnType = object : TypeToken<PageDataBean<AcceptanceReturnBean>>() {}.type
        // The JSON object is turned back into a string because generateEntity is given text
        // together with the target type.
        val searchAcceptanceReturnBean: PageDataBean<AcceptanceReturnBean> = generateEntity(result.toString(), searchAcceptanceReturnType)
        presenter.mvpView.searchAcceptanceReturnSuccess(searchAcceptanceReturnBean)
    }

    override fun fail(t: Throwable?) {
        super.fail(t)
        presenter.mvpView.searchAcceptanceReturnFail()
    }
}
