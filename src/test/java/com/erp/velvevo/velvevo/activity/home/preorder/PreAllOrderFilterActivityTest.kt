/*
 * Tests PreAllOrderFilterActivity, opened with a store, a status and empty filter fields. The
 * toolbar reset clears the store and sets the range from the last week to today, both in the
 * dotted year.month.day format. The store field opens StoreListActivity, whose first row fills it,
 * and the activity field is picked on a wheel. The filter button returns the chosen values with
 * RESULT_OK. The second test clears the store with its icon and expects an empty id and name back.
 */
package com.erp.velvevo.velvevo.activity.home.preorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.data.StoreListActivity
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastWeek
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreAllOrderFilterActivityTest {
    /**
     * Reading StandIn.server sets it up before any activity starts; the value itself is not kept.
     */
    init { StandIn.server }

    private fun open(status: String): PreAllOrderFilterActivity {
        // Every filter extra is passed, most of them empty, so the screen starts from the caller's
        // store and status alone.
        val intent = Intent().putExtra("storeId", "20009").putExtra("storeName", "老店").putExtra("createEmpName", "")
            .putExtra("preOrderCode", "").putExtra("begDate", "").putExtra("endDate", "")
            .putExtra("reserveId", "").putExtra("reserveName", "").putExtra("status", status)
        return Robolectric.buildActivity(PreAllOrderFilterActivity::class.java, intent).setup().get()
    }

    @Test
    fun resetsToTheLastWeekPicksStoreAndActivityAndReturnsThem() {
        val filter = open("2")
        val store = filter.findViewById<VelveVoEditText>(R.id.stock_name).editText
        val start = filter.findViewById<TextView>(R.id.pre_order_start_time)
        val end = filter.findViewById<TextView>(R.id.pre_order_end_time)
        assertEquals("老店", store.text.toString())

        // toolbar_text acts as the reset button here.
        filter.findViewById<View>(R.id.toolbar_text).performClick()
        assertEquals("", store.text.toString())
        assertEquals(getLastWeek("yyyy.MM.dd"), start.text.toString())
        assertEquals(getCurrentDate("yyyy.MM.dd"), end.text.toString())

        store.performClick()
        val open = shadowOf(filter).nextStartedActivity
        assertEquals(StoreListActivity::class.java.name, open.component!!.className)
        // The store list is built from the very intent the filter started, so it runs as if the
        // filter had launched it.
        val list = Robolectric.buildActivity(StoreListActivity::class.java, open).setup().get()
        val recycler = list.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        awaitMain { recycler.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first store finishes the list and fills the filter's store field, which is
        // read right after without any wait.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(list.isFinishing)
        assertEquals("示例一店", store.text.toString())

        // pickOnWheel comes from the PreOrdFilterActivityTest file; index 1 picks the wheel's
        // second activity.
        pickOnWheel(filter.findViewById<VelveVoEditText>(R.id.pre_order_activity).editText, 1)
        assertEquals("总部端午预订", filter.findViewById<VelveVoEditText>(R.id.pre_order_activity).editText.text.toString())
        // Picking on the wheel records no request under this path.
        assertEquals(listOf<Any>(), StandIn.server.requestsTo("/app_v2/reserve/list"))

        filter.findViewById<View>(R.id.order_filter).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        val result = shadowOf(filter).resultIntent
        // The returned begin date is the last-week date set by the reset, and status 2 passes
        // through from the intent unchanged.
        assertEquals(listOf("20001", "示例一店", "H02", "总部端午预订", getLastWeek("yyyy.MM.dd"), "2"),
            listOf("storeId", "storeName", "reserveId", "reserveName", "begDate", "status").map { result.getStringExtra(it) })
    }

    @Test
    fun clearingTheStoreDropsItsIdAndName() {
        val filter = open("1")
        // The icon of the store field clears the store.
        filter.findViewById<VelveVoEditText>(R.id.stock_name).imageView.performClick()
        filter.findViewById<View>(R.id.order_filter).performClick()
        val result = shadowOf(filter).resultIntent
        assertEquals(listOf("", ""), listOf("storeId", "storeName").map { result.getStringExtra(it) })
    }
}
