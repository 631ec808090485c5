/*
 * Drives DataMainStoreKindSaleActivity under Robolectric against StandIn.server and checks the
 * store sales table. It covers the parameters of the list request, the text, arrows and colours of
 * the ratio cells, sorting from the header, the date presets and custom dates, and the linked
 * horizontal scrolling of rows, header and bottom bar. Each test opens a new activity with open(),
 * then reads rows through rowsOf and cellOf, which wait on the main looper until the holders are
 * laid out. sent() reads one parameter of the latest request to the list path, so each assertion
 * on it must come after the request it means.
 */
package com.erp.velvevo.velvevo.activity.data

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.view.MyHorizontalScrollView
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.getCurrentDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataMainStoreKindSaleActivityTest {
    /**
     * The shared server records every request, and clear() runs before each test, so counts such
     * as the four list requests in the sorting test start from zero.
     */
    private val server = StandIn.server
    private val path = "analysis/dc/so/sale/list"

    @Before
    fun clear() = server.clear()

    private fun open() = Robolectric.buildActivity(DataMainStoreKindSaleActivity::class.java).setup().get()
    /**
     * Keeps only the text before the first newline of the left label, so a label of S001, a
     * newline and the store name yields just S001.
     */
    private fun RecyclerView.codes() = rowsOf(this).map { it.findViewById<TextView>(R.id.text_left).text.toString().substringBefore("\n") }
    /**
     * Throws if no request to the list path has been recorded yet, and gives null when the latest
     * request lacks the key; the range test relies on that null for sortValue.
     */
    private fun sent(key: String) = server.last(path)!!.params[key]

    @Test
    fun loadsThisMonthAndMarksTheRatiosUpOrDown() {
        val activity = open()
        val rows = rowsOf(activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView)
        // The first load runs from the first of the current month to today: the begin date is the
        // current year-month prefix with 01 appended, and pageSize is the decimal text of
        // Int.MAX_VALUE.
        assertEquals(listOf(getCurrentDate("yyyy-MM-") + "01", getCurrentDate(), Int.MAX_VALUE.toString()),
            listOf("begDate", "endDate", "pageSize").map { sent(it) })
        assertEquals("S001\n示例一店", rows[0].findViewById<TextView>(R.id.text_left).text.toString())
        // These are the five figure columns of the first row in order; the third and fifth are
        // ratios, one rising (18.67%) and one falling (-11%).
        assertEquals(listOf("35600.5", "30000", "18.67%", "40000", "-11%"), (0..4).map { cellOf(rows[0], it).text.toString() })
        // The arrow is a sibling of the cell's text in the same parent, so it is found through the
        // text view's parent rather than through the row.
        val arrow = { row: Int, col: Int -> cellOf(rows[row], col).let { (it.parent as View).findViewById<ImageView>(R.id.iv_right_scroll) } }
        // Robolectric records the resource id a drawable was created from, so the up arrow is
        // identified without comparing bitmaps.
        assertEquals(R.mipmap.data_content_up, shadowOf(arrow(0, 2).drawable).createdFromResId)
        // A rising ratio is drawn red, and the falling one checked two lines below is drawn green.
        assertEquals(ContextCompat.getColor(activity, R.color.red_ff591c), cellOf(rows[0], 2).currentTextColor)
        assertEquals(R.mipmap.data_content_down, shadowOf(arrow(0, 4).drawable).createdFromResId)
        assertEquals(ContextCompat.getColor(activity, R.color.customer_green), cellOf(rows[0], 4).currentTextColor)
        // Rows two and three show no arrow: one ratio reads as a dash and the other as 0%.
        assertEquals(listOf(View.GONE, View.GONE), listOf(arrow(1, 2), arrow(2, 2)).map { it.visibility })
        assertEquals(listOf("-", "0%"), listOf(cellOf(rows[1], 2), cellOf(rows[2], 2)).map { it.text.toString() })
    }

    @Test
    fun theHeaderAsksTheServerToSortAndARangeResetsIt() {
        val activity = open()
        val table = activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // The header cells come from the separate rv_top list, and tapping its first item starts
        // the sorted reloads below.
        val header = rowsOf(activity.findViewById<VelveVoRecyclerView>(R.id.rv_top).recyclerView)
        assertEquals(listOf("S001", "S002", "S003"), table.codes())
        header[0].performClick()
        // Sorting happens on the server, so the wait covers both the request and the newly laid
        // out rows.
        awaitMain { sent("sortValue") == "desc" && table.codes() == listOf("S001", "S003", "S002") }
        // The first header column is sent as sortCondition "0".
        assertEquals("0", sent("sortCondition"))
        // A second tap on the same column switches the order to ascending.
        header[0].performClick()
        awaitMain { sent("sortValue") == "asc" && table.codes() == listOf("S002", "S003", "S001") }

        // Choosing the popup's second preset (index 1) reloads the table with yesterday as both
        // the begin and the end date.
        rowsOf(popupListOf(activity.findViewById(R.id.rb_date_choose)))[1].performClick()
        // There are four list requests in total: the first load, two sorts and this reload.
        awaitMain { server.requestsTo(path).size == 4 }
        // The range change drops sortValue from the request, and the rows come back in their first
        // order.
        assertEquals(listOf(daysAgo(1), daysAgo(1), null), listOf("begDate", "endDate", "sortValue").map { sent(it) })
        assertEquals(listOf("S001", "S002", "S003"), table.codes())
    }

    @Test
    fun customDatesReloadAndClearThePresetHighlight() {
        val activity = open()
        val button = activity.findViewById<RadioButton>(R.id.rb_date_choose)
        // Waits for the first load, so that the sent() calls below read the reloads and never meet
        // a missing request.
        rowsOf(activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView)
        // Each picked date triggers its own reload carrying the new bound.
        pickDaysAgo(activity.findViewById(R.id.tv_date_start), 40)
        awaitMain { sent("begDate") == daysAgo(40) }
        pickDaysAgo(activity.findViewById(R.id.tv_date_end), 20)
        awaitMain { sent("endDate") == daysAgo(20) }
        // Once dates are picked by hand, the date button shows the custom label.
        assertEquals("自定义", button.text.toString())
        val label = ContextCompat.getColor(activity, R.color.label_text)
        // All five preset rows in the popup use the plain label colour, so none of them stays
        // highlighted.
        assertEquals(List(5) { label }, rowsOf(popupListOf(button)).map { it.findViewById<TextView>(R.id.text).currentTextColor })
    }

    @Test
    fun theRowsFollowTheHeaderAndARowDragMovesHeaderAndBottomBar() {
        val activity = open()
        val header = activity.findViewById<MyHorizontalScrollView>(R.id.horScrollview)
        val bottom = activity.findViewById<MyHorizontalScrollView>(R.id.horScrollviewBottom)
        val rows = rowsOf(activity.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView)
        // Reads the current horizontal offset of every row's own scroll view each time it is
        // called.
        val offsets = { rows.map { it.findViewById<MyHorizontalScrollView>(R.id.hor_item_scrollview).scrollX } }
        // The drag starts on a row, not on the header; the wait checks that the header moved and
        // that every row matches it.
        dragLeft(rows[0].findViewById(R.id.hor_item_scrollview))
        awaitMain { header.scrollX > 0 && offsets().all { it == header.scrollX } }
        // The bottom bar ends at the same offset as the header.
        assertEquals(header.scrollX, bottom.scrollX)
    }
}
