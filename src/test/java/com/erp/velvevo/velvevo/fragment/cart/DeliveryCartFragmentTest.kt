/*
 * Exercises the delivery cart on MainActivity's cart tab: select all, edit-mode delete, set
 * selection and a settle that stops at a dialog for lines that cannot be ordered. openCart waits
 * until a row of the set is bound. check finds a product's check box by walking the whole window's
 * view tree to the name view with that text and taking the box from its parent, so it does not
 * depend on which list holds the row. Requests are read back from StandIn.server. problemDialog
 * waits for the two-button dialog that has click2.
 */
package com.erp.velvevo.velvevo.fragment.cart

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.MainActivity
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.RECEIVERS
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The delivery cart on the store main screen's cart tab (rows c1 奶粉 100×2, c2 纸尿裤 50, set s1 = c3 30 + c4 20). */
@RunWith(RobolectricTestRunner::class)
class DeliveryCartFragmentTest {
    private val server = StandIn.server

    @Before
    fun clear() {
        server.clear()
        RECEIVERS.clear()
    }

    private fun openCart(): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RadioButton>(R.id.navigation_cart).performClick()
        // Waiting on a good of the set means the rows, set rows included, have been bound.
        awaitMain { check(main, "婴儿润肤乳") != null }
        return main
    }

    /**
     * A depth-first walk that includes v itself and yields each parent before its children.
     */
    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + if (v is ViewGroup) (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else emptySequence()

    /** The check box of the product row named name. */
    private fun check(main: Activity, name: String): VelveVoImageState? =
        views(main.window.decorView).firstOrNull { it.id == R.id.cart_pro_name && (it as TextView).text == name }
            ?.let { (it.parent as View).findViewById(R.id.cart_pro_check) }

    private fun problemDialog(): Dialog {
        // Other dialogs may still be showing, so only showing dialogs with click2 count, and the
        // last one is the newest.
        awaitMain { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.click2) != null } }
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.click2) != null }
    }

    private fun text(main: Activity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun selectAllAndOneDeleteAndSettleAroundAProblemLine() {
        val main = openCart()
        val all = main.findViewById<VelveVoImageState>(R.id.cart_list_select)
        all.performClick()   // select all: every id, set goods included, goes to the server
        awaitMain { text(main, R.id.cart_list_account) == "结算(4)" }
        // The set s1 is sent as its two goods, c3 and c4, so four ids go to the server.
        assertEquals(listOf("c1", "c2", "c3", "c4"), server.last("cart/select/")!!.params["ids"])
        // ¥300.00 = 100×2 for c1 + 50 for c2 + 30 for c3 + 20 for c4.
        assertEquals("¥300.00", text(main, R.id.cart_amount))
        all.performClick()
        awaitMain { text(main, R.id.cart_list_account) == "结算(0)" }
        assertNotNull(server.last("cart/select/cancel"))

        main.findViewById<View>(R.id.cart_edit).performClick()   // edit mode: delete the checked row
        // In edit mode the settle button becomes the delete button.
        assertEquals("删除", text(main, R.id.cart_list_account))
        check(main, "纸尿裤L码")!!.performClick()
        main.findViewById<View>(R.id.cart_list_account).performClick()
        // The second listProduct request is the reload after the delete.
        awaitMain { server.requestsTo("cart/listProduct").size == 2 && !check(main, "纸尿裤L码")!!.isCheck }
        assertEquals(listOf("c2"), server.last("cart/delete")!!.params["ids"])
        assertEquals(listOf("p2"), server.last("cart/delete")!!.params["productIds"])
        main.findViewById<View>(R.id.cart_edit).performClick()

        check(main, "婴儿洗发水")!!.performClick()   // one good of a set checks the whole set
        assertTrue(check(main, "婴儿润肤乳")!!.isCheck)
        check(main, "婴儿奶粉1段")!!.performClick()
        // Three lines are counted: c1 plus c3 and c4 of the set. ¥250.00 = 200 + 30 + 20.
        assertEquals("结算(3)", text(main, R.id.cart_list_account))
        assertEquals("¥250.00", text(main, R.id.cart_amount))
        main.findViewById<View>(R.id.cart_list_account).performClick()   // c1 can't be ordered
        val dialog = problemDialog()
        assertEquals("婴儿奶粉1段库存不足，无法下单", dialog.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content).text.toString())
        assertEquals("删除问题商品并下单", dialog.findViewById<TextView>(R.id.click2).text.toString())
        // click2 deletes the problem line c1 (product p1) and then orders the rest.
        dialog.findViewById<View>(R.id.click2).performClick()
        // The first order/generate request reported the problem; the second places the order for
        // c3 and c4.
        awaitMain { server.requestsTo("order/generate").size == 2 }
        assertEquals(listOf("c1"), server.last("cart/delete")!!.params["ids"])
        assertEquals(listOf("p1"), server.last("cart/delete")!!.params["productIds"])
        assertEquals(listOf("c3", "c4"), server.last("order/generate")!!.params["ids"])
        awaitMain { ShadowToast.getTextOfLatestToast() == "下单成功" }
    }

    @Test
    fun nothingSelectedOnlyWarnsAndOnlyProblemLinesAreDeletedWithoutAnOrder() {
        val main = openCart()
        main.findViewById<View>(R.id.cart_list_account).performClick()
        // With nothing checked, settling only shows a toast and sends no order request.
        assertEquals("您还未选择商品哦！", ShadowToast.getTextOfLatestToast())
        assertTrue(server.requestsTo("order/generate").isEmpty())

        check(main, "纸尿裤L码")!!.performClick()
        main.findViewById<View>(R.id.cart_list_account).performClick()
        val dialog = problemDialog()
        // When the only checked line is a problem, click2 offers deletion alone.
        assertEquals("删除问题商品", dialog.findViewById<TextView>(R.id.click2).text.toString())
        dialog.findViewById<View>(R.id.click2).performClick()
        awaitMain { server.requestsTo("cart/listProduct").size == 2 }
        assertEquals(listOf("c2"), server.last("cart/delete")!!.params["ids"])
        // The single order/generate request is the one that found the problem. No order follows
        // the delete.
        assertEquals(1, server.requestsTo("order/generate").size)
    }
}
