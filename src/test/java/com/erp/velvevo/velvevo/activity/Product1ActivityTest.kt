/*
 * Opens Product1Activity with a productId extra and waits until the cart bar is visible, which the
 * tests take as the sign that the detail has been shown. The first test reads the price, codes and
 * tip texts for p1, then marks it collected, sets an arrival notice and opens the cart. The second
 * uses p2, which is already collected and in stock, with showDistQty on. Each toggle is checked
 * through the top drawable of the collect button and the toast that follows the reply.
 */
package com.erp.velvevo.velvevo.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.util.putSharedPreBoolean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Product1ActivityTest {
    private val server = StandIn.server

    private fun open(productId: String): Product1Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), Product1Activity::class.java).putExtra("productId", productId)
        val page = Robolectric.buildActivity(Product1Activity::class.java, intent).setup().get()
        // The cart bar is hidden until the detail reply is shown, so reading texts earlier would
        // find empty views.
        awaitMain { page.findViewById<View>(R.id.stock_detail_cart_rl).visibility == View.VISIBLE }
        return page
    }

    private fun Product1Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The drawable resource the collect button shows on top. */
    private fun Product1Activity.collectIcon() =
        shadowOf(findViewById<TextView>(R.id.stock_detail_order_save).compoundDrawables[1]).createdFromResId

    @Test
    fun detailShowsTheProductAndCollectsNotifiesAndOpensTheCart() {
        // With showDistQty false the inventory shows a stock word; with it true, p2 shows the
        // number 56.
        putSharedPreBoolean("showDistQty", false)
        val page = open("p1")
        // The product id from the intent extra is what the detail request sends.
        assertEquals("p1", server.last("product/new/newProductDetail")!!.params["productId"])
        assertEquals("¥198.00", page.text(R.id.pro_price))
        assertEquals("原价:¥218.00", page.text(R.id.pro_old_price))
        assertEquals("¥238.00", page.text(R.id.pro_tax_price))
        assertEquals("有货", page.text(R.id.dist_inventory))
        assertEquals("P0001", page.text(R.id.product_code))
        assertEquals("6900000000015", page.text(R.id.pro_bar_code))
        assertEquals("满2罐减20元", page.text(R.id.promotion_words))
        assertEquals("新批次已到货", page.text(R.id.tip_words))

        assertEquals(R.drawable.order_save_img, page.collectIcon())
        page.findViewById<View>(R.id.stock_detail_order_save).performClick()
        // The icon changes only after the collection reply arrives, so the test waits for it
        // rather than checking at once.
        awaitMain { page.collectIcon() == R.drawable.order_save_img_ok }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        // The collection request carries the dcId from the product detail.
        assertEquals("dc1", server.last("product/collection")!!.params["dcId"])

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.arrival_notice).visibility)
        page.findViewById<View>(R.id.arrival_notice).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "已设置到货通知" }
        // The arrival notice sends exactly two parameters, dcId and productId.
        assertEquals(mapOf("dcId" to "dc1", "productId" to "p1"), server.last("arrivalNotice/saveArrivalNoticeProduct")!!.params)

        page.findViewById<View>(R.id.stock_detail_order_cart).performClick()
        // The cart button starts CartActivity directly, with no request to wait for.
        assertEquals(CartActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCollectedProductWithStockShownIsUncollected() {
        putSharedPreBoolean("showDistQty", true)
        val page = open("p2")
        assertEquals("56", page.text(R.id.dist_inventory))
        // The arrival-notice button is hidden for p2 but shown for p1.
        assertEquals(View.GONE, page.findViewById<View>(R.id.arrival_notice).visibility)
        assertEquals(R.drawable.order_save_img_ok, page.collectIcon())
        page.findViewById<View>(R.id.stock_detail_order_save).performClick()
        awaitMain { page.collectIcon() == R.drawable.order_save_img }
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
    }
}
