/*
 * Covers NewGiftFilterActivity, the new-gift order filter: the caller's filter arrives as intent
 * extras. The reset button clears the name, code and status but puts back the caller's dates.
 * After a reset, picking a start date with no end also fills the end with today's date. The
 * top-level pickDate helper is shared with the gift-list and mini-app order filter tests. It
 * drives the DatePickerDialog the tapped field opens.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newgift

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.activity.home.preorder.pickOnWheel
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.getCurrentDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Taps [field], picks the date in the date picker and confirms. */
fun pickDate(field: View, year: Int, month: Int, day: Int) {
    // Tapping the field is expected to open the date picker; it must be the most recent dialog.
    field.performClick()
    // Throws a ClassCastException if the latest dialog is not a DatePickerDialog, so a field that
    // opens another dialog fails here.
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    // The month is zero-based, as in DatePickerDialog, so callers pass 9 for October.
    dialog.updateDate(year, month, day)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Runs the work posted to the main looper by the positive button, so the field shows the new
    // date before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class NewGiftFilterActivityTest {
    /**
     * Only the end date varies between tests, so the second test can start with an empty end.
     */
    private fun open(end: String): NewGiftFilterActivity {
        val intent = Intent().putExtra("people", "王芳").putExtra("code", "XK01")
            .putExtra("start", "2026-10-01").putExtra("end", end).putExtra("status", "1")
        return Robolectric.buildActivity(NewGiftFilterActivity::class.java, intent).setup().get()
    }

    private fun NewGiftFilterActivity.edit(id: Int) = findViewById<VelveVoEditText>(id).editText

    private fun NewGiftFilterActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheCallersFilterPicksResetsToItAndReturnsIt() {
        val filter = open("2026-10-31")
        assertEquals(listOf("王芳", "XK01"), listOf(filter.edit(R.id.order_name), filter.edit(R.id.order_code)).map { it.text.toString() })
        // The status code "1" is shown as "在用" here, a different label from the one
        // GiftListFilterActivity shows for "1".
        assertEquals(listOf("2026-10-01", "2026-10-31", "在用"), listOf(R.id.order_start_time, R.id.order_end_time, R.id.tv_status).map { filter.text(it) })
        assertEquals(View.VISIBLE, filter.findViewById<View>(R.id.rl_status).visibility)

        pickOnWheel(filter.findViewById(R.id.rl_status), 2)
        pickDate(filter.findViewById(R.id.order_start_time), 2026, 9, 5)
        filter.edit(R.id.order_name).setText("李雷")
        // Reset clears the name and code and sets the status to "全部", but the start returns to the
        // caller's "2026-10-01" even though 2026-10-05 had just been picked.
        filter.findViewById<View>(R.id.toolbar_text).performClick()
        assertEquals(listOf("", ""), listOf(filter.edit(R.id.order_name), filter.edit(R.id.order_code)).map { it.text.toString() })
        assertEquals(listOf("2026-10-01", "2026-10-31", "全部"), listOf(R.id.order_start_time, R.id.order_end_time, R.id.tv_status).map { filter.text(it) })

        pickOnWheel(filter.findViewById(R.id.rl_status), 2)
        // Month 10 is November, so the end becomes "2026-11-20".
        pickDate(filter.findViewById(R.id.order_end_time), 2026, 10, 20)
        filter.edit(R.id.order_code).setText("XK09")
        filter.findViewById<View>(R.id.order_filter).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        val result = shadowOf(filter).resultIntent
        // The name stays empty because the reset cleared it, and wheel position 2 comes back as
        // status "2".
        assertEquals(listOf("", "XK09", "2026-10-01", "2026-11-20", "2"), listOf("people", "code", "start", "end", "status").map { result.getStringExtra(it) })
    }

    @Test
    fun afterAResetPickingAStartFillsAnEmptyEndWithToday() {
        val filter = open("")
        pickDate(filter.findViewById(R.id.order_start_time), 2026, 9, 5)
        // Before any reset, picking a start leaves the caller's empty end untouched.
        assertEquals("", filter.text(R.id.order_end_time))
        filter.findViewById<View>(R.id.toolbar_text).performClick()
        pickDate(filter.findViewById(R.id.order_start_time), 2026, 9, 6)
        // After the reset, the same kind of pick fills the empty end with getCurrentDate(), so the
        // expectation follows the run date.
        assertEquals(listOf("2026-10-06", getCurrentDate()), listOf(filter.text(R.id.order_start_time), filter.text(R.id.order_end_time)))
    }
}
