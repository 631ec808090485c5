/*
 * Exercises LoginPresenter's normal and silent login against the shared server. The attached view
 * records each callback as a string, so both order and arguments can be compared as one list. A
 * success is judged by the request params, the callback and the session values written to shared
 * preferences. A failure is judged by the toast and by nothing being stored.
 */
package com.velvevo.business.common

import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreInt
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {
    private val url = "http://api.example/fcbapp_v2/user/login/"
    private val server = StandIn.server
    private val calls = mutableListOf<String>()
    private val presenter = LoginPresenter().apply {
        attachView(object : LoginView {
            override fun loginSuccess(store: String?, storeId: String?) {
                calls += "success:$store:$storeId"
            }

            override fun silentLoginFail() {
                calls += "fail"
            }
        })
    }

    @Before
    fun clear() = server.clear()

    @Test
    fun goodCredentialsStoreTheSessionAndCallLoginSuccess() {
        presenter.highProfileLogin(url, "store01", "store01pw")
        awaitMain { calls.isNotEmpty() }

        // In success::10001 the store is an empty string, because a null would print as null, and
        // the store id is 10001.
        assertEquals(listOf("success::10001"), calls)
        // The account and password are sent as loginId and password.
        assertEquals(mapOf("loginId" to "store01", "password" to "store01pw"), server.last("user/login")!!.params)
        assertEquals("store01", getSharedPreString("sp_user_id", ""))
        assertEquals("store01pw", getSharedPreString("sp_user_pwd", ""))
        // A successful login also stores the account's user id, a store count of 3 and two login
        // flags. The session id only has to be non-empty.
        assertEquals("13800000001", getSharedPreString(SP_ACCOUNT_USER_ID, ""))
        assertEquals(3, getSharedPreInt("sp_store_num", -1))
        assertTrue(getSharedPreBoolean(SP_LOGIN_MANAGER, false))
        assertTrue(getSharedPreBoolean(SP_LOGIN_IS_SHOW_STORE_ALL, false))
        assertTrue(getSharedPreString("jsessionid", "").isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        presenter.highProfileLogin(url, "store01", "nope")
        awaitMain { calls.isNotEmpty() }

        assertEquals(listOf("fail"), calls)
        // The toast shows the server's message, and no credentials are saved.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("", getSharedPreString("sp_user_id", ""))
    }

    @Test
    fun emptyAccountOrPasswordAsksForItWithoutARequest() {
        // Each empty-field check shows its toast before the click returns. A blank account is
        // reported before the password is looked at.
        presenter.highProfileLogin(url, "", "x")
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast())
        presenter.highProfileLogin(url, "store01", "")
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        // The sleep gives any stray request time to reach the server before the check that none
        // arrived.
        Thread.sleep(200)
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun silentLoginUsesTheStoredCredentials() {
        // With no stored credentials, silent login reports failure at once, so no wait is needed.
        presenter.silentLogin(url)
        assertEquals(listOf("fail"), calls)

        // Silent login takes the account and password from these two keys.
        putSharedPreString("sp_user_id", "store01")
        putSharedPreString("sp_user_pwd", "store01pw")
        presenter.silentLogin(url)
        awaitMain { calls.size == 2 }
        assertEquals("success::10001", calls[1])
    }
}
