/*
 * Checks the gift project creation page under Robolectric, with a shared request-recording server.
 * Tapping either banner image opens a dialog listing templates. The list is fetched with type "1"
 * or "2" depending on the image. The pick sets the image URL and, when the template has one, the
 * card's background colour. Adding products starts NewGiftProSelectActivity for a result, and its
 * parcelled list fills the product rows. The next launch carries that list back. A second test
 * shows the start and end time pickers keeping the start no later than the end.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.activity.mine.minapp.newgift.NewGiftProSelectActivity
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.pickTime
import com.erp.aq.yxx.awaitMain
import com.velvevo.business.erp.SelectProductBean1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Tests drive both the page and its pop-up dialogs, whose lists must lay out the rows the tests
 * tap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class GiftProjectCreateActivityTest {
    private val server = StandIn.server

    /**
     * Clearing first means server.last only sees requests made by this test's page.
     */
    private fun open(): GiftProjectCreateActivity {
        server.clear()
        return Robolectric.buildActivity(GiftProjectCreateActivity::class.java).setup().get()
    }

    /**
     * Reads a TextView's text as a String so it can be compared directly with expected strings.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Builds today plus days at hour:00:00 in the pattern the date fields show, so expectations
     * follow the run date; daysAhead(3, 10) is three days from now at 10:00:00.
     */
    private fun daysAhead(days: Int, hour: Int): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time)

    /** Taps image, waits for the template list of that image and picks its row at position. */
    private fun pickTemplate(image: View, listId: Int, position: Int) {
        image.performClick()
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(listId)?.childCount ?: 0 > position }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RecyclerView>(listId).getChildAt(position).performClick()
        // Waiting for the dialog to close makes sure the pick has been applied before the caller
        // asserts.
        awaitMain { !dialog.isShowing }
    }

    /**
     * Assumes the card's background is a ColorDrawable; any other drawable makes the cast throw.
     */
    private fun background(activity: Activity) = (activity.findViewById<View>(R.id.gift_show_cl).background as ColorDrawable).color

    @Test
    fun templatesChangeImageAndCardColourAndPickedProductsFillTheRows() {
        val gift = open()
        pickTemplate(gift.findViewById(R.id.gift_project_image1), R.id.recycler, 1)
        // The first image asks for templates with type "1"; the second image asks with type "2".
        assertEquals("1", server.last("fcbapp/img/list")!!.params["type"])
        assertEquals(listOf("https://img.example/gift/top_blue.png", "#1F8FE5"), listOf(gift.showUrl1, gift.bgColor))
        // The template's "#1F8FE5" is applied as a fully opaque colour, so the ARGB int is
        // 0xFF1F8FE5.
        assertEquals(0xFF1F8FE5.toInt(), background(gift))
        // a template without a colour changes the image; the card keeps its colour
        pickTemplate(gift.findViewById(R.id.gift_project_image1), R.id.recycler, 2)
        assertEquals("https://img.example/gift/top_plain.png", gift.showUrl1)
        assertEquals(0xFF1F8FE5.toInt(), background(gift))
        pickTemplate(gift.findViewById(R.id.gift_project_image2), R.id.select_rv, 1)
        assertEquals("2", server.last("fcbapp/img/list")!!.params["type"])
        assertEquals("https://img.example/gift/share_b.png", gift.showUrl2)

        gift.findViewById<View>(R.id.add_pro).performClick()
        // nextStartedActivityForResult consumes the recorded launch, so the later read after the
        // second tap sees only the second launch.
        val started = shadowOf(gift).nextStartedActivityForResult
        assertEquals(NewGiftProSelectActivity::class.java.name, started.intent.component!!.className)
        val picked = arrayListOf(
            SelectProductBean1(id = "P01", name = "可口可乐 330ml", price2 = "3.00", isSelect = true, qty = "2"),
            SelectProductBean1(id = "P02", name = "散装红枣", price2 = "16.80", isSelect = true, qty = "5"))
        // Hands the picked products back as the selection screen would, under the same
        // "select_pro_list" key.
        shadowOf(gift).receiveResult(started.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("select_pro_list", picked))
        val rows = gift.findViewById<RecyclerView>(R.id.recycler)
        // Rows are bound through the main looper, so the test waits until both picked products
        // have a row.
        awaitMain { rows.childCount == 2 }
        val first = rows.getChildAt(0)
        // A quantity of "2" reads "x2", and price2 "3.00" reads "¥3.00".
        assertEquals(listOf("x2", "可口可乐 330ml", "¥3.00"), listOf(R.id.gift_pro_num, R.id.gift_pro_name, R.id.gift_pro_tv).map { first.findViewById<TextView>(it).text.toString() })
        assertEquals("x5", rows.getChildAt(1).findViewById<TextView>(R.id.gift_pro_num).text.toString())
        // the next pick starts from the products picked
        gift.findViewById<View>(R.id.add_pro).performClick()
        val again = shadowOf(gift).nextStartedActivityForResult.intent.getParcelableArrayListExtra<SelectProductBean1>("select_pro_list")!!
        // The relaunch passes the current rows back with their quantities, so the selection screen
        // opens with P01×2 and P05…P02×5 already chosen.
        assertEquals(listOf("P01" to "2", "P02" to "5"), again.map { it.id to it.qty })
    }

    @Test
    fun theStartStaysBeforeTheEndAndTheEndAfterTheStart() {
        val gift = open()
        // pickTime(field, days, hour) chooses a day offset and hour on the field's wheel; the
        // field is then expected to read daysAhead with the same numbers.
        pickTime(gift.findViewById(R.id.get_end_date), 3, 10)
        assertEquals(daysAhead(3, 10), gift.text(R.id.get_end_date))
        // the start can't be set after the end: a later pick lands on the end
        pickTime(gift.findViewById(R.id.get_start_date), 3, 11)
        // A start of 3 days ahead at 11:00 would pass the end at 3 days ahead 10:00, so the start
        // is set to the end itself.
        assertEquals(daysAhead(3, 10), gift.text(R.id.get_start_date))
        pickTime(gift.findViewById(R.id.get_start_date), 1, 8)
        assertEquals(daysAhead(1, 8), gift.text(R.id.get_start_date))
        // the end offers no day before the start, nor an earlier hour on it
        pickTime(gift.findViewById(R.id.get_end_date), 0, 6)
        // The end wheel begins at the start, 1 day ahead at 8:00, so a day offset of 0 is the
        // start's day and 6:00 is not offered; the end lands on the start.
        assertEquals(daysAhead(1, 8), gift.text(R.id.get_end_date))
    }
}
