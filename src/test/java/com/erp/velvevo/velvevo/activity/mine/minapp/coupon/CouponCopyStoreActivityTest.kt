/*
 * Drives CouponCopyStoreActivity, where stores are picked to copy an activity to and are handed
 * back as ids. The helpers read the list's attached rows, keeping only views that have an
 * item_name. They also find a row by store name, report whether its box is ticked, and search by
 * typing text and sending Enter down and up. The long test, started with isOffset, covers paging,
 * the own store being locked, ticking, removal in the selection dialog, searching and confirming.
 * The short one, with isChilds, confirms two stores and checks the comma-joined ids. Both write
 * sp_store_id before the screen starts.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.coupon

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CouponCopyStoreActivityTest {
    private val server = StandIn.server

    private fun rows(activity: Activity): List<View> {
        val recycler = activity.findViewById<RecyclerView>(com.velvevo.oss.R.id.velvevo_recycler)
        // Only attached child views are read, so this reflects what the list shows rather than the
        // whole adapter.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_name) != null }
    }

    private fun row(activity: Activity, name: String) = rows(activity).first { it.findViewById<TextView>(R.id.item_name).text == name }

    private fun names(activity: Activity) = rows(activity).map { it.findViewById<TextView>(R.id.item_name).text.toString() }

    private fun ticked(activity: Activity, name: String) = row(activity, name).findViewById<VelveVoImageState>(R.id.store_select).isCheck

    private fun search(activity: Activity, text: String) {
        // The search starts from the Enter key, so both key events are sent after the text is set.
        val edit = activity.findViewById<VelveVoEditText>(R.id.et_search).editText
        edit.setText(text)
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun storesArePagedSearchedTickedTrimmedInTheSelectionAndReturnedAsIds() {
        server.clear()
        putSharedPreString("sp_store_id", "20001")
        val activity = Robolectric.buildActivity(CouponCopyStoreActivity::class.java,
            Intent().putExtra("isOffset", true)).setup().get()
        // The three stores come over two pages, pageIndex 1 then 2.
        awaitMain { names(activity).size == 3 }
        assertEquals(listOf("1", "2"), server.requestsTo("user/deptList").map { it.params["pageIndex"] })
        assertEquals("选择需要复制该新客活动的门店", activity.findViewById<TextView>(R.id.select_title).text.toString())
        // the own store can't be picked
        assertFalse(row(activity, "示例一店").findViewById<View>(R.id.item_all).isEnabled)
        assertFalse(row(activity, "示例一店").findViewById<View>(R.id.store_select).isEnabled)
        // Confirming with nothing ticked shows a toast asking for a store.
        activity.findViewById<View>(R.id.confirm).performClick()
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast())

        // Tapping either the whole row or its box ticks a store, and both count toward the total.
        row(activity, "示例二店").findViewById<View>(R.id.item_all).performClick()
        row(activity, "示例三店").findViewById<View>(R.id.store_select).performClick()
        awaitMain { ticked(activity, "示例二店") && ticked(activity, "示例三店") }
        assertEquals("已选2个", activity.findViewById<TextView>(R.id.select_num).text.toString())

        // the selection dialog: the store removed there is no longer ticked here
        val removed = activity.selectedMap.valueAt(0)
        val kept = activity.selectedMap.valueAt(1)
        activity.findViewById<View>(R.id.pro_select_cl).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val dialogRows = dialog.findViewById<RecyclerView>(R.id.recyclerview)
        awaitMain { dialogRows.childCount == 2 }
        assertEquals("已选2个", dialog.findViewById<TextView>(R.id.select_num).text.toString())
        assertEquals(listOf(removed.name, kept.name), (0..1).map { dialogRows.getChildAt(it).findViewById<TextView>(R.id.store_name).text.toString() })
        // The dialog's count drops at once; after confirm closes the dialog, the screen's count,
        // selectedMap and row ticks all follow.
        dialogRows.getChildAt(0).findViewById<View>(R.id.delet).performClick()
        assertEquals("已选1个", dialog.findViewById<TextView>(R.id.select_num).text.toString())
        dialog.findViewById<View>(R.id.confirm).performClick()
        awaitMain { !dialog.isShowing }
        assertEquals("已选1个", activity.findViewById<TextView>(R.id.select_num).text.toString())
        assertEquals(listOf(kept), activity.selectedMap.values.toList())
        assertFalse(ticked(activity, removed.name))
        assertTrue(ticked(activity, kept.name))

        // A search with no match empties the list and shows a toast, while the selection stays as
        // it was.
        search(activity, "无此店")
        awaitMain { names(activity).isEmpty() }
        assertEquals("没有搜索到可以匹配的内容！", ShadowToast.getTextOfLatestToast())
        search(activity, "二店")
        awaitMain { names(activity) == listOf("示例二店") }
        // A search sends its text as condition and starts again at page 1.
        assertEquals(mapOf("condition" to "二店", "pageIndex" to "1"), server.last("user/deptList")!!.params)
        assertEquals("已选1个", activity.findViewById<TextView>(R.id.select_num).text.toString())
        // Searching with empty text brings back all three stores.
        search(activity, "")
        awaitMain { names(activity).size == 3 }
        assertTrue(ticked(activity, kept.name))   // a reloaded row keeps its tick

        // Confirm first asks in a dialog that names how many stores get the copy; its confirm
        // button then finishes the screen with RESULT_OK.
        activity.findViewById<View>(R.id.confirm).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("确定向1家门店复制该门店新客活动？", ask.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content).text.toString())
        ask.findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // With one store left, fsoIds holds just that store's id.
        assertEquals(kept.id, shadowOf(activity).resultIntent.getStringExtra("fsoIds"))
    }

    @Test
    fun twoStoresForAChildActivityGoBackCommaJoined() {
        // The server's requests are not cleared here, so this test checks only the screen and its
        // result.
        putSharedPreString("sp_store_id", "20001")
        val activity = Robolectric.buildActivity(CouponCopyStoreActivity::class.java,
            Intent().putExtra("isChilds", true)).setup().get()
        awaitMain { names(activity).size == 3 }
        // With isChilds the title and question leave out the new-customer wording used with
        // isOffset.
        assertEquals("选择需要复制该活动的门店", activity.findViewById<TextView>(R.id.select_title).text.toString())
        row(activity, "示例二店").findViewById<View>(R.id.item_all).performClick()
        row(activity, "示例三店").findViewById<View>(R.id.item_all).performClick()
        activity.findViewById<View>(R.id.confirm).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("确定向2家门店复制该活动？", ask.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content).text.toString())
        ask.findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        // The ids are joined by commas in an order the test does not fix, so they are compared as
        // a set.
        assertEquals(setOf("20002", "20003"), shadowOf(activity).resultIntent.getStringExtra("fsoIds")!!.split(",").toSet())
    }
}
