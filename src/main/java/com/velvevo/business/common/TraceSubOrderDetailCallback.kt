/*
 * A reusable network callback that parses a successful reply as a page of ProductBean items and
 * hands it to the given presenter's view through getTraceSubOrderDetailSuccess.
 */
package com.velvevo.business.common

import android.app.Activity
import com.velvevo.business.erp.ProductBean
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class TraceSubOrderDetailCallback(
    private val presenter: TracePresenter,
    isShowDialog: Boolean, activity: Activity?
) : NetworkCallbackImpl(isShowDialog, activity) {

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // The TypeToken keeps the generic argument that erasure would drop.
        val type = object : TypeToken<PageDataBean<ProductBean>>() {}.type
        presenter.mvpView.getTraceSubOrderDetailSuccess(
            generateEntity(result.toString(), type)
        )
    }
}
