/*
 * Checks store selection against the shared server. After a good reply the presenter must save the
 * store's values in shared preferences, fill in defaults for flags the reply leaves out, and call
 * the lambda before the view's success. The error case uses an id the server answers with an error
 * message, and must store nothing.
 */
package com.velvevo.business.common

import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelectDeptPresenterTest {
    private val url = "http://api.example/fcbapp_v2/user/selectDept/"
    private val server = StandIn.server
    private val calls = mutableListOf<String>()
    private val presenter = SelectDeptPresenter().apply {
        attachView(object : SelectDeptView {
            override fun selectDeptSuccess() {
                calls += "success"
            }

            override fun silentSelectDeptFail() {
                calls += "fail"
            }
        })
    }

    @Before
    fun clear() = server.clear()

    @Test
    fun pickingAStoreStoresItsValuesAndCallsBack() {
        // The saved session id must go out as the JSESSIONID cookie on the request.
        putSharedPreString("jsessionid", "abc")
        presenter.silentSelectDept(url, "20001") { calls += "callback" }
        awaitMain { calls.isNotEmpty() }

        // Order matters: the lambda runs before selectDeptSuccess.
        assertEquals(listOf("callback", "success"), calls)
        val request = server.last("user/selectDept")!!
        assertEquals(mapOf("bizDeptId" to "20001"), request.params)
        // Header names are looked up in lower case.
        assertEquals("JSESSIONID=abc", request.headers["cookie"])
        // The store's id, name, employee code, the three cart counts, two display flags and the
        // service phone all come from the reply.
        assertEquals("20001", getSharedPreString("sp_store_id", ""))
        assertEquals("示例一店", getSharedPreString("sp_store_name", ""))
        assertEquals("E0001", getSharedPreString("empCode", ""))
        assertEquals("5", getSharedPreString("sp_cart_num", ""))
        assertEquals("2", getSharedPreString("sp_cart_ds_num", ""))
        assertEquals("1", getSharedPreString("sp_cart_sc_num", ""))
        assertTrue(getSharedPreBoolean(SP_OSS_PRO_SHOW_DIST_QTY, false))
        assertTrue(getSharedPreBoolean(SP_OSS_OTO_STATUS, false))
        assertEquals("4000000000", getSharedPreString("customerServiceTelephone", ""))
        // missing flags take their defaults
        assertTrue(getSharedPreBoolean(SP_OSS_IS_SELLING, false))
        assertTrue(getSharedPreBoolean(SP_OSS_IS_SO_ADMIN, false))
        assertEquals("1", getSharedPreString(SP_ONLINE_RECHARGE, ""))
    }

    @Test
    fun anErrorReplyShowsItsMessageAndFails() {
        // For this id the lambda must not run, and only silentSelectDeptFail is called.
        presenter.selectDept(url, "404") { calls += "callback" }
        awaitMain { calls.isNotEmpty() }

        assertEquals(listOf("fail"), calls)
        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast())
        // A failed selection leaves the store id unset.
        assertFalse(getSharedPreString("sp_store_id", "").isNotEmpty())
    }
}
