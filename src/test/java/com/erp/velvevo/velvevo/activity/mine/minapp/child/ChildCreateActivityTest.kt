/*
 * Checks the date pickers and the template picker of ChildCreateActivity. pickTime is given a date
 * field, a day offset and an hour; first() and last() of its result are read as the earliest and
 * latest days offered. daysAhead() formats today plus some days at a whole hour, so the expected
 * texts follow the day the test runs. The picks must run in this order, since the end's range
 * hangs on the chosen start and the start's range on the chosen end.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.child

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.pickTime
import com.erp.aq.yxx.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ChildCreateActivityTest {
    private val server = StandIn.server

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Minutes and seconds are zeroed; for example daysAhead(2, 9) is two days from today at
     * 09:00:00.
     */
    private fun daysAhead(days: Int, hour: Int, format: String = "yyyy-MM-dd HH:mm:ss"): String = SimpleDateFormat(format, Locale.CHINA)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time)

    @Test
    fun datesKeepTheirBoundsAndTheTemplateColoursTheCard() {
        server.clear()
        val child = Robolectric.buildActivity(ChildCreateActivity::class.java).setup().get()
        // start and expiry offer no day before today
        assertEquals(daysAhead(0, 0, "yyyy-MM-dd"), pickTime(child.findViewById(R.id.get_start_date), 2, 9).first())
        assertEquals(daysAhead(2, 9), child.text(R.id.get_start_date))
        assertEquals(daysAhead(0, 0, "yyyy-MM-dd"), pickTime(child.findViewById(R.id.expire_date), 6, 20).first())
        assertEquals(daysAhead(6, 20), child.text(R.id.expire_date))
        // the end starts on the start's day and an earlier hour lands on the start
        assertEquals(daysAhead(2, 0, "yyyy-MM-dd"), pickTime(child.findViewById(R.id.get_end_date), 0, 7).first())
        // Day 0 at hour 7 gives the start's day at 07:00, before the start's 09:00, so the field
        // takes the start value instead.
        assertEquals(daysAhead(2, 9), child.text(R.id.get_end_date))
        pickTime(child.findViewById(R.id.get_end_date), 3, 18)
        // Offset 3 from the start's day (today + 2) at hour 18 gives today + 5 at 18:00.
        assertEquals(daysAhead(5, 18), child.text(R.id.get_end_date))
        // the start offers no day after the end
        assertEquals(daysAhead(5, 0, "yyyy-MM-dd"), pickTime(child.findViewById(R.id.get_start_date), 0, 9).last())

        child.findViewById<View>(R.id.gift_project_image1).performClick()
        // The templates are fetched with type "3", and both must be in the dialog before one is
        // clicked.
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler)?.childCount == 2 }
        assertEquals("3", server.last("fcbapp/img/list")!!.params["type"])
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        // Picking the first template sets showUrl1 and bgColor, and the card background takes that
        // colour as an opaque ARGB int.
        assertEquals(listOf("https://img.example/child/top_pink.png", "#FF8FB1"), listOf(child.showUrl1, child.bgColor))
        assertEquals(0xFFFF8FB1.toInt(), (child.findViewById<View>(R.id.gift_show_cl).background as ColorDrawable).color)
    }
}
