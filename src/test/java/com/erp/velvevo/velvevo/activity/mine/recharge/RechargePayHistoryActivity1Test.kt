/*
 * Drives RechargePayHistoryActivity1 under Robolectric against the shared request recorder. It
 * opens the page, waits for a first page of three rows, and checks the dotted start date, the
 * first list request and the row texts. It then returns a name from the filter screen and checks
 * the two requests and two rows that follow. The recorder is cleared first so the request history
 * starts empty, which the drop(1) below relies on.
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
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastThreeMonths
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RechargePayHistoryActivity1Test {
    private val server = StandIn.server

    @Test
    fun listsTheLastThreeMonthsThenTheFilteredNamePageByPage() {
        server.clear()
        val page = Robolectric.buildActivity(RechargePayHistoryActivity1::class.java).setup().get()
        val list = page.findViewById<VelveVoRecyclerView>(R.id.recycler)
        // Advances the main looper 20 ms per poll and reports true only when the adapter holds
        // exactly the given number of rows and at least that many are laid out as children, so
        // row() can read them by index.
        fun shown(rows: Int) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).let {
            list.adapter.itemCount == rows && list.recyclerView.childCount >= rows }
        fun row(i: Int, vararg ids: Int) = ids.map { list.recyclerView.getChildAt(i).findViewById<TextView>(it).text.toString() }
        awaitMain { shown(3) }

        assertEquals(getLastThreeMonths("yyyy.MM.dd"), page.findViewById<TextView>(R.id.account_time_start).text.toString())
        // The first load must ask for page 1, from three months back to today, in the helpers'
        // default date format rather than the dotted one shown in the header.
        assertEquals(mapOf("startDate" to getLastThreeMonths(), "endDate" to getCurrentDate(), "pageIndex" to "1"),
            server.last("user/recharge/list")!!.params)
        assertEquals(listOf("¥2000.00", "微信充值：", "已支付", "2026-12-01 10:30"), row(0, R.id.recharge_transfer_amount,
            R.id.recharge_money, R.id.recharge_create_state, R.id.recharge_create_time))
        assertEquals(listOf("未支付", "2026-11-20 09:05"), row(1, R.id.recharge_create_state, R.id.recharge_create_time))
        assertEquals(listOf("其他充值："), row(2, R.id.recharge_money))

        page.findViewById<View>(R.id.toolbar_text).performClick()
        val filter = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(RechargeFilterActivity::class.java.name, filter.component!!.className)
        // Returning a filter result with a name triggers a reload, and awaitMain then waits for
        // the list to settle at two rows.
        shadowOf(page).receiveResult(filter, Activity.RESULT_OK, Intent().putExtra("creatUserName", "李四"))
        awaitMain { shown(2) }
        // drop(1) skips the initial load, leaving the two requests made after filtering: pages 1
        // and 2, both carrying the chosen name.
        assertEquals(listOf("1" to "李四", "2" to "李四"), server.requestsTo("user/recharge/list").drop(1)
            .map { it.params["pageIndex"] to it.params["createEmpName"] })
        assertEquals(row(0, R.id.recharge_transfer_amount) + row(1, R.id.recharge_transfer_amount), listOf("¥600.00", "¥700.00"))
    }
}
