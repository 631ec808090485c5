/*
 * Drives the dialogs through real view clicks on a Robolectric activity and reads each outcome
 * from three places: the value the callback stores in a local, the texts and icon resource ids of
 * the views, and whether confirm closed the dialog. The points helper fixes the order open, pick,
 * confirm, so each case supplies only its picks. The pay-type test also idles the main looper so
 * the RecyclerView binds its rows before and after the tap.
 */
package com.erp.velvevo.velvevo.util

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.velvevo.business.erp.PayTpyeBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The POS dialogs of Dialog.kt: points to use (none, the most, a typed number) and the pay type. */
@RunWith(RobolectricTestRunner::class)
class PosDialogTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity and no dialog
     * state carries over.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Reads a view's current text as a String so it can be compared with the expected label.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Gives the resource id the ImageView's drawable was created from, so ticked and unticked
     * states are compared as R.mipmap ids rather than as bitmaps.
     */
    private fun Dialog.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /** Opens the points dialog (at most 500 of 800 points, 100 points a yuan), does [pick], confirms. */
    private fun points(preset: String, pick: Dialog.() -> Unit): String? {
        // Stays null unless confirm fires the callback, so a null return shows the callback never
        // ran.
        var used: String? = null
        val dialog = createPosPoint(activity, preset, "500", "800", "100") { used = it }
        dialog.pick()
        dialog.findViewById<View>(R.id.confirm).performClick()
        // Confirm must both deliver the value and close the dialog, and this is checked for every
        // case.
        assertFalse(dialog.isShowing)
        return used
    }

    @Test
    fun noneTheMostOrATypedNumberOfPoints() {
        // With no preset, the none option starts ticked and the balance shows as (800); the most
        // usable is 500 points, and at 100 points a yuan that is ¥5.00. Tapping select2 moves the
        // tick, and confirm returns 500.
        assertEquals("500", points("") {
            assertEquals("(800)", text(R.id.dialog_pos_point))
            assertEquals("¥5.00", text(R.id.select_point_amount))
            assertEquals(R.mipmap.dialog_pos_point_select, icon(R.id.select1))
            findViewById<View>(R.id.select2).performClick()
            assertEquals(R.mipmap.dialog_pos_point_select, icon(R.id.select2))
            assertEquals(R.mipmap.dialog_pos_point_unselect, icon(R.id.select1))
        })
        assertEquals("250", points("") {
            // Typing 250 gives 2.5 yuan, which shows as ¥2.00. Typing does not tick select1, and
            // confirm returns the typed 250.
            findViewById<EditText>(R.id.customize_point).setText("250")
            assertEquals("¥2.00", text(R.id.customize_amount))   // whole yuan at the ratio
            assertEquals(R.mipmap.dialog_pos_point_unselect, icon(R.id.select1))
        })
        // A preset of 300 fills the typed field. Tapping select1 clears it, and confirm then
        // returns 0 instead of the preset.
        assertEquals("0", points("300") {
            assertEquals("300", text(R.id.customize_point))
            findViewById<View>(R.id.select1).performClick()
            assertEquals("", text(R.id.customize_point))
            // The description link opens a second dialog, so the latest-dialog lookup reads that
            // one, using the view ids from the com.velvevo.oss R class.
            findViewById<View>(R.id.dialog_pos_point_description).performClick()
            assertEquals("100积分抵1元", ShadowDialog.getLatestDialog().text(com.velvevo.oss.R.id.dialog_content))
        })
    }

    @Test
    fun aTappedPayTypeIsTheOnlyOneTicked() {
        // The first row starts selected, so tapping row 1 must also unselect row 0.
        val types = arrayListOf(PayTpyeBean("现金", isSelect = true), PayTpyeBean("银联卡"))
        var chosen: PayTpyeBean? = null
        val dialog = createPosPayType(activity, types) { chosen = it }
        // Idling lets the RecyclerView lay out and bind its rows. Without it
        // findViewHolderForAdapterPosition returns null and the !! throws.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The second idle runs the rebind that follows the tap, before the icons are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("银联卡", chosen!!.typeName)
        // The beans in the caller's list are changed in place: row 0 loses isSelect and row 1
        // gains it.
        assertEquals(listOf(false, true), types.map { it.isSelect })
        val icons = (0..1).map { shadowOf(rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.select).drawable).createdFromResId }
        // Rows that are not selected show dialog_pos_point_default, not the unselect icon that the
        // points dialog uses.
        assertEquals(listOf(R.mipmap.dialog_pos_point_default, R.mipmap.dialog_pos_point_select), icons)
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertFalse(dialog.isShowing)
    }
}
