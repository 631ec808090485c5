/*
 * Opens PreAllOrderDetailActivity for pre-order P100 and checks the fields it fills from the
 * server's detail reply. It then uses the return button and the approve button, each only after
 * its confirm dialog. A Receiver added to the global RECEIVERS list records the notice type each
 * action broadcasts, and the test removes it at the end. Each action runs on a freshly opened
 * activity, because a confirmed action finishes the activity it ran on.
 */
package com.erp.aiqin.aiqin.activity.home.preorder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.Receiver
import com.velvevo.pub.util.RECEIVERS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PreAllOrderDetailActivityTest {
    /**
     * Shared server that serves the app's requests; this class never clears its request log, so
     * the checks read the latest request to a path.
     */
    private val server = StandIn.server
    private val notices = mutableListOf<String>()
    /**
     * Keeps only the first argument, the notice type, of each broadcast; the other four are
     * ignored.
     */
    private val listener = Receiver { type, _, _, _, _ -> notices.add(type) }

    /**
     * The intent carries preOrderId, reserveId and status. The detail loads off the main thread,
     * so the helper waits until the order code text is filled in.
     */
    private fun open(): PreAllOrderDetailActivity {
        val intent = Intent().putExtra("preOrderId", "P100").putExtra("reserveId", "R01").putExtra("status", "1")
        val activity = Robolectric.buildActivity(PreAllOrderDetailActivity::class.java, intent).setup().get()
        awaitMain { activity.findViewById<TextView>(R.id.pre_order_detail_code).text.isNotEmpty() }
        return activity
    }

    private fun text(activity: PreAllOrderDetailActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheOrderThenReturnsOrApprovesItAfterConfirming() {
        RECEIVERS.add(listener)
        val detail = open()
        // The activity sends the preOrderId extra as the "id" parameter of the detail request.
        assertEquals("P100", server.last("reserve/orderDetail")!!.params["id"])
        assertEquals("YD20261201001", text(detail, R.id.pre_order_detail_code))
        assertEquals("王芳", text(detail, R.id.pre_order_detail_apply_people))
        assertEquals("示例一店", text(detail, R.id.pre_order_detail_apply_store))
        assertEquals("共3种", text(detail, R.id.pre_order_detail_list_num))
        assertEquals("¥1280.50", text(detail, R.id.pre_order_detail_amount))
        assertEquals("按比例抵扣", text(detail, R.id.pre_order_detail_amount_rate_way))
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.pre_order_detail_recyclerview).adapter!!.itemCount)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.pre_order_detail_bottom_ll).visibility)

        detail.findViewById<View>(R.id.pre_order_detail_delet).performClick()
        // Tapping delete only opens the confirm dialog, so no return request exists before the
        // dialog's confirm is tapped.
        assertEquals(0, server.requestsTo("reserve/ho/order/return").size)
        ShadowDialog.getLatestDialog().findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        // The return request completes off the main thread; the activity finishes only after its
        // reply, so the test waits for that.
        awaitMain { detail.isFinishing }
        assertEquals("P100", server.last("reserve/ho/order/return")!!.params["id"])
        // An exact list, so the return must have sent exactly one notice by now.
        assertEquals(listOf("change_pre_order_return"), notices)

        // A second activity is opened because the first finished after its return was confirmed.
        val other = open()
        other.findViewById<View>(R.id.pre_order_detail_submit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        awaitMain { other.isFinishing }
        assertEquals("P100", server.last("reserve/ho/order/approve")!!.params["id"])
        // The check uses contains, because notices still holds the earlier return notice.
        assertTrue(notices.contains("change_pre_order_approve"))
        RECEIVERS.remove(listener)
    }
}
