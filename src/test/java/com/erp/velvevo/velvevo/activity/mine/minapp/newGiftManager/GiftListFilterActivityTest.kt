/*
 * Drives GiftListFilterActivity through Robolectric with a filter preset in the launch intent,
 * edits it through its text fields, status wheel and date picker, and reads back the Intent it
 * returns on RESULT_OK. The "from" extra picks the caller. One caller gets a status row whose
 * choice comes back as "useStatus". The other has that row hidden and no "useStatus" key in the
 * result. Resetting empties every text and date field.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.activity.home.preorder.pickOnWheel
import com.erp.velvevo.velvevo.activity.mine.minapp.newgift.pickDate
import com.velvevo.application.base.view.VelveVoEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GiftListFilterActivityTest {
    /**
     * Every test starts from the same name, modifier, date range and useStatus "1"; only "from"
     * changes, and it decides which fields the page offers.
     */
    private fun open(from: String): GiftListFilterActivity {
        val intent = Intent().putExtra("from", from).putExtra("name", "春季礼包").putExtra("modify", "王芳")
            .putExtra("startTime", "2026-03-01").putExtra("endTime", "2026-03-31").putExtra("useStatus", "1")
        return Robolectric.buildActivity(GiftListFilterActivity::class.java, intent).setup().get()
    }

    /**
     * VelveVoEditText wraps an EditText reached through editText; reads and writes go to that
     * inner field.
     */
    private fun GiftListFilterActivity.edit(id: Int) = findViewById<VelveVoEditText>(id).editText

    private fun GiftListFilterActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Taps the filter button and checks for RESULT_OK before handing back the result, so a page
     * that does not finish with OK fails here rather than on a later extra.
     */
    private fun GiftListFilterActivity.result(): Intent {
        findViewById<View>(R.id.filter).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return shadowOf(this).resultIntent
    }

    @Test
    fun theGiftProjectListFiltersByStatusToo() {
        val filter = open("GifProjectListActivity")
        assertEquals(listOf("春季礼包", "王芳"), listOf(filter.edit(R.id.nick_name), filter.edit(R.id.member_code)).map { it.text.toString() })
        // useStatus "1" is shown as the label "停用" on this page.
        assertEquals(listOf("2026-03-01", "2026-03-31", "停用"), listOf(R.id.start_time, R.id.end_time, R.id.tv_status).map { filter.text(it) })
        // Wheel position 1 comes back as useStatus "0" in the result below.
        pickOnWheel(filter.findViewById(R.id.rl_status), 1)
        // DatePickerDialog counts months from zero, so month 2 is March and the start becomes
        // "2026-03-10"; the end keeps the caller's "2026-03-31".
        pickDate(filter.findViewById(R.id.start_time), 2026, 2, 10)
        filter.edit(R.id.member_code).setText("李雷")
        val result = filter.result()
        assertEquals(listOf("春季礼包", "李雷", "2026-03-10", "2026-03-31", "0"),
            listOf("name", "modify", "startTime", "endTime", "useStatus").map { result.getStringExtra(it) })
    }

    @Test
    fun otherCallersGetNoStatusAndResettingClearsEveryField() {
        val filter = open("NewGiftListActivity")
        // With this caller the status row is hidden, unlike the GifProjectListActivity caller.
        assertEquals(View.GONE, filter.findViewById<View>(R.id.rl_status).visibility)
        filter.findViewById<View>(R.id.resetting).performClick()
        val result = filter.result()
        assertEquals(listOf("", "", "", ""), listOf("name", "modify", "startTime", "endTime").map { result.getStringExtra(it) })
        // Here the status is left out of the result entirely rather than sent as an empty string.
        assertFalse(result.hasExtra("useStatus"))
    }
}
