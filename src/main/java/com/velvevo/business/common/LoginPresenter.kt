/*
 * Logs a user in either silently, with credentials saved from an earlier success, or on demand
 * from typed input. On success it caches account flags in shared preferences for other screens to
 * read. Both paths meet in the private login method, which posts loginId and password. It writes
 * the reply fields before calling loginSuccess on the view. The top-level constants are the
 * preference keys for some of those flags.
 */
package com.velvevo.business.common

import android.util.Log
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.oss.R
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.putSharedPreInt
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.showToast
import org.json.JSONObject

/**
 * 数据存储
 */
//静默登陆账号
const val SP_ERROR_ACCOUNT_ID = "error_account_id"
const val SP_ERROR_ACCOUNT_PWD = "error_account_pwd"
const val SP_ERROR_ACCOUNT_IS_LOGIN = "error_account_is_login"

//是否显示毛利率等
const val SP_LOGIN_IS_SHOW_DATA_AMOUNT = "IS_SHOW_DATA_SALE_AMOUNT"
//大b批发商品申请是否开通
const val SP_LOGIN_IS_SHOW_PRODUCT_APPLY = "productApplyAuth"
//拜访系列页面全部门店显示
const val SP_LOGIN_IS_SHOW_STORE_ALL = "SP_LOGIN_IS_SHOW_STORE_ALL"
//im
const val SP_ACCOUNT_USER_ID = "imid"
//是否为店铺老板
const val SP_LOGIN_MANAGER = "login_manager"

/**
 * Description:登录
 */
class LoginPresenter : BasePresenter<LoginView>() {

    /**
     * 静默登陆
     */
    fun silentLogin(url: String) {
        // Both values come from keys the login success handler writes, so silent login proceeds
        // only once an earlier login has stored them; an empty value on either side fails straight
        // away without a request.
        val userId = getSharedPreString("sp_user_id", "")
        val userPwd = getSharedPreString("sp_user_pwd", "")
        //静默登陆
        if (userId.isNotEmpty() && userPwd.isNotEmpty()) {
            login(url, userId, userPwd)
        } else {
            mvpView.silentLoginFail()
        }
    }

    /**
     * 用户登陆
     */
    fun highProfileLogin(url: String, user: String, pwd: String) {
        // Input is checked before any request: an empty user shows one toast, an empty password
        // another, and neither reaches the view.
        if (user.isEmpty()) {
            showToast(R.string.pub_toast_msg_1)
            return
        }
        if (pwd.isEmpty()) {
            showToast(R.string.pub_toast_msg_2)
            return
        }
        login(url, user, pwd, true)
    }

    /**
     * flag true 高调登录（显示弹出框） false 静默登录
     */
    private fun login(
        url: String, user: String, pwd: String,
        flag: Boolean = false
    ) {
        // flag is handed to the callback as its dialog switch, so only the high-profile path
        // passes true.
        val map = hashMapOf<String, String>()
        map.put("loginId", user)
        map.put("password", pwd)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(flag, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    putSharedPreString("sp_user_id", user)
                    putSharedPreString("sp_user_pwd", pwd)
                    //im用户id或者手机号
                    putSharedPreString(
                        SP_ACCOUNT_USER_ID,
                        if (result.isNull("imId")) " " else result.optString("imId")
                    )
                    //当前用户关联的门店数量
                    if (result.optInt("size") != 0) {
                        // optInt yields 0 for a missing or non-numeric size, so a zero count
                        // leaves the previously stored store number untouched.
                        putSharedPreInt("sp_store_num", result.optInt("size"))
                    }
                    //是否为店铺老板
                    if (!result.isNull("manager")) {
                        putSharedPreBoolean(SP_LOGIN_MANAGER, result.optBoolean("manager"))
                    }
                    //是否显示毛利率等
                    if (!result.isNull("allowViewHOProfit")) {
                        // The flag is true only when the field's string form is "1"; a numeric 1
                        // also becomes "1" through optString, while "0" or any other value stores
                        // false. Absent or null fields leave the stored flag as it was, and the
                        // same rule holds for the next two flags.
                        putSharedPreBoolean(
                            SP_LOGIN_IS_SHOW_DATA_AMOUNT,
                            result.optString("allowViewHOProfit") == "1"
                        )
                    }
                    //大b批发商品申请是否开通
                    if (!result.isNull("productApplyAuth")) {
                        putSharedPreBoolean(
                            SP_LOGIN_IS_SHOW_PRODUCT_APPLY,
                            result.optString("productApplyAuth") == "1"
                        )
                    }
                    //拜访系列页面全部门店显示
                    if (!result.isNull("hoData")) {
                        putSharedPreBoolean(
                            SP_LOGIN_IS_SHOW_STORE_ALL,
                            result.optString("hoData") == "1"
                        )
                    }
                    //服务器Cookie名
                    val sessionId = result.optString("jsessionid")
                    // The session id is written unconditionally, even when the reply lacks the
                    // field.
                    putSharedPreString("jsessionid", sessionId)
                    Log.d("login", "jsessionid saved")

                    mvpView.loginSuccess(result.optString("deptName"), result.optString("id"))
                }

                override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                    // This override does not call the base handler; it closes the dialog itself,
                    // toasts the server message and reports silentLoginFail for both silent and
                    // high-profile attempts.
                    dismiss()
                    showToast(errorMsg)
                    mvpView.silentLoginFail()
                }
            }
        )
    }
}
