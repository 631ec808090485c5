/*
 * Runs the dashboard fragment inside MainAllActivity under Robolectric and checks three things:
 * what it shows from the month, brand and store replies, what a pull-down and a store-change
 * broadcast reload, and how missing figures are shown. Each test first clears StandIn.server's
 * recorded requests and the RECEIVERS registry. openDashboard then builds the activity, runs the
 * main looper past the chart delay and waits until the month total, the store table and the brand
 * chart or its placeholder are all present. The small helpers read views off the fragment's root
 * view. counts() gives the request tally per endpoint, and the reload test compares it after each
 * trigger.
 */
package com.erp.velvevo.velvevo.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.erp.velvevo.velvevo.activity.MainAllActivity
import com.erp.velvevo.velvevo.activity.data.DataMainSaleAnalyseActivity
import com.erp.velvevo.velvevo.activity.data.DataMainSaleInfoListActivity
import com.erp.velvevo.velvevo.activity.data.DataMainSaleTopActivity
import com.erp.velvevo.velvevo.activity.data.DataSaleInfoListActivity
import com.erp.velvevo.velvevo.activity.data.DataSaleReportActivity
import com.erp.velvevo.velvevo.activity.data.DataTargetListActivity
import com.velvevo.pub.util.RECEIVERS
import com.velvevo.pub.util.notifyReceivers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DataAllFragmentTest {
    private val server = StandIn.server
    private lateinit var host: MainAllActivity
    private lateinit var page: View

    @Before
    fun clear() {
        // Without this, requests from earlier tests would still be in the tallies that counts()
        // compares.
        server.clear()
        // Receivers left by earlier activities would otherwise also answer notifyReceivers in the
        // reload test.
        RECEIVERS.clear()
    }

    /** Opens the head-office main screen (tab 0 is the dashboard) and waits until its three parts are shown. */
    private fun openDashboard() {
        host = Robolectric.buildActivity(MainAllActivity::class.java).setup().get()
        // single() fails if the tab holds no DataAllFragment or more than one.
        page = host.supportFragmentManager.fragments.filterIsInstance<DataAllFragment>().single().requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))   // the chart call waits 200 ms
        // The three replies arrive independently, so the wait needs all three parts. A size of 3
        // is the header row plus two store rows.
        awaitMain { text(R.id.current_month_data) != "" && table().size == 3 && brandsShown() }
    }

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
    private fun image(id: Int) = page.findViewById<ImageView>(id)
    private fun chart() = page.findViewById<WebView>(R.id.echart_show)
    /**
     * Brands count as shown once either the no-data image is visible or the WebView has been given
     * a javascript: call, that is, once the chart was drawn.
     */
    private fun brandsShown() = image(R.id.imageView).visibility == View.VISIBLE || shadowOf(chart()).lastLoadedUrl.startsWith("javascript:")
    /**
     * Returns the table's direct children in order, so index 0 is the header row.
     */
    private fun table() = page.findViewById<ViewGroup>(R.id.sale_info).let { t -> (0 until t.childCount).map { t.getChildAt(it) } }

    /** The drawable of a shown up/down mark, null for a hidden one. */
    private fun mark(id: Int) = image(id).takeIf { it.visibility == View.VISIBLE }?.let { shadowOf(it.drawable).createdFromResId }

    /** A pull-down: the spinner turns and the layout's listener runs (the spinner animation that calls it never ends here). */
    private fun pullDown() {
        val swipe = page.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipe.isRefreshing = true
        // Setting isRefreshing does not call the listener, so the private field is read by name
        // and its onRefresh is called by hand. This relies on SwipeRefreshLayout keeping that
        // field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * The order is month total, brands, stores. Assertions such as listOf(3, 2, 2) index into it
     * in that order.
     */
    private fun counts() = listOf("month/sale", "month/sale/brand", "month/sale/dept").map { server.requestsTo(it).size }

    @Test
    fun theDashboardShowsMonthBrandsAndStoresAndItsTilesOpenTheirScreens() {
        openDashboard()
        assertEquals("5600.00", text(R.id.current_month_data))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.current_month_data_tag).visibility)
        // The sign picks the mark: 12.5% gets the up drawable and -3.2% the down one.
        assertEquals("12.5%" to R.mipmap.data_fragment_sale_up, text(R.id.sale_last_year_data) to mark(R.id.sale_last_year_iv))
        assertEquals("-3.2%" to R.mipmap.data_fragment_sale_down, text(R.id.sale_before_data) to mark(R.id.sale_before_iv))

        assertEquals("本月各品牌销售额、销量情况(TOP2)", text(R.id.sale_echart_title_tv))
        // The whole script call is compared as one string, so any change to number formatting,
        // argument order or quoting of the brand names fails here.
        assertEquals("javascript:createChart('bar','销售额(万元)',[3.20,2.40],[120,80],0,0,[\"示例品牌甲\",\"示例品牌乙\"]);",
            shadowOf(chart()).lastLoadedUrl)

        val rows = table().drop(1).map { row -> listOf(R.id.sale_title, R.id.sale_qty, R.id.sale_amount, R.id.sale_rate).map { row.findViewById<TextView>(it).text.toString() } }
        // Each rate is the store amount over the month total: 3600 / 5600 = 64.29% and 2000 / 5600
        // = 35.71%. The second store has an empty code, so its title starts with the line break.
        assertEquals(listOf(listOf("S001\n示例一店", "320", "3600.00", "64.29%"), listOf("\n示例二店", "180", "2000.00", "35.71%")), rows)

        val tiles = listOf(R.id.data_fragment_main_sale_analyse, R.id.data_fragment_main_sale_info, R.id.data_fragment_main_sale_top,
            R.id.data_fragment_store_report, R.id.data_fragment_store_info, R.id.data_target_check)
        // Each click must start an activity, or the !! fails. nextStartedActivity also removes the
        // intent it returns, so each tile is matched against its own start.
        val opened = tiles.map { page.findViewById<View>(it).performClick(); shadowOf(host).nextStartedActivity.component!!.className }
        assertEquals(listOf(DataMainSaleAnalyseActivity::class, DataMainSaleInfoListActivity::class, DataMainSaleTopActivity::class,
            DataSaleReportActivity::class, DataSaleInfoListActivity::class, DataTargetListActivity::class).map { it.java.name }, opened)
    }

    @Test
    fun aPullReloadsAllThreeAndAStoreSwitchReloadsTheMonth() {
        openDashboard()
        // Opening the dashboard sends each endpoint exactly once.
        assertEquals(listOf(1, 1, 1), counts())
        pullDown()
        // A pull must send all three requests again and stop the spinner before the table is
        // checked.
        awaitMain { counts() == listOf(2, 2, 2) && !page.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing }
        assertEquals(3, table().size)

        // The store-change broadcast reloads only the month figures.
        notifyReceivers("change_all_store")
        awaitMain { counts()[0] == 3 }
        // The extra 300 ms gives any delayed brand or store call time to fire, so the tally below
        // shows they were not sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf(3, 2, 2), counts())
    }

    @Test
    fun missingFiguresShowDashesWithoutMarksAndNoBrandsHideTheChart() {
        // The amount is null, sameRatio is "-" and ringRatio is "0%". The checks below show that
        // neither "-" nor "0%" gets a mark.
        val month = """{"status": 0, "message": "", "data": {"monthSaleAmount": null, "sameRatio": "-", "ringRatio": "0%"}}"""
        // Only the month and brand replies are replaced; the store reply stays as StandIn.server
        // normally gives it.
        withStandInReplies(mapOf("fcbapp_v2/analysis/dc/so/month/sale" to month,
            "fcbapp_v2/analysis/dc/so/month/sale/brand" to """{"status": 0, "message": "", "data": []}""")) {
            openDashboard()
        }
        // A null amount shows "--" and hides the tag beside the total.
        assertEquals("--" to View.GONE, text(R.id.current_month_data) to page.findViewById<View>(R.id.current_month_data_tag).visibility)
        assertEquals("--" to null, text(R.id.sale_last_year_data) to mark(R.id.sale_last_year_iv))
        assertEquals("0%" to null, text(R.id.sale_before_data) to mark(R.id.sale_before_iv))
        // An empty brand list hides the WebView and shows the image instead.
        assertEquals(View.GONE, chart().visibility)
        assertEquals(View.VISIBLE, image(R.id.imageView).visibility)
    }
}
