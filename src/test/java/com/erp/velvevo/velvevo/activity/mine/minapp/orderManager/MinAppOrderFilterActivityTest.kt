/*
 * Tests the mini-app order filter page, whose wheels are filled from the shared request-recording
 * server before the page can be used. The "from" extra picks the layout. From the check list,
 * every field is shown and returned, and reset puts each wheel back to "全部". From the order list,
 * only the dates, delivery type and order type show. The hidden keys are missing from the result.
 * Each result is read through the same seven keys, in one fixed order.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.orderManager

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.home.preorder.pickOnWheel
import com.erp.velvevo.velvevo.activity.mine.minapp.newgift.pickDate
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.getCurrentDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MinAppOrderFilterActivityTest {
    /**
     * Only reads StandIn.server so it is initialised before any activity is built; the value is
     * not kept.
     */
    init { StandIn.server }

    private fun open(intent: Intent): MinAppOrderFilterActivity {
        // The page fills its delivery label asynchronously, so the helper waits for a non-empty
        // label before any test reads or taps it.
        val filter = Robolectric.buildActivity(MinAppOrderFilterActivity::class.java, intent).setup().get()
        awaitMain { filter.text(R.id.delivery_type).isNotEmpty() }
        return filter
    }

    private fun MinAppOrderFilterActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Taps the filter button and asserts RESULT_OK before returning the result, so each result
     * read starts from a finished page.
     */
    private fun MinAppOrderFilterActivity.result(): Intent {
        findViewById<View>(R.id.order_filter).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent
    }

    /**
     * Expected result lists below follow this key order.
     */
    private val keys = listOf("code", "memberCode", "start", "end", "deliveryType", "status", "marketType")

    @Test
    fun theCheckListFiltersOnEveryFieldWithItsWheelsDatesAndReset() {
        val filter = open(Intent().putExtra("from", "MinAppOrderCheckListActivity").putExtra("code", "MO01").putExtra("memberCode", "M88")
            .putExtra("start", "2026-11-01").putExtra("end", "2026-11-30").putExtra("deliveryType", "2").putExtra("status", "2").putExtra("marketType", "3"))
        // deliveryType "2", status "2" and marketType "3" are shown as the labels from the loaded
        // wheels.
        assertEquals(listOf("门店配送", "待收货", "会员新客", "2026-11-01"), listOf(R.id.delivery_type, R.id.tv_status, R.id.type_name, R.id.order_start_time).map { filter.text(it) })
        assertEquals("M88", filter.findViewById<VelveVoEditText>(R.id.member_code).editText.text.toString())

        pickOnWheel(filter.findViewById(R.id.rl_delivery_type), 3)
        pickOnWheel(filter.findViewById(R.id.rl_status), 0)
        pickOnWheel(filter.findViewById(R.id.rl_type_name), 1)
        pickDate(filter.findViewById(R.id.order_end_time), 2026, 10, 15)
        assertEquals(listOf("总部配送", "全部", "普通订单"), listOf(R.id.delivery_type, R.id.tv_status, R.id.type_name).map { filter.text(it) })
        // Delivery position 3 returns "3" and status position 0 returns "0", but order-type
        // position 1 returns "0".
        assertEquals(listOf("MO01", "M88", "2026-11-01", "2026-11-15", "3", "0", "0"), filter.result().let { r -> keys.map { r.getStringExtra(it) } })

        // Reset sets every wheel to "全部" and clears the start date.
        filter.findViewById<View>(R.id.toolbar_text).performClick()
        assertEquals(listOf("全部", "全部", "全部", ""), listOf(R.id.delivery_type, R.id.tv_status, R.id.type_name, R.id.order_start_time).map { filter.text(it) })
        pickDate(filter.findViewById(R.id.order_start_time), 2026, 10, 2)
        // After the reset, picking a start fills the end with today, and the status comes back as
        // "0" while the delivery and order types come back as "".
        assertEquals(listOf("", "", "2026-11-02", getCurrentDate(), "", "0", ""), filter.result().let { r -> keys.map { r.getStringExtra(it) } })
    }

    @Test
    fun theOrderListFiltersOnlyOnDatesDeliveryAndType() {
        val filter = open(Intent().putExtra("from", "MinAppOrderListActivity").putExtra("start", "").putExtra("end", "")
            .putExtra("deliveryType", "").putExtra("marketType", ""))
        // With the order-list caller, only the date, delivery and order-type rows are visible.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.rl_code, R.id.rl_member_code, R.id.rl_status, R.id.rl_time, R.id.rl_delivery_type, R.id.rl_type_name).map { filter.findViewById<View>(it).visibility })
        pickOnWheel(filter.findViewById(R.id.rl_type_name), 5)
        val result = filter.result()
        // Keys for hidden rows are absent, so getStringExtra returns null, and order-type position
        // 5 returns "4".
        assertEquals(listOf(null, null, "", "", "", null, "4"), keys.map { result.getStringExtra(it) })
    }
}
