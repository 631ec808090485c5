/*
 * Checks RechargePayHistoryActivity2, which lists two rows from the supply recharge list and
 * passes an empty name to the filter screen. The page reloads only when a returned name differs
 * from the current one. The same filter result is delivered twice, and the request log must then
 * show just the initial load and one filtered load.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RechargePayHistoryActivity2Test {
    private val server = StandIn.server

    @Test
    fun listsThePlatformRechargesAndReloadsOnlyForANewName() {
        server.clear()
        val page = Robolectric.buildActivity(RechargePayHistoryActivity2::class.java).setup().get()
        val list = page.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // Polls the main looper in 20 ms steps until the recycler has laid out both rows.
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).let { list.childCount == 2 } }
        fun row(i: Int, vararg ids: Int) = ids.map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("微信充值：", "已支付"), row(0, R.id.recharge_transfer_text, R.id.recharge_transfer_status))
        assertEquals(listOf("支付宝充值：", "未支付", "2026-11-28 11:00"),
            row(1, R.id.recharge_transfer_text, R.id.recharge_transfer_status, R.id.recharge_create_time))

        page.findViewById<View>(R.id.toolbar_text).performClick()
        val filter = shadowOf(page).nextStartedActivityForResult.intent
        // With no filter applied yet, the page hands the filter screen an empty name, not a
        // missing extra.
        assertEquals("", filter.getStringExtra("creatUserName"))
        repeat(2) {
            shadowOf(page).receiveResult(filter, Activity.RESULT_OK, Intent().putExtra("creatUserName", "王五"))
            // Waiting for the latest dialog to be hidden lets any request started by this result
            // finish before the next result arrives or the log is read.
            awaitMain { !ShadowDialog.getLatestDialog().isShowing }
        }
        val sent = server.requestsTo("user/recharge/list/supply").map { it.params["createEmpName"] to it.params["pageIndex"] }
        // The first load sends no createEmpName at all, and the filtered one sends the name; both
        // ask for page 1.
        assertEquals(listOf(null to "1", "王五" to "1"), sent)
    }
}
