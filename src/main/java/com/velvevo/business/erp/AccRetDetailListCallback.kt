/*
 * Parses a successful acceptance-return detail list response into a typed page for the presenter's
 * view, and reports failure to that same view after the base callback has handled it.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 *验收信息明细列表
 */
class AccRetDetailListCallback(val presenter: DeliveryReturnPresenter, val isShowDialog: Boolean,
                               isShowToast: Boolean, activity: Activity) : NetworkCallbackImpl(isShowToast, activity) {

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // The anonymous subclass keeps the generic arguments at runtime, so the items are built as
        // AccRetProBean.
        val accRetDetailListType = object : TypeToken<PageDataBean<AccRetProBean>>() {}.type
        val accRetDetailListBean: PageDataBean<AccRetProBean> = generateEntity(result.toString(), accRetDetailListType)
        presenter.mvpView.accRetDetailListSuccess(accRetDetailListBean)
    }

    override fun fail(t: Throwable?) {
        super.fail(t)
        presenter.mvpView.accRetDetailListFail()
    }
}
