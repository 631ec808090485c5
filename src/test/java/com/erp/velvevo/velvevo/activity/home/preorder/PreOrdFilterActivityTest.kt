/*
 * Holds wheel helpers shared by the pre-order filter tests, and tests PreOrdFilterActivity. The
 * activity shows the filter passed by the caller. Its toolbar reset clears the name, the dates and
 * the activity; dates and the activity are picked through dialogs; the filter button returns the
 * trimmed and picked values. wheelOf searches a dialog's view tree depth first for its wheel.
 * pickOnWheel taps a row, waits for that dialog, turns the wheel, confirms, and runs the main
 * looper so the choice is applied before the caller asserts.
 */
package com.erp.velvevo.velvevo.activity.home.preorder

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.pub.util.getCurrentDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Finds the wheel of the open pick dialog. */
fun wheelOf(view: View): WheelView? = when (view) {
    is WheelView -> view
    is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { wheelOf(view.getChildAt(it)) }.firstOrNull()
    else -> null
}

/** Opens the wheel by tapping [row], picks row [index] and confirms. */
fun pickOnWheel(row: View, index: Int) {
    row.performClick()
    // Waits until the latest dialog is a showing AlertDialog that holds a wheel; any other dialog
    // makes the check false, and the wait goes on.
    awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && wheelOf(it.window!!.decorView) != null } == true }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    // index counts from the wheel's first entry.
    wheelOf(dialog.window!!.decorView)!!.currentItem = index
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Running the looper applies the confirm before the caller reads the field.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class PreOrdFilterActivityTest {
    /**
     * Reading StandIn.server sets it up before the activity starts.
     */
    init { StandIn.server }

    /**
     * DatePickerDialog months count from zero, so month 10 is shown as the eleventh month, and the
     * fields are written year-month-day with dashes.
     */
    private fun pickDate(field: View, year: Int, month: Int, day: Int) {
        field.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheCallersFilterResetsPicksAndReturnsIt() {
        val intent = Intent().putExtra("from", "PreOrdSendActivity").putExtra("createEmpName", "王芳")
            .putExtra("preOrderCode", "YD1").putExtra("begDate", "2026-10-01").putExtra("endDate", "2026-10-31")
            .putExtra("reserveId", "R01").putExtra("reserveName", "春节年货预订")
        val filter = Robolectric.buildActivity(PreOrdFilterActivity::class.java, intent).setup().get()
        val name = filter.findViewById<VelveVoEditText>(R.id.pre_order_name).editText
        val start = filter.findViewById<TextView>(R.id.pre_order_start_time)
        val end = filter.findViewById<TextView>(R.id.pre_order_end_time)
        val reserve = filter.findViewById<VelveVoEditText>(R.id.pre_order_activity).editText
        assertEquals(listOf("王芳", "YD1", "2026-10-01", "2026-10-31", "春节年货预订"),
            listOf(name, filter.findViewById<VelveVoEditText>(R.id.pre_order_code).editText, start, end, reserve).map { it.text.toString() })

        filter.findViewById<View>(R.id.toolbar_text).performClick()
        // The order code is not checked here, but the result below shows that the reset cleared it
        // too.
        assertEquals(listOf("", "", "", ""), listOf(name, start, end, reserve).map { it.text.toString() })

        pickDate(start, 2026, 10, 5)
        assertEquals("2026-11-05", start.text.toString())
        // With the dates blank after the reset, picking a start date fills the end date with
        // today.
        assertEquals(getCurrentDate(), end.text.toString())
        pickDate(end, 2026, 10, 20)
        assertEquals("2026-11-20", end.text.toString())
        // rl_reserve is the row that opens the activity wheel; its second entry carries id R02.
        pickOnWheel(filter.findViewById(R.id.rl_reserve), 1)
        assertEquals("中秋礼盒预订", reserve.text.toString())
        // The returned name has its surrounding spaces trimmed.
        name.setText(" 李雷 ")

        filter.findViewById<View>(R.id.order_filter).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        val result = shadowOf(filter).resultIntent
        // No status extra was passed, and status comes back as an empty string.
        assertEquals(listOf("李雷", "", "2026-11-05", "2026-11-20", "R02", "中秋礼盒预订", ""),
            listOf("createEmpName", "preOrderCode", "begDate", "endDate", "reserveId", "reserveName", "status").map { result.getStringExtra(it) })
    }
}
