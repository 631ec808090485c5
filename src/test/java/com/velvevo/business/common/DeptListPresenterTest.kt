/*
 * Drives DeptListPresenter against the shared server, with a view that collects each success page
 * and counts failures, waiting on the main looper until a result arrives. Each test checks what
 * was sent, through the params of the last recorded request, and what the view received. The
 * server is cleared before each test so last() sees only that test's calls.
 */
package com.velvevo.business.common

import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.bean.PageDataBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeptListPresenterTest {
    private val url = "http://app.example/fcbapp_v2/user/deptList/"
    private val server = StandIn.server
    private val pages = mutableListOf<PageDataBean<DeptBean>>()
    private var failures = 0
    private val presenter = DeptListPresenter().apply {
        attachView(object : DeptListView {
            override fun deptListSuccess(data: PageDataBean<DeptBean>) {
                pages += data
            }

            override fun deptListFailure() {
                failures++
            }
        })
    }

    @Before
    fun clear() = server.clear()

    @Test
    fun pagesComeBackParsedAndOptionalFiltersAreLeftOut() {
        var callbackPage: PageDataBean<DeptBean>? = null
        // The named arguments leave condition and use status unset. The lambda receives the same
        // page the view receives.
        presenter.deptList(url, pageIndex = 2, isShowDialog = false) { callbackPage = it }
        awaitMain { callbackPage != null }

        // Unset filters must be left out of the params entirely, not sent as empty strings.
        assertEquals(mapOf("pageIndex" to "2"), server.last("user/deptList")!!.params)
        assertEquals(listOf("示例三店"), pages.single().list!!.map { it.name })
        assertEquals(2, callbackPage!!.pageIndex)
    }

    @Test
    fun conditionAndUseStatusAreSentWhenGiven() {
        // The arguments in order are condition, page 1, use status "-1" and no dialog, and all
        // three values reach the params.
        presenter.deptList(url, "二店", 1, "-1", false)
        awaitMain { pages.isNotEmpty() }

        assertEquals(mapOf("condition" to "二店", "pageIndex" to "1", "useStatus" to "-1"), server.last("user/deptList")!!.params)
        assertEquals("20002", pages.single().list!!.single().id)
    }

    @Test
    fun aFailedRequestCallsDeptListFailure() {
        val host = System.getProperty("api.host")
        // Nothing listens on port 1 of loopback, so the connection fails and the failure path
        // runs.
        System.setProperty("api.host", "http://127.0.0.1:1")
        try {
            presenter.deptList(url, isShowDialog = false)
            awaitMain { failures > 0 }
        } finally {
            System.setProperty("api.host", host)
        }
        // A failed request delivers no page to the success callback.
        assertEquals(0, pages.size)
    }
}
