/*
 * Exercises SpecialProDetailActivity against StandIn.server: the detail request built from the
 * intent extras, the fields shown for an in-stock and a sold-out product, the quantity dialog that
 * saves to the special cart, the arrival notice, the tab extra of the cart button and the tab
 * highlight after a tab tap. open() clears the server, starts the page with product, centre,
 * period and attribute ids, and waits until the product code is filled, so every test begins with
 * the detail already shown. enter() drives the quantity dialog, and saves() lists the cart save
 * requests made since open().
 */
package com.erp.velvevo.velvevo.activity.home

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.CartActivity
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpecialProDetailActivityTest {
    private val server = StandIn.server

    private fun open(productId: String): SpecialProDetailActivity {
        server.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), SpecialProDetailActivity::class.java)
            .putExtra("productId", productId).putExtra("dcId", "dc1").putExtra("periodId", "pd1").putExtra("saleAttributeId", "a1")
        val page = Robolectric.buildActivity(SpecialProDetailActivity::class.java, intent).setup().get()
        // Waiting for the product code lets each test assert on the shown detail without a wait of
        // its own.
        awaitMain { page.text(R.id.product_code).isNotEmpty() }
        return page
    }

    private fun SpecialProDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps 加入购物车 and confirms qty in the quantity dialog. */
    private fun SpecialProDetailActivity.enter(qty: String) {
        findViewById<View>(R.id.stock_detail_carr_tv).performClick()
        // The latest dialog is the quantity dialog that the tap above has just opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.order_des_input).setText(qty)
        dialog.findViewById<View>(R.id.order_des_confirm).performClick()
    }

    private fun saves() = server.requestsTo("cart/special/save")

    @Test
    fun detailShowsTheSpecialProduct() {
        val page = open("sp1")
        // The detail request carries exactly the four extras that open() passes, and no other
        // parameter.
        assertEquals(mapOf("productId" to "sp1", "dcId" to "dc1", "periodId" to "pd1", "saleAttributeId" to "a1"),
            server.last("product/new/special/detail")!!.params)
        // Only the end of the name is checked, so any prefix before it is allowed.
        assertTrue(page.text(R.id.pro_name).endsWith("婴儿奶粉2段900g"))
        assertEquals(listOf("¥168.00", "原价:¥218.00", "¥238.00", "20", "6月特供", "华东配送中心", "12", "促销：买2罐送勺"),
            listOf(R.id.pro_price, R.id.origin_price, R.id.retail_price, R.id.pro_distqty, R.id.pro_cell_description,
                R.id.pro_dc_name, R.id.pro_rtmarketqty, R.id.promotion_words).map { page.text(it) })
        assertTrue(page.text(R.id.tip_words).endsWith("限量供应"))
        // An in-stock quantity is drawn dark grey; the sold-out test below expects red for a stock
        // of 0.
        assertEquals(Color.parseColor("#333333"), page.findViewById<TextView>(R.id.pro_distqty).currentTextColor)
    }

    @Test
    fun theQuantityDialogSavesOnlyAChangedQuantity() {
        val page = open("sp1")
        // Of these three entries only the third produces a save, as the count below shows.
        page.enter("")
        page.enter("0")
        page.enter("4")
        awaitMain { page.orderQty == "4" }
        assertEquals(1, saves().size)
        // The save carries dcId dc2 rather than the dc1 from the intent, the same centre that the
        // arrival notice request uses.
        assertEquals(mapOf("productId" to "sp1", "dcId" to "dc2", "orderQty" to "4", "saleAttributeId" to "a1"), saves().last().params)
        // The cart badge reads 1 after the first save.
        assertEquals("1", page.text(R.id.stock_detail_car_num))

        // Entering 4 again matches the current quantity, and clearing it then saves an empty
        // orderQty, so the saves total two, in that order.
        page.enter("4")
        page.enter("")
        awaitMain { saves().size >= 2 && page.orderQty == "" }
        assertEquals(listOf("4", ""), saves().map { it.params["orderQty"] })
    }

    @Test
    fun arrivalNoticeIsAskedAtTheProductsCentre() {
        val page = open("sp1")
        page.findViewById<View>(R.id.arrival_notice).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "已设置到货通知" }
        assertEquals(mapOf("dcId" to "dc2", "productId" to "sp1"), server.last("arrivalNotice/saveArrivalNoticeProduct")!!.params)
    }

    @Test
    fun theCartOpensOnTheSpecialPageOnlyWhenItHoldsSpecialGoods() {
        val page = open("sp1")
        // With no special-cart count stored, the cart opens without the tab extra.
        page.findViewById<View>(R.id.stock_detail_order_cart).performClick()
        val plain = shadowOf(page).nextStartedActivity
        assertEquals(CartActivity::class.java.name, plain.component!!.className)
        // -1 is the default passed to getIntExtra, so it shows that the extra is absent.
        assertEquals(-1, plain.getIntExtra("BUNDLE_CAR_CURRENTITEM", -1))

        // With sp_cart_sc_num set to 3, the next tap adds BUNDLE_CAR_CURRENTITEM with value 2.
        putSharedPreString("sp_cart_sc_num", "3")
        page.findViewById<View>(R.id.stock_detail_order_cart).performClick()
        assertEquals(2, shadowOf(page).nextStartedActivity.getIntExtra("BUNDLE_CAR_CURRENTITEM", -1))
    }

    @Test
    fun afterATabTapTheHighlightFollowsTheUsersScrollAgain() {
        val page = open("sp1")
        val tabs = page.findViewById<TabLayout>(R.id.pro_tab)
        val scroll = page.findViewById<NestedScrollView>(R.id.pro_scroll)
        tabs.getTabAt(1)!!.select()   // 详情: the page scrolls toward it
        shadowOf(Looper.getMainLooper()).idle()
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))   // the user takes over
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // Scrolls to whichever of 1 and 2 differs from the current scrollY, so a scroll change
        // takes place in both cases.
        scroll.scrollTo(0, if (scroll.scrollY == 1) 2 else 1)
        // The highlight goes back to the first tab, following the user's scroll rather than the
        // earlier tab tap.
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun aSoldOutProductShowsItsStockInRedWithoutArrivalNoticeOrTips() {
        val page = open("sp2")
        assertEquals("0", page.text(R.id.pro_distqty))
        assertEquals(Color.parseColor("#FA4943"), page.findViewById<TextView>(R.id.pro_distqty).currentTextColor)
        assertEquals(View.GONE, page.findViewById<View>(R.id.arrival_notice).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.cl_tips).visibility)
    }
}
