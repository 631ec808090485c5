/*
 * Checks the Dialog.kt builders over a plain AppCompatActivity: two gift picture lists, the
 * select-2 list and the product edit dialog. Unlike the DialogKt tests, row here only idles the
 * main looper and relies on the dialog's own layout before reading a holder. Confirm keeps the
 * bean passed to the AlertDialog callback, so a test can tell whether the edit was saved and which
 * object was handed over.
 */
package com.erp.velvevo.velvevo.util

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.velvevo.business.erp.GiftImageBean
import com.velvevo.business.erp.MinProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The choice dialogs of Dialog.kt: gift pictures, select-2 and the mini-shop product edit. */
@RunWith(RobolectricTestRunner::class)
class DialogTest {
    private val server = StandIn.server   // pictures come from the stand-in
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun Dialog.row(listId: Int, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aChosenGiftPictureReachesTheCallback() {
        val pictures = listOf(GiftImageBean("http://img.example/a.png", "#FFEEDD"), GiftImageBean("http://img.example/b.png"))
        var chosen: GiftImageBean? = null
        val first = changeGiftImage1List(activity, pictures) { chosen = it }
        first.row(R.id.recycler, 1).performClick()
        // assertSame shows the callback gets the list element itself, and the tap also closes the
        // dialog.
        assertSame(pictures[1], chosen)
        assertFalse(first.isShowing)

        val second = changeGiftImage2List(activity, pictures) { chosen = it }
        second.row(R.id.select_rv, 0).performClick()
        assertSame(pictures[0], chosen)
        assertFalse(second.isShowing)
    }

    @Test
    fun select2HandsBackTheTappedItem() {
        var chosen: String? = null
        val dialog = createSelect2Dialog(activity, listOf("门店A", "门店B")) { chosen = it }
        assertFalse(dialog.isShowing)   // the caller shows it
        dialog.show()
        assertEquals("门店B", dialog.row(R.id.select_rv, 1).findViewById<TextView>(R.id.tv_value).text.toString())
        dialog.row(R.id.select_rv, 0).performClick()
        assertEquals("门店A", chosen)
        assertFalse(dialog.isShowing)
    }

    /**
     * The head-office prices (85.00 and 105.00) differ from the store ones (80.00 and 99.00) so a
     * switch shows in the fields. minPrice 90.00 is the floor the confirm check uses.
     */
    private fun product(supportDC: Int = 0) = MinProductBean(
        productCode = "P100", productName = "婴儿奶粉", usePointsNumber = "10", marketQty = "30", unit = "罐",
        costPrice = "80.00", price2 = "99.00", maxPrice = "120.00", minPrice = "90.00", hoCostPrice = "85.00", hoPrice2 = "105.00",
        supportPickUP = 1, supportDC = supportDC, updateDeliveryType = 0, offersPickUP = 1, offersDC = 1
    )

    /**
     * Only the MinProductBean overload records anything; the other overload does nothing.
     */
    private class Confirm : InputClickListener {
        var saved: MinProductBean? = null
        override fun onClick(msg: String, dialog: Dialog) {}
        override fun onClick(bean: MinProductBean, dialog: AlertDialog) {
            saved = bean
        }
    }

    @Test
    fun headOfficeDeliveryLocksThePricesAndTheEditIsSaved() {
        val bean = product()
        val confirm = Confirm()
        // Passing "0" labels the button 上架, while "1" labels it 保存.
        val dialog = createMinEditDialog(activity, bean, "0", confirm = confirm)
        assertEquals("P100 婴儿奶粉", dialog.text(R.id.product_name))
        assertEquals("上架", dialog.text(R.id.confirm))
        assertEquals("80.00", dialog.text(R.id.dialog_cost_price))
        // Row 0 is store pick-up and row 1 is head-office delivery.
        assertEquals("到店自提", dialog.row(R.id.recycler, 0).findViewById<TextView>(R.id.dialog_name).text.toString())
        val headOffice = dialog.row(R.id.recycler, 1)
        assertEquals("总部配送", headOffice.findViewById<TextView>(R.id.dialog_name).text.toString())

        headOffice.findViewById<View>(R.id.pro_info_bg).performClick()   // head office delivers: its prices apply
        assertEquals("85.00", dialog.text(R.id.dialog_cost_price))
        assertEquals("105.00", dialog.text(R.id.current_price))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cost_price_description).visibility)
        // Once the head office delivers, the current price can no longer be edited.
        assertFalse(dialog.findViewById<EditText>(R.id.current_price).isFocusable)

        dialog.findViewById<View>(R.id.confirm).performClick()
        assertSame(bean, confirm.saved)
        // The bean is changed in place: supportDC becomes 1, and the head-office prices are copied
        // into costPrice and price2.
        assertEquals(listOf(1, 1, "85.00", "105.00"), listOf(bean.supportPickUP, bean.supportDC, bean.costPrice, bean.price2))
    }

    @Test
    fun confirmChecksTheLowestPriceThenAsksAboutCommission() {
        val confirm = Confirm()
        val dialog = createMinEditDialog(activity, product(), "1", confirm = confirm)
        assertEquals("保存", dialog.text(R.id.confirm))
        // Text that is not a number is refused with the same lowest-price toast.
        dialog.findViewById<EditText>(R.id.current_price).setText(".")
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertEquals("现价不可以低于最低价", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.current_price).setText("89.99")
        dialog.findViewById<View>(R.id.confirm).performClick()
        // 89.99 is below minPrice 90.00, so it is refused and nothing is saved.
        assertEquals("现价不可以低于最低价", ShadowToast.getTextOfLatestToast())
        assertNull(confirm.saved)

        dialog.findViewById<EditText>(R.id.current_price).setText("99.00")   // store delivery only, cost below price
        dialog.findViewById<View>(R.id.confirm).performClick()
        val prompt = ShadowDialog.getLatestDialog()
        // Saving waits on this prompt, so the callback has not run yet.
        assertEquals("商品当前存在分佣，是否确认？", prompt.text(com.velvevo.oss.R.id.dialog_content))
        assertNull(confirm.saved)
        prompt.findViewById<View>(R.id.click2).performClick()
        // Only click2 on the prompt lets the edit through, with the price read from the field.
        assertEquals("99.00", confirm.saved!!.price2)
        assertTrue(dialog.isShowing)   // the caller closes the edit dialog
    }
}
