/*
 * Parses a successful application-return detail list response into a typed page for the
 * presenter's view, and reports failure to that view after the base callback runs its own
 * handling.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 *申请信息明细列表
 */
class AppRetDetailListCallback(val presenter: DeliveryReturnPresenter, val isShowDialog: Boolean,
                               isShowToast: Boolean, activity: Activity) : NetworkCallbackImpl(isShowToast, activity) {

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // Capturing the type in an anonymous TypeToken keeps AppRetProBean as the item type
        // despite type erasure.
        val appRetDetailListType = object : TypeToken<PageDataBean<AppRetProBean>>() {}.type
        val appRetDetailListBean: PageDataBean<AppRetProBean> = generateEntity(result.toString(), appRetDetailListType)
        presenter.mvpView.appRetDetailListSuccess(appRetDetailListBean)
    }

    override fun fail(t: Throwable?) {
        super.fail(t)
        presenter.mvpView.appRetDetailListFail()
    }
}
