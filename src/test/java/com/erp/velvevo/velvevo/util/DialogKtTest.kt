/*
 * Builds each dialog from DialogKt over a ServiceConnectActivity and drives its buttons. listener
 * gives an InputClickListener whose callbacks append a tag, plus any text or item names, to calls.
 * Comparing calls checks both which callbacks ran and their order. row idles the main looper, then
 * measures and lays out the dialog's RecyclerView at a fixed size so view holders exist before a
 * row is read or clicked. Dialogs are fetched with ShadowDialog.getLatestDialog, so each lookup
 * must follow right after the dialog it means was created.
 */
package com.erp.velvevo.velvevo.util

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.activity.home.ServiceConnectActivity
import com.erp.velvevo.velvevo.activity.mine.WebviewActivity
import com.velvevo.business.common.DeptBean
import com.velvevo.business.erp.CouponPosBean
import com.velvevo.business.erp.PosCardBean
import com.velvevo.business.erp.ReturnReasons
import com.velvevo.business.erp.SelectProductBean1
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

/** The dialogs of DialogKt.kt that no screen in the build opens yet, shown over a real screen. */
@RunWith(RobolectricTestRunner::class)
class DialogKtTest {
    /**
     * JUnit makes a new instance per test, so the activity and calls start fresh in each test.
     */
    private val activity = Robolectric.buildActivity(ServiceConnectActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.row(list: Int, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = findViewById<RecyclerView>(list)
        // Without a measure and layout the list binds no holders, and
        // findViewHolderForAdapterPosition would return null, failing the !!. The 5000 px height
        // leaves room for every row these tests use.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 5000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * click records the bare tag. invoke adds the text. onClick3 and onClick1 add the names joined
     * with ", ".
     */
    private fun listener(name: String) = object : InputClickListener {
        override fun click() { calls += name }
        override fun invoke(msg: String) { calls += "$name:$msg" }
        override fun onClick3(list: ArrayList<DeptBean>) { calls += "$name:" + list.joinToString { it.name } }
        override fun onClick1(list: ArrayList<SelectProductBean1>) { calls += "$name:" + list.joinToString { it.name } }
    }

    @Test
    fun inputDialogsRefuseEmptyTextAndHandTheTextOn() {
        // Only a confirm listener is passed, and the cancel button is hidden.
        createInputOptionDialog(activity, confirm = listener("reason"))
        var dialog = latest()
        assertEquals(View.GONE, dialog.findViewById<View>(com.velvevo.oss.R.id.dialog_cancel).visibility)
        dialog.click(com.velvevo.oss.R.id.dialog_confirm)
        // Empty text is refused with a toast, and no callback runs.
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.dialog_tv).setText("缺货")
        dialog.click(com.velvevo.oss.R.id.dialog_confirm)
        assertFalse(dialog.isShowing)

        createInputOrderCheckDialog(activity, confirm = listener("code"))
        dialog = latest()
        dialog.click(com.velvevo.oss.R.id.dialog_confirm)
        assertEquals("核销码不能为空", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.dialog_tv).setText("8866")
        dialog.click(com.velvevo.oss.R.id.dialog_confirm)
        // There is one entry per dialog: the refused empty confirms never reached the listener.
        assertEquals(listOf("reason:缺货", "code:8866"), calls)
    }

    @Test
    fun updateAndAgreementDialogsCallBackTheirButtons() {
        createUpdateDialog(activity, listener("update"), listener("later"), "1")
        var dialog = latest()
        // The "1" argument makes the update dialog non-cancelable, and "0" makes it cancelable.
        assertFalse(shadowOf(dialog).isCancelable)
        // Closing calls the second listener, so "later" is recorded before "update".
        dialog.click(R.id.iv_close_dialog)
        createUpdateDialog(activity, listener("update"), listener("later"), "0")
        assertTrue(shadowOf(latest()).isCancelable)
        latest().click(R.id.tv_confirm)

        createCustomerDialog(activity, "用户协议", "请阅读<b>条款</b>", true, false, listener("agree"))
        dialog = latest()
        // The text is rendered as HTML, so the <b> tags do not appear in the shown text.
        assertEquals(listOf("用户协议", "请阅读条款"), listOf(dialog.text(com.velvevo.oss.R.id.dialog_title), dialog.text(R.id.dialog_tv)))
        assertEquals(View.GONE, dialog.findViewById<View>(com.velvevo.oss.R.id.dialog_cancel).visibility)
        dialog.click(com.velvevo.oss.R.id.dialog_confirm)
        assertEquals(listOf("later", "update", "agree"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun returnReasonsNeedOneTickedReason() {
        val reasons = listOf(ReturnReasons("不想要了"), ReturnReasons("商品破损"))
        createReturnReasons(activity, reasons, listener("reasons"))
        val dialog = latest()
        assertEquals("商品破损", dialog.row(R.id.recyclerview, 1).findViewById<TextView>(R.id.pro_name).text.toString())
        dialog.click(R.id.confirm)
        assertEquals("请选择退款理由", ShadowToast.getTextOfLatestToast())
        dialog.row(R.id.recyclerview, 1).findViewById<View>(R.id.select_iv).performClick()
        assertTrue(dialog.row(R.id.recyclerview, 1).findViewById<View>(R.id.select_iv).isSelected)
        dialog.click(R.id.confirm)
        // The dialog writes the tick into the passed beans: the untouched reason keeps a null
        // isSelect and the ticked one becomes true.
        assertEquals(listOf(null, true), reasons.map { it.isSelect })
        // The reasons listener is called through click(), so only the bare tag is recorded.
        assertEquals(listOf("reasons"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun storeSelectionHandsTheRemainingStoresBack() {
        val stores = arrayListOf(DeptBean("S01", "一店", "1", "1", "一店"), DeptBean("S02", "二店", "1", "2", "二店"))
        createStoreSelect(activity, stores, listener("close"), listener("confirm"))
        var dialog = latest()
        assertEquals("已选2个", dialog.text(R.id.select_num))
        // Deleting a row removes that store and updates the count from 2 to 1.
        dialog.row(R.id.recyclerview, 0).findViewById<View>(R.id.delet).performClick()
        assertEquals("已选1个", dialog.text(R.id.select_num))
        dialog.click(R.id.confirm)
        assertFalse(dialog.isShowing)

        createStoreSelect(activity, arrayListOf(DeptBean("S03", "三店", "1", "3", "三店")), listener("close"), listener("confirm"))
        dialog = latest()
        dialog.row(R.id.recyclerview, 0).findViewById<View>(R.id.delet).performClick()
        dialog.click(R.id.confirm)
        // With no store left, confirm is refused with a toast.
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast())
        dialog.click(R.id.cancle)
        // Confirm hands back the store that remained. Cancel calls the close listener with an
        // empty list, so its entry has nothing after the colon.
        assertEquals(listOf("confirm:二店", "close:"), calls)
    }

    @Test
    fun giftProductSelectionHandsTheRemainingProductsBack() {
        val products = arrayListOf(SelectProductBean1(name = "奶粉", commodityName = "奶粉", skuSalesPrice = "12.50"),
            SelectProductBean1(name = "纸尿裤", commodityName = "纸尿裤", skuSalesPrice = "8"))
        createSeckillProList1(activity, products, listener("close"), listener("confirm"))
        val dialog = latest()
        val first = dialog.row(R.id.recyclerview, 0)
        // The price "12.50" is split into an integer part "12" and a decimal part "50".
        assertEquals(listOf("奶粉", "12", "50"), listOf(R.id.name_tv, R.id.product_price_int, R.id.product_price_xiaoshu).map { first.findViewById<TextView>(it).text.toString() })
        first.findViewById<View>(R.id.delet).performClick()
        dialog.click(R.id.confirm)
        // After the first row is deleted, only 纸尿裤 is handed to confirm.
        assertEquals(listOf("confirm:纸尿裤"), calls)
    }

    @Test
    fun privacyConsentNeedsTheTickedBox() {
        val answers = mutableListOf<String>()
        // The first lambda runs on reject and the second on agree.
        createSecretDialog(activity, { answers += "reject" }, { answers += "agree" })
        val dialog = latest()
        assertTrue(dialog.text(com.velvevo.oss.R.id.dialog_content).contains("《隐私政策》"))
        dialog.click(R.id.dialog_policy)
        assertEquals(WebviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Agree is refused after one tap on the box and accepted after a second tap, so the box
        // starts ticked.
        dialog.click(R.id.secret_checkbox)
        dialog.click(R.id.secret_agree)
        assertEquals("请勾选并同意婴小象隐私政策", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.click(R.id.secret_checkbox)
        dialog.click(R.id.secret_agree)
        assertFalse(dialog.isShowing)

        createSecretDialog(activity, { answers += "reject" }, { answers += "agree" })
        latest().click(R.id.secret_reject)
        // The first dialog was agreed to and the second rejected, and each answer is recorded
        // once.
        assertEquals(listOf("agree", "reject"), answers)
    }

    @Test
    fun posCouponsAddUpTheTickedFaceValues() {
        val results = mutableListOf<String>()
        val coupons = arrayListOf(CouponPosBean("满50减5", "全场", "5", false), CouponPosBean("满100减10", "奶粉", "10.00", false),
            CouponPosBean("满30减2.5", "纸品", "2.5", false))
        createPosCouponList(activity, coupons) { results += it }
        val dialog = latest()
        // Closing this dialog with nothing ticked adds the first entry of results.
        dialog.click(R.id.pos_bt)
        createPosCouponList(activity, coupons) { results += it }
        val again = latest()
        again.row(R.id.pos_rv, 0).performClick()
        again.row(R.id.pos_rv, 1).performClick()
        // The first two coupons are ticked: 5 + 10.00 = ¥15.00. The 2.5 coupon is not counted.
        assertEquals("¥15.00", again.text(R.id.total_amount))
        again.click(R.id.pos_bt)
        // The callback gets the total with two decimals and without the ¥ sign.
        assertEquals(listOf("", "15.00"), results)
        assertFalse(again.isShowing)
    }

    @Test
    fun posCardAmountsAddUp() {
        val results = mutableListOf<String>()
        var scanned: Dialog? = null
        val cards = arrayListOf(PosCardBean("C001"), PosCardBean("C002"))
        val dialog = createPosCard(activity, cards, "C001", { results += it }, { scanned = it })
        // The scanned code passed as "C001" fills the card field, and the total starts at ¥0.00.
        assertEquals(listOf("指定储值卡", "C001", "¥0.00"), listOf(dialog.text(R.id.filter_name), dialog.text(R.id.card_content), dialog.text(R.id.total_amount)))
        dialog.row(R.id.pos_rv, 0).findViewById<EditText>(R.id.amount).setText("12.5")
        dialog.row(R.id.pos_rv, 1).findViewById<EditText>(R.id.amount).setText("3")
        // The total is recomputed as amounts are typed: 12.5 + 3 = ¥15.50.
        assertEquals("¥15.50", dialog.text(R.id.total_amount))
        dialog.click(R.id.scan)
        // The scan callback receives the same dialog instance.
        assertTrue(scanned === dialog)
        dialog.click(R.id.pos_bt)
        // The callback gets "15.5", not the two-decimal text shown in the dialog.
        assertEquals(listOf("15.5"), results)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun posCardRowsScrolledOntoOtherCardsWriteOnlyThoseCards() {
        // Twelve cards in a 400 px list do not all fit, so scrolling reuses row views for other
        // cards.
        val cards = ArrayList((1..12).map { PosCardBean("C$it") })
        val dialog = createPosCard(activity, cards, "", {}, {})
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = dialog.findViewById<RecyclerView>(R.id.pos_rv)
        val lay = { recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); recycler.layout(0, 0, 1080, 400) }
        lay()
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.amount).setText("5")
        // 30 × 60 = 1800 px of scrolling moves the first card's row off screen.
        repeat(30) { recycler.scrollBy(0, 60) }
        lay()
        (0 until recycler.childCount).forEach { recycler.getChildAt(it).findViewById<EditText>(R.id.amount).setText("1") }
        // The expected total is 5 from card C1 plus 1 for each card now shown. Typing into reused
        // views must change only the cards they now show; if it also changed C1, the sum would not
        // match.
        assertEquals("¥${5 + recycler.childCount}.00", dialog.text(R.id.total_amount))
    }
}
