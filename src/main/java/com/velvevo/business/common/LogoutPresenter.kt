/*
 * Posts a logout request. On either success form it clears the stored jsessionid and then runs the
 * caller's callback. Failures reach only the base callback, so successCallback does not run then.
 */
package com.velvevo.business.common

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.putSharedPreString
import org.json.JSONObject

/**
 * Description:退出登录
 */
class LogoutPresenter : BasePresenter<BaseView>() {

    fun logout(url: String, successCallback: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, null, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                loggedOut()
            }

            override fun success() {
                super.success()
                loggedOut()
            }

            // Both success forms share this step, so the session is cleared the same way whichever
            // kind of reply arrives.
            private fun loggedOut() {
                putSharedPreString("jsessionid", "")
                successCallback()
            }
        })
    }
}
