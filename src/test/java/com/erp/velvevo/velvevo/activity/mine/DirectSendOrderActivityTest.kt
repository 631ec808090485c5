/*
 * Drives DirectSendOrderActivity under Robolectric and checks its sendType "2" order list against
 * the requests recorded by StandIn.server. open() clears those requests, starts the activity and
 * waits for the fragment whose arguments carry sendType "2" to have a view, then returns the
 * activity with that fragment's recycler. row() lays the list out so holders exist, and
 * pagesAsked() lists the pageIndex values that list has requested. One test follows paging, the
 * tab count and pull-to-refresh; the other forces a failed reload, retries it and opens a row's
 * detail.
 */
package com.erp.velvevo.velvevo.activity.mine

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.erp.aiqin.aiqin.activity.mine.dsorder.DirectOrderDetailActivity
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.notifyReceivers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DirectSendOrderActivityTest {
    private val server = StandIn.server

    private fun open(): Pair<DirectSendOrderActivity, VelveVoRecyclerView> {
        server.clear()
        val activity = Robolectric.buildActivity(DirectSendOrderActivity::class.java).setup().get()
        // The fragment may not have a view right after setup(), so the test waits for it;
        // requireView() below would throw otherwise.
        awaitMain { activity.supportFragmentManager.fragments.any { it.arguments?.getString("sendType") == "2" && it.view != null } }
        val fragment = activity.supportFragmentManager.fragments.first { it.arguments?.getString("sendType") == "2" }
        return activity to fragment.requireView().findViewById(R.id.recycler)
    }

    private fun VelveVoRecyclerView.row(position: Int): View {
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; the tall exact height lets the asked
        // position, footer included, be bound.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 5000)
        return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Only sendType "2" list requests are kept, so other tabs' loads stay out of the page
     * sequence.
     */
    private fun pagesAsked() = server.requestsTo("order/supplier/list").filter { it.params["sendType"] == "2" }.map { it.params["pageIndex"] }

    @Test
    fun ordersLoadPageByPageAndTheTabCountsThem() {
        val (activity, list) = open()
        awaitMain { list.adapter.itemCount == 2 }
        assertEquals("DS2026120001", list.row(0).findViewById<TextView>(R.id.item_order).text)
        // The tab label shows 3 although page 1 holds two rows.
        assertEquals("待提交(3)", activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.velvevo_tab_layout).getTabAt(0)!!.text)
        assertEquals(listOf("1"), pagesAsked())

        list.row(2) // the load-more footer asks for the next page
        awaitMain { list.adapter.itemCount == 3 }
        assertEquals(listOf("1", "2"), pagesAsked())

        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection fires onRefresh() without a swipe.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(list.findViewById(R.id.velvevo_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh asks for page 1 again and replaces the three rows with that page's two.
        awaitMain { pagesAsked().size == 3 && list.adapter.itemCount == 2 }
        assertEquals("1", pagesAsked().last())
    }

    @Test
    fun aFailedReloadOffersRetryAndARowOpensTheDetail() {
        val (activity, list) = open()
        awaitMain { list.adapter.itemCount == 2 }
        val host = System.getProperty("api.host")
        // Pointing api.host at a local port makes the reload fail; the finally block puts the old
        // host back even if the wait times out.
        System.setProperty("api.host", "http://127.0.0.1:9")
        try {
            notifyReceivers("change_order_direct")
            awaitMain { list.networkFail.visibility == View.VISIBLE }
        } finally {
            System.setProperty("api.host", host)
        }
        val before = pagesAsked().size
        list.networkFail.findViewById<View>(R.id.velvevo_reload).performClick()
        awaitMain { list.networkFail.visibility == View.GONE }
        // drop(before) skips the earlier requests, so this checks that retry starts again at page
        // 1.
        assertEquals(listOf("1"), pagesAsked().drop(before).take(1))

        list.row(1).performClick()
        // The detail is started for a result, and its intent must carry the source screen, the
        // send type and the row's id.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DirectOrderDetailActivity::class.java.name, started.intent.component!!.className)
        assertEquals(listOf("DirectSendOrderActivity", "2", "9002"),
            listOf("from", "send_type", "id").map { started.intent.getStringExtra(it) })
    }
}
