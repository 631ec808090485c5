/*
 * Tests StorageOrderDetailActivity, which loads an order by id and bizCategory, builds one row per
 * line in a container, and on confirm posts the receipt to an endpoint chosen by the category.
 * open() clears the log, starts the page with both extras and waits for the first row. confirm()
 * waits for the page to finish after the post. The cases cover a sub-order (1), a supply order
 * (3), a category 5 order whose quantities start filled, outer (7) and inner (9) transfers, and a
 * transfer detail that has no line list.
 */
package com.erp.velvevo.velvevo.activity.mine.storage

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StorageOrderDetailActivityTest {
    private val server = StandIn.server

    private fun open(id: String, bizCategory: String): StorageOrderDetailActivity {
        server.clear()
        val intent = Intent().putExtra("id", id).putExtra("bizCategory", bizCategory)
        val activity = Robolectric.buildActivity(StorageOrderDetailActivity::class.java, intent).setup().get()
        // Rows are added only after the detail reply, so a non-empty container means the data has
        // arrived.
        awaitMain { activity.findViewById<LinearLayout>(R.id.container).childCount > 0 }
        return activity
    }

    private fun StorageOrderDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun StorageOrderDetailActivity.row(i: Int) = findViewById<LinearLayout>(R.id.container).getChildAt(i)
    private fun StorageOrderDetailActivity.confirm() {
        findViewById<View>(R.id.confirm).performClick()
        awaitMain { isFinishing }
    }

    @Test
    fun aSubOrderShowsItsLinesTheirInfoAndIsTakenIn() {
        val activity = open("42", "1")
        // Category 1 fetches its detail from suborder/detail/unimp with the id alone.
        assertEquals(mapOf("id" to "42"), server.last("suborder/detail/unimp")!!.params)
        assertEquals("发货单号：", activity.text(R.id.storage_order_code_tv))
        assertEquals("RK2026120001", activity.text(R.id.storage_order_code))
        assertEquals("示例仓", activity.text(R.id.storage_supplier))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.storage_train_history).visibility)
        assertEquals("示例商品一", activity.row(0).findViewById<TextView>(R.id.item_name).text.toString())

        activity.row(0).findViewById<View>(R.id.more_info).performClick()
        val info = ShadowDialog.getLatestDialog()
        assertEquals(true, info.isShowing)
        // The info dialog for a line shows its quantity and its amount on two lines.
        assertEquals("数量：4\n金额：9.90", info.findViewById<TextView>(android.R.id.message).text.toString())
        info.dismiss()

        activity.confirm()
        val sent = server.last("cardtip/suborder/imp")!!.params
        assertEquals("42", sent["id"])
        // details is a JSON string pairing each line id with its received quantity; here the
        // single line goes out at its full 4.
        assertEquals("""[{"id":"r1","realQty":"4"}]""", sent["details"])
    }

    @Test
    fun aSupplyOrderIsFilledInFullAndSentWithItsRemark() {
        val activity = open("300", "3")
        // Category 3 uses order/supply/detail and sends the id under orderId.
        assertEquals(mapOf("orderId" to "300"), server.last("order/supply/detail")!!.params)
        assertEquals("供货单位：", activity.text(R.id.storage_supplier_tv))
        assertEquals("x5", activity.row(0).findViewById<TextView>(R.id.order_qty).text.toString())
        // For category 3 the received quantity starts empty, even though 5 were ordered.
        assertEquals("", activity.row(0).findViewById<EditText>(R.id.storage_qty).text.toString())
        activity.row(1).findViewById<EditText>(R.id.storage_qty).setText("1")

        // The fill-all button sets every line to its ordered quantity and overwrites the 1 typed
        // into the second line, giving 5 and 2.
        activity.findViewById<View>(R.id.more_setting_qty).performClick()
        assertEquals(listOf("5", "2"), (0..1).map { activity.row(it).findViewById<EditText>(R.id.storage_qty).text.toString() })

        activity.confirm()
        val sent = server.last("order/supply/order/confirm/imp")!!.params
        assertEquals("300", sent["orderId"])
        // The test never types a description, so the one sent is the remark from the detail reply.
        assertEquals("到货请验收", sent["description"])
        val lines = JSONArray(sent["orderImpDetailList"] as String)
        assertEquals(listOf("5", "2"), (0..1).map { lines.getJSONObject(it).getString("impTotalQtyReg") })
    }

    @Test
    fun aCategoryFiveOrderStartsFullAndSendsTheEditedQuantity() {
        val activity = open("300", "5")
        // Category 5 hides the fill-all button because its lines already start at their ordered
        // quantities.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.more_setting_qty).visibility)
        assertEquals("5", activity.row(0).findViewById<EditText>(R.id.storage_qty).text.toString())
        activity.row(0).findViewById<EditText>(R.id.storage_qty).setText("3")

        activity.confirm()
        val lines = JSONArray(server.last("order/supply/order/confirm/imp")!!.params["orderImpDetailList"] as String)
        // The edited first line goes out as 3 and the untouched second at its prefilled 2, each
        // with its orderDetailId.
        assertEquals(listOf("3", "2"), (0..1).map { lines.getJSONObject(it).getString("impTotalQtyReg") })
        assertEquals("od2", lines.getJSONObject(1).getString("orderDetailId"))
    }

    @Test
    fun transfersInSendOnlyTheirIdToTheirOwnEndpoint() {
        val outer = open("70", "7")
        // Transfers fetch their detail by transferId; category 7 labels the total as a purchase
        // total and hides the option row.
        assertEquals(mapOf("transferId" to "70"), server.last("outertransfermanage/in/detail")!!.params)
        assertEquals("购入总数量：", outer.text(R.id.storage_order_qty_tv))
        assertEquals("4", outer.text(R.id.storage_order_qty))
        assertEquals(View.GONE, outer.findViewById<View>(R.id.storage_order_option).visibility)
        outer.confirm()
        // Confirming a transfer posts only its transferId.
        assertEquals(mapOf("transferId" to "70"), server.last("outertransfermanage/in")!!.params)

        // open() clears the log again, so the checks below see only the inner transfer's requests.
        val inner = open("90", "9")
        assertEquals("调拨总数量：", inner.text(R.id.storage_order_qty_tv))
        inner.confirm()
        assertEquals(mapOf("transferId" to "90"), server.last("innertransfermanage/in")!!.params)
        // The inner transfer must not post to the outer endpoint.
        assertEquals(0, server.requestsTo("outertransfermanage/in").size)
    }

    @Test
    fun aTransferWithNoDetailListShowsAZeroTotal() {
        // Inside the block, withStandInReplies answers the outer transfer detail path with this
        // body, which has neither a line list nor a quantity total.
        withStandInReplies(mapOf("fcbapp_v2/cardtip/outertransfermanage/in/detail" to
                """{"status": 0, "message": "", "data": {"description": "", "toSOName": "本店", "totalTaxAmount": "0"}}""")) {
            val intent = Intent().putExtra("id", "71").putExtra("bizCategory", "7")
            val page = Robolectric.buildActivity(StorageOrderDetailActivity::class.java, intent).setup().get()
            // For a transfer, toSOName fills the code field, so seeing that name means the page
            // has rendered.
            awaitMain { page.text(R.id.storage_order_code) == "本店" }
            // Without a detail list, the total shows 0 instead of staying blank.
            assertEquals("0", page.text(R.id.storage_order_qty))
        }
    }
}
