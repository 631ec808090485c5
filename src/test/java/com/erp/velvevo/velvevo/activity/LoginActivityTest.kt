/*
 * Drives LoginActivity through its form. login() can tick the privacy row, then fills in the
 * account and password and taps login. next() waits on the main looper until some screen has been
 * started. One test checks that each account lands on its own screen. The other checks three
 * refusals and that only the wrong-password attempt reached user/login.
 */
package com.erp.velvevo.velvevo.activity

import android.view.View
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = StandIn.server

    @Before
    fun clear() = server.clear()

    private fun login(user: String, pwd: String, tick: Boolean = true): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With tick = false the login tap meets the unticked privacy row, which produces the first
        // refusal toast.
        if (tick) activity.findViewById<View>(R.id.ll_protocol_select).performClick()
        activity.findViewById<VelveVoEditText>(R.id.et_user).editText.setText(user)
        activity.findViewById<VelveVoEditText>(R.id.et_pwd).editText.setText(pwd)
        activity.findViewById<View>(R.id.login).performClick()
        return activity
    }

    private fun next(activity: LoginActivity): String {
        var started: String? = null
        // nextStartedActivity removes the intent it returns, so the class name is kept in started
        // as soon as one appears.
        awaitMain { shadowOf(activity).nextStartedActivity?.component?.className?.also { started = it } != null }
        return started!!
    }

    @Test
    fun loginRoutesByTheServersAnswerAndTheStoreFlags() {
        val noStore = login("store01", "store01pw")
        assertEquals(StoreActivity::class.java.name, next(noStore))
        assertTrue(noStore.isFinishing)
        assertEquals(MainActivity::class.java.name, next(login("shop01", "shop01pw")))
        assertEquals(MainAllActivity::class.java.name, next(login("hq01", "hq01pw")))
        assertEquals(DataMinAppActivity::class.java.name, next(login("count01", "count01pw")))
        // The most recent user/selectDept request carries bizDeptId 20009.
        assertEquals("20009", server.last("user/selectDept")!!.params["bizDeptId"])
    }

    @Test
    fun eachRefusalShowsItsMessageAndStays() {
        val unticked = login("store01", "store01pw", tick = false)
        assertEquals("请勾选并同意婴小象隐私政策", ShadowToast.getTextOfLatestToast())
        // An empty account is refused before any request is sent.
        login("", "x")
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast())
        val wrong = login("store01", "bad")
        awaitMain { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertNull(shadowOf(wrong).nextStartedActivity)
        assertNull(shadowOf(unticked).nextStartedActivity)
        // Of the three refusals, only the wrong password got as far as a user/login request.
        assertEquals(1, server.requestsTo("user/login").size)
    }
}
