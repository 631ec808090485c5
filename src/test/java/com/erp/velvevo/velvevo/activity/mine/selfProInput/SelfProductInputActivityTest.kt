/*
 * Tests SelfProductInputActivity, which looks up a scanned code and shows a dialog for prices,
 * quantity and cost. scan() clears the request log and sets the imid and store id preferences that
 * the stock request carries. It then opens the page, waits for the price setup, enters the code
 * and waits for the dialog. Confirming for a product that still has to be enabled sends
 * apply/enable and then stock/imp; for an enabled product it sends only stock/imp. Both cases end
 * with a success toast and an empty code field.
 */
package com.erp.velvevo.velvevo.activity.mine.selfProInput

import android.app.Dialog
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelfProductInputActivityTest {
    private val server = StandIn.server

    private fun scan(code: String): Pair<SelfProductInputActivity, Dialog> {
        server.clear()
        putSharedPreString("imid", "IM1")
        putSharedPreString("sp_store_id", "S1")
        val activity = Robolectric.buildActivity(SelfProductInputActivity::class.java).setup().get()
        // The test waits for the price setup to arrive, with two prices in use, before it scans
        // anything.
        awaitMain { activity.priceConfigBean.fsoUsePriceNum == 2 }
        activity.findViewById<VelveVoEditText>(R.id.self_pro_code).editText.setText(code)
        activity.findViewById<TextView>(R.id.self_pro_search).performClick()
        // The dialog counts as ready once its confirm button can be found.
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.zicai_confirm) != null }
        return activity to ShadowDialog.getLatestDialog()
    }

    private fun Dialog.type(id: Int, text: String) = findViewById<VelveVoEditText>(id).editText.setText(text)

    @Test
    fun aProductToEnableIsAppliedForThenStocked() {
        val (activity, dialog) = scan("6900000000011")
        assertEquals("零售价", dialog.findViewById<TextView>(R.id.zicai_price1_name).text.toString())
        dialog.type(R.id.zicai_price1, "2.80")
        dialog.type(R.id.zicai_add_qty, "12")
        dialog.type(R.id.zicai_add_price, "1.60")
        dialog.findViewById<TextView>(R.id.zicai_confirm).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "保存成功！" }
        // The enable toast comes before the final save toast, so showedToast searches every toast
        // shown, not just the latest one.
        assertTrue(ShadowToast.showedToast("商品启用成功！"))
        val apply = server.last("apply/enable")!!.params.mapValues { it.value.toString() }
        // price2 is never typed, so 2.20 is a value the page supplies itself; price1, qty and
        // price are the entered values.
        assertEquals(listOf("P11", "2.80", "2.20", "12", "1.60"), listOf(apply["productId"], apply["price1"], apply["price2"], apply["qty"], apply["price"]))
        val stock = server.last("stock/imp")!!.params.mapValues { it.value.toString() }
        // The stock request carries the imid and store id set in scan(), plus the same quantity
        // and cost as the enable request.
        assertEquals(listOf("IM1", "S1", "P11", "12", "1.60"), listOf(stock["imid"], stock["storeId"], stock["productId"], stock["qty"], stock["price"]))
        assertEquals("", activity.findViewById<VelveVoEditText>(R.id.self_pro_code).editText.text.toString())
    }

    @Test
    fun anEnabledProductIsOnlyStocked() {
        val (activity, dialog) = scan("6900000000028")
        dialog.type(R.id.zicai_add_qty, "5")
        dialog.type(R.id.zicai_add_price, "3.20")
        dialog.findViewById<TextView>(R.id.zicai_confirm).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "保存成功！" }
        // An already enabled product sends no enable request at all.
        assertEquals(0, server.requestsTo("apply/enable").size)
        val stock = server.last("stock/imp")!!.params.mapValues { it.value.toString() }
        assertEquals(listOf("P28", "5", "3.20"), listOf(stock["productId"], stock["qty"], stock["price"]))
        assertEquals("", activity.findViewById<VelveVoEditText>(R.id.self_pro_code).editText.text.toString())
    }
}
