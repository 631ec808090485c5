/*
 * Opens DirectOrderDetailActivity for a direct-send order, chosen by send_type and id, and drives
 * each of its states. An unsubmitted order ("2") takes edits, which the test follows through
 * supplier/update requests, then submit (which starts OrderCashActivity) and delete. A submitted
 * order ("1") offers the line list and withdrawal, and for id 9002 tracing. The last test serves a
 * changed detail reply through withStandInReplies so that remarks show in read-only dialogs. Each
 * open clears the server log, so request counts and last() refer to that activity only.
 */
package com.erp.aiqin.aiqin.activity.mine.dsorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.erp.aiqin.aiqin.activity.mine.trace.TraceListActivity
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.erp.velvevo.velvevo.activity.mine.OrderCashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.json.JSONObject
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.velvevo.oss.R as OssR

@RunWith(RobolectricTestRunner::class)
class DirectOrderDetailActivityTest {
    private val server = StandIn.server

    /**
     * The intent claims DirectSendOrderActivity as caller. The helper waits until the order code
     * is filled in, which shows the detail reply has been applied.
     */
    private fun open(type: String, id: String): DirectOrderDetailActivity {
        server.clear()
        val intent = Intent().putExtra("from", "DirectSendOrderActivity").putExtra("send_type", type).putExtra("id", id)
        val activity = Robolectric.buildActivity(DirectOrderDetailActivity::class.java, intent).setup().get()
        awaitMain { activity.text(R.id.order_detail_code).isNotEmpty() }
        return activity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Tapping a field opens an input dialog; the helper types into order_des_input and confirms,
     * and each confirm sends one supplier/update.
     */
    private fun Activity.edit(field: Int, value: String) {
        findViewById<View>(field).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.order_des_input).setText(value)
        dialog.findViewById<View>(R.id.order_des_confirm).performClick()
    }

    /**
     * Taps confirm on the dialog shown most recently.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()

    @Test
    fun anUnsubmittedOrderIsEditedSubmittedOrDeleted() {
        val activity = open("2", "9001")
        assertEquals(listOf("张三", "示例供应商", "待审核", "¥360.00", "资金账户可用余额(¥1000.00)"),
            listOf(R.id.detail_receiver, R.id.supply_unit_name, R.id.order_detail_state, R.id.detail_pay, R.id.detail_account).map { activity.text(it) })

        activity.edit(R.id.direct_order_id, "P-1")
        // Each edit is waited on by request count, so the second edit starts only after the first
        // update has been sent.
        awaitMain { server.requestsTo("supplier/update").size == 1 }
        activity.edit(R.id.detail_message_text, "尽快")
        awaitMain { server.requestsTo("supplier/update").size == 2 }
        // The second update still carries provOrderNo "P-1" from the first edit, so each update
        // sends every editable field, not just the one changed.
        assertEquals(mapOf("orderId" to "9001", "provOrderNo" to "P-1", "description" to "尽快"), server.last("supplier/update")!!.params)

        // Submit sends no request; it passes the order to OrderCashActivity through string extras.
        activity.findViewById<View>(R.id.order_detail_submit).performClick()
        val cash = shadowOf(activity).nextStartedActivity
        assertEquals(OrderCashActivity::class.java.name, cash.component!!.className)
        // Amounts go to OrderCashActivity without the ¥ sign shown on screen, for example "360.00"
        // for "¥360.00".
        assertEquals(listOf("360.00", "9001", "P-1", "尽快", "1000.00", "DS2026120001", "2"),
            listOf("transferAmount", "id", "supply_code", "supply_option", "availableBalance", "supply_order_code", "order_type").map { cash.getStringExtra(it) })

        activity.findViewById<View>(R.id.order_detail_delet).performClick()
        // Delete only opens the confirm dialog; the request waits for confirm.
        assertEquals(0, server.requestsTo("supplier/delete").size)
        confirm()
        awaitMain { activity.isFinishing }
        assertEquals(mapOf("orderId" to "9001"), server.last("supplier/delete")!!.params)
        // The -1 default would show that the extra is absent; the activity returns sendType 0
        // after a delete.
        assertEquals(0, shadowOf(activity).resultIntent.getIntExtra("sendType", -1))
    }

    @Test
    fun aSubmittedOrderIsWithdrawnOrTraced() {
        val activity = open("1", "9001")
        // A submitted order hides the delete/submit bar.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.order_detail_del_sub).visibility)
        activity.findViewById<View>(R.id.order_detail_list_show).performClick()
        val lines = shadowOf(activity).nextStartedActivity
        assertEquals(DirectOrderDetailListActivity::class.java.name, lines.component!!.className)
        assertEquals("9001", lines.getStringExtra("id"))
        activity.findViewById<View>(R.id.order_detail_cancel).performClick()
        confirm()
        awaitMain { activity.isFinishing }
        // Withdrawing a submitted order sends supplier/undo with just the order id.
        assertEquals(mapOf("orderId" to "9001"), server.last("supplier/undo")!!.params)

        val shipped = open("1", "9002")
        // For order 9002 the server's reply hides withdrawal, and the trace entry is tapped
        // instead.
        assertEquals(View.GONE, shipped.findViewById<View>(R.id.order_detail_cancel).visibility)
        shipped.findViewById<View>(R.id.order_trace).performClick()
        val trace = shadowOf(shipped).nextStartedActivity
        assertEquals(TraceListActivity::class.java.name, trace.component!!.className)
        assertEquals("9002", trace.getStringExtra("id"))
    }

    @Test
    fun remarksOfAShippedOrderShowReadOnly() {
        // Reads the detail reply file from the server's data directory and sets description and
        // supplierRemark on the data of its first variant, to be served for the 9002 open below.
        val detail = JSONObject(File(server.dataDir, "fcbapp_v2/order/supplier/detail.json").readText())
        detail.getJSONArray("variants").getJSONObject(0).getJSONObject("reply").getJSONObject("data")
            .put("description", "周末送货").put("supplierRemark", "已安排发货")
        // Requests inside the block go to a second server with this reply; the shared server is
        // restored afterwards.
        withStandInReplies(mapOf("fcbapp_v2/order/supplier/detail" to detail.toString())) {
            val shipped = open("1", "9002")
            // Each remark opens a dialog with cancel hidden; confirm closes it, and the text stays
            // readable from the closed dialog.
            fun remark(field: Int): String {
                shipped.findViewById<View>(field).performClick()
                val dialog = ShadowDialog.getLatestDialog()
                assertEquals(View.GONE, dialog.findViewById<View>(OssR.id.dialog_cancel).visibility)
                confirm()
                assertFalse(dialog.isShowing)
                return dialog.findViewById<TextView>(R.id.dialog_tv).text.toString()
            }
            assertEquals(listOf("周末送货", "已安排发货"), listOf(remark(R.id.detail_message_text), remark(R.id.detail_message_server_text)))
        }
    }
}
