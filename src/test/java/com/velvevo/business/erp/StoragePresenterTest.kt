/*
 * Checks StoragePresenter's detail lookup, its three put-in calls and the period list against the
 * shared server. The detail helper fixes the id at 42 and varies the URL and business category,
 * which shows the param name each category sends the id under. The put-in test builds rows from
 * JSON with Gson and checks the request bodies the presenter derives from them.
 */
package com.velvevo.business.erp

import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.google.gson.Gson
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoragePresenterTest {
    private val base = "http://erp-app.example/fcbapp_v2/cardtip/"
    private val server = StandIn.server
    private val presenter = StoragePresenter()

    @Before
    fun clear() = server.clear()

    /**
     * Starts the lookup, waits on the main looper until the callback delivers, then returns the
     * bean.
     */
    private fun detail(url: String, bizCategory: String): StorageDetailBean {
        var bean: StorageDetailBean? = null
        presenter.getStorageOrderDetail(base + url, "42", bizCategory) { bean = it }
        awaitMain { bean != null }
        return bean!!
    }

    @Test
    fun theDetailKeyFollowsTheCategory() {
        // Category 1 sends the id as id, 5 sends it as orderId and 7 sends it as transferId.
        assertEquals("RK2026120001", detail("suborder/detail/unimp", "1").code)
        assertEquals(mapOf("id" to "42"), server.last("unimp")!!.params)
        assertEquals("od1", detail("order/supply/detail", "5").products.single().orderDetailId)
        assertEquals(mapOf("orderId" to "42"), server.last("supply/detail")!!.params)
        detail("outertransfermanage/in/detail", "7")
        assertEquals(mapOf("transferId" to "42"), server.last("outertransfermanage/in/detail")!!.params)
    }

    @Test
    fun thePutInCallsSendTheRowsTheCodeBuilds() {
        // The two rows differ in manageType, 3 and 5. The first carries a unique code; the second
        // carries a batch code and a produce date.
        val rows = arrayListOf(
            Gson().fromJson("""{"id":"r1","receiptQty":"4","orderDetailId":"od1","inputQty":"3","manageType":3,"uniqueCode":"U1"}""", DetailBean::class.java),
            Gson().fromJson("""{"id":"r2","receiptQty":"2","orderDetailId":"od2","inputQty":"2","manageType":5,"batchCode":"B2","produceDate":"2026-01-01"}""", DetailBean::class.java))
        var done = 0
        // All three calls start before the wait, and the counter reaches 3 only after each has
        // called back.
        presenter.subOrderPutIn(base + "suborder/imp", "42", rows) { done++ }
        presenter.supplyOrderPutIn(base + "order/supply/order/confirm/imp", "43", "到货完好", rows) { done++ }
        presenter.transferPutIn(base + "innertransfermanage/in", "44") { done++ }
        awaitMain { done == 3 }

        val one = server.last("suborder/imp")!!.params
        assertEquals("42", one["id"])
        // realQty is taken from receiptQty, not inputQty: r1 has 4 received and 3 input, and it
        // sends 4.
        assertEquals("""[{"id":"r1","realQty":"4"},{"id":"r2","realQty":"2"}]""", one["details"])
        val two = server.last("confirm/imp")!!.params
        assertEquals("到货完好", two["description"])
        val lines = JSONArray(two["orderImpDetailList"] as String)
        // orderNo numbers the lines from 1 in list order.
        assertEquals(1, lines.getJSONObject(0).getInt("orderNo"))
        assertEquals("U1", lines.getJSONObject(0).getString("uniqueCode"))
        // Keys a row has no value for are left out of its line, yet validDate, given in neither
        // row, is still sent as an empty string on the second line.
        assertFalse(lines.getJSONObject(0).has("produceDate"))
        assertEquals(2, lines.getJSONObject(1).getInt("orderNo"))
        assertEquals("B2", lines.getJSONObject(1).getString("batchCode"))
        assertEquals("", lines.getJSONObject(1).getString("validDate"))
        assertFalse(lines.getJSONObject(1).has("uniqueCode"))
        assertEquals(mapOf("transferId" to "44"), server.last("innertransfermanage/in")!!.params)
    }

    @Test
    fun periodListComesBackForTheSubOrder() {
        var periods: ArrayList<StorageProPeroidBean>? = null
        // Only the id is passed, and the presenter builds the detail/period path itself.
        presenter.getStoragePeriodList("42") { periods = it }
        awaitMain { periods != null }

        assertEquals(2, periods!!.size)
        assertEquals(mapOf("id" to "42"), server.last("detail/period")!!.params)
    }
}
