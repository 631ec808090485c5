/*
 * Login screen callbacks; the empty default makes silentLoginFail optional to implement.
 */
package com.velvevo.business.common

import com.velvevo.pub.BaseView

/**
 * Description:登录
 */
interface LoginView : BaseView {
    fun loginSuccess(store: String?, storeId: String?)

    fun silentLoginFail() {
    }
}
