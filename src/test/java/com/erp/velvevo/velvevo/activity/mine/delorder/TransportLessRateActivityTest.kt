/*
 * Checks that TransportLessRateActivity fetches order/deliveryfeeruleList once and lists each rule
 * prefixed with its 1-based number, or shows only the empty image when no rules come back.
 * rowText() lays out the recycler so rows get bound, then reads a row's text. The second test
 * replies with an empty list through withStandInReplies and reads requests from the server that
 * call hands it.
 */
package com.erp.velvevo.velvevo.activity.mine.delorder

import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransportLessRateActivityTest {
    private val server = StandIn.server

    private fun open() = Robolectric.buildActivity(TransportLessRateActivity::class.java).setup().get()

    private fun VelveVoRecyclerView.rowText(position: Int): CharSequence {
        // Rows are bound only after a measure and layout pass; each row's itemView is itself a
        // TextView, hence the cast.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 3000)
        return (recyclerView.findViewHolderForAdapterPosition(position)!!.itemView as TextView).text
    }

    @Test
    fun theRulesAreListedNumberedFromOne() {
        server.clear()
        val activity = open()
        val block = activity.findViewById<View>(R.id.rl_transport_less_rate_desprition)
        // The rule block turns visible once rules arrive, so after this wait the list is filled.
        awaitMain { block.visibility == View.VISIBLE }
        val recycler = activity.findViewById<VelveVoRecyclerView>(R.id.recycler)
        assertEquals(2, recycler.adapter.itemCount)
        // A row is its position plus one, a dot, then the rule text.
        assertEquals("1.单笔订单满2000元免物流费", recycler.rowText(0))
        assertEquals("2.当月累计满10000元物流费减半", recycler.rowText(1))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.base_empty).visibility)
        assertEquals(1, server.requestsTo("order/deliveryfeeruleList").size)
    }

    @Test
    fun noRulesShowsTheEmptyImageOnly() {
        // A well-formed page reply with an empty list, dataCount 0 and totalPage 0.
        val empty = """{"status":0,"message":"","data":{"list":[],"dataCount":0,"pageIndex":1,"totalPage":0}}"""
        withStandInReplies(mapOf("fcbapp_v2/order/deliveryfeeruleList" to empty)) { standIn ->
            val activity = open()
            // Waiting for the request as well as the image makes sure the image comes from the
            // empty reply and not from the first layout.
            awaitMain { standIn.requestsTo("order/deliveryfeeruleList").isNotEmpty() && activity.findViewById<View>(R.id.base_empty).visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_transport_less_rate_desprition).visibility)
        }
    }
}
