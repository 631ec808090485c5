/*
 * Exercises DataMainSaleInfoListActivity, a sales table loaded from analysis/dc/so/sale/detail.
 * The screen has a date-range button, a grouping button, a sortable header row and rows that
 * scroll sideways. sent() reads one parameter from the most recent request to that path, so after
 * each action the test waits with awaitMain until the reload has been sent. Sorting happens on
 * rows already loaded, while changing the range or the grouping sends a new request.
 */
package com.erp.velvevo.velvevo.activity.data

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.erp.velvevo.velvevo.view.MyHorizontalScrollView
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.getCurrentDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataMainSaleInfoListActivityTest {
    private val server = StandIn.server
    private val path = "analysis/dc/so/sale/detail"

    @Before
    fun clear() = server.clear()

    private fun open() = Robolectric.buildActivity(DataMainSaleInfoListActivity::class.java).setup().get()
    /**
     * tv_code_name holds the code and name on two lines, for example "S001\n…", so substringBefore
     * keeps only the code.
     */
    private fun RecyclerView.codes() = rowsOf(this).map { it.findViewById<TextView>(R.id.tv_code_name).text.toString().substringBefore("\n") }
    private fun sent(key: String) = server.last(path)!!.params[key]

    @Test
    fun loadsThisMonthByStoreAndFormatsTheFigures() {
        val activity = open()
        val rows = rowsOf(activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView)
        // The first load covers this month, from day 01 to today, with groupType 1 (by store).
        assertEquals(listOf(getCurrentDate("yyyy-MM-") + "01", getCurrentDate(), "1"), listOf("begDate", "endDate", "groupType").map { sent(it) })
        assertEquals("本月", activity.findViewById<RadioButton>(R.id.rb_date_choose).text.toString())
        assertEquals("按门店汇总", activity.findViewById<RadioButton>(R.id.rb_filter_choose).text.toString())
        assertEquals("S001\n示例一店", rows[0].findViewById<TextView>(R.id.tv_code_name).text.toString())
        // The five cells of the first row come with fixed decimals and percent signs as the server
        // figures are formatted.
        assertEquals(listOf("120", "35600.50", "45.2%", "8200.00", "23.03%"), (0..4).map { cellOf(rows[0], it).text.toString() })
        // The second row shows "-" in cells 3 and 4.
        assertEquals(listOf("-", "-"), listOf(3, 4).map { cellOf(rows[1], it).text.toString() })
    }

    @Test
    fun groupsByTheChosenRowOrCategoryLevelAndHighlightsIt() {
        val activity = open()
        val table = activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        val button = activity.findViewById<RadioButton>(R.id.rb_filter_choose)
        rowsOf(table)
        // Popup row 2 reloads with groupType 4, and the button takes that row's label.
        rowsOf(popupListOf(button))[2].performClick()
        awaitMain { sent("groupType") == "4" }
        assertEquals("按品牌汇总", button.text.toString())

        val popup = popupListOf(button)
        val color = { row: Int -> rowsOf(popup)[row].findViewById<TextView>(R.id.text).currentTextColor }
        // The chosen popup row is drawn in colorPrimary and the others in label_text.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), color(2))
        assertEquals(ContextCompat.getColor(activity, R.color.label_text), color(0))
        rowsOf(popup)[1].performClick()
        // Row 1 does not choose at once; it opens category_info_cl, where the category level is
        // picked.
        awaitMain { rowsOf(popup)[1].findViewById<View>(R.id.category_info_cl).visibility == View.VISIBLE }
        rowsOf(popup)[1].findViewById<View>(R.id.category_first).performClick()
        // Choosing the first category level sends groupType 2, and the table then lists the
        // category codes C01 and C02.
        awaitMain { sent("groupType") == "2" && table.codes() == listOf("C01", "C02") }
        assertEquals("按品类一级汇总", button.text.toString())
    }

    @Test
    fun presetAndCustomRangesReload() {
        val activity = open()
        val button = activity.findViewById<RadioButton>(R.id.rb_date_choose)
        val start = activity.findViewById<TextView>(R.id.tv_date_start)
        val end = activity.findViewById<TextView>(R.id.tv_date_end)
        // Date popup row 1 sets both the start and end date to yesterday.
        rowsOf(popupListOf(button))[1].performClick()
        awaitMain { sent("endDate") == daysAgo(1) }
        assertEquals(listOf("昨日", daysAgo(1), daysAgo(1)), listOf(button, start, end).map { it.text.toString() })
        assertEquals(daysAgo(1), sent("begDate"))

        // Picking a start date by hand turns the button to custom and sets mDateListIndex to -1,
        // so no preset is marked.
        pickDaysAgo(start, 40)
        awaitMain { sent("begDate") == daysAgo(40) }
        assertEquals("自定义", button.text.toString())
        assertEquals(-1, activity.mDateListIndex)
        pickDaysAgo(end, 20)
        awaitMain { sent("endDate") == daysAgo(20) }
        // Four requests: the first load, yesterday, the new start date and the new end date.
        assertEquals(4, server.requestsTo(path).size)
    }

    @Test
    fun theHeaderSortsHighToLowThenLowToHighAndResetsOnANewRange() {
        val activity = open()
        val table = activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        val header = rowsOf(activity.findViewById<VelveVoRecyclerView>(R.id.rv_top).recyclerView)
        assertEquals(listOf("S001", "S002", "S003"), table.codes())
        // The first click on a column sorts high to low and a second click reverses it.
        header[1].performClick()
        assertEquals(listOf("S001", "S003", "S002"), table.codes())
        header[1].performClick()
        assertEquals(listOf("S002", "S003", "S001"), table.codes())
        // A click on another column starts again from high to low, and only that column's icon is
        // checked.
        header[3].performClick()
        assertEquals(listOf("S001", "S003", "S002"), table.codes())
        assertEquals(listOf(false, false, false, true, false), header.map { it.findViewById<VelveVoImageState>(R.id.scroll_iv).isCheck })
        // Sorting reorders the loaded rows without a new request.
        assertEquals(1, server.requestsTo(path).size)

        // A new range reloads the table in server order and clears every sort icon.
        rowsOf(popupListOf(activity.findViewById(R.id.rb_date_choose)))[0].performClick()
        awaitMain { server.requestsTo(path).size == 2 && table.codes() == listOf("S001", "S002", "S003") }
        assertTrue(header.none { it.findViewById<VelveVoImageState>(R.id.scroll_iv).isCheck })
    }

    @Test
    fun theRowsFollowTheHeaderAndARowDragScrollsTheHeader() {
        val activity = open()
        val header = activity.findViewById<MyHorizontalScrollView>(R.id.horScrollview)
        val rows = rowsOf(activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView)
        val offsets = { rows.map { it.findViewById<MyHorizontalScrollView>(R.id.hor_item_scrollview).scrollX } }
        header.scrollTo(60, 0)
        // Scrolling the header to 60 moves every row to the same offset.
        awaitMain { offsets() == listOf(60, 60, 60) }

        dragLeft(rows[1].findViewById(R.id.hor_item_scrollview))
        // Dragging one row scrolls the header further, and all rows then match the header's
        // offset.
        awaitMain { header.scrollX > 60 && offsets().all { it == header.scrollX } }
    }

    @Test
    fun aFailedLoadShowsTheRetryPage() {
        // A reply with status 1 counts as a failed load, and the recycler shows its networkFail
        // view.
        withStandInReplies(mapOf("fcbapp_v2/$path" to """{"status": 1, "message": "统计中", "data": null}""")) {
            val recycler = open().findViewById<VelveVoRecyclerView>(R.id.recycler)
            awaitMain { recycler.networkFail.visibility == View.VISIBLE }
        }
    }
}
