/*
 * Opens NewGiftProSelectActivity with one product already picked and checks paging, ticking,
 * quantity steppers, search, sort, brand and price filtering, and the dialog of picked products.
 * The picks travel in and out as a parcelable list of SelectProductBean1 under "select_pro_list".
 * The helpers read rows straight from the recycler's attached children, and result() reads what
 * the activity returned on finishing. Quantities typed or stepped survive every reload, and picks
 * come back in the order they were made.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.newgift

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.SelectProductBean1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewGiftProSelectActivityTest {
    /**
     * Shared server; open() clears its log so each test's request counts start from zero.
     */
    private val server = StandIn.server

    /** Opens the pick as its caller does: the products picked so far, here P02 with 5. */
    private fun open(): NewGiftProSelectActivity {
        server.clear()
        // P02 arrives already ticked with quantity 5, as if picked on an earlier visit.
        val picked = arrayListOf(SelectProductBean1(id = "P02", name = "散装红枣", isSelect = true, qty = "5"))
        val intent = Intent().putParcelableArrayListExtra("select_pro_list", picked)
        val activity = Robolectric.buildActivity(NewGiftProSelectActivity::class.java, intent).setup().get()
        // Three rows show only after the second page loads, so the wait covers both list requests.
        awaitMain { names(activity).size == 3 }
        return activity
    }

    /**
     * Only attached children are seen, and rows without pro_name_tv (any other item views) are
     * dropped.
     */
    private fun rows(activity: Activity): List<View> {
        val recycler = activity.findViewById<RecyclerView>(com.velvevo.oss.R.id.velvevo_recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.findViewById<View>(R.id.pro_name_tv) != null }
    }

    private fun names(activity: Activity) = rows(activity).map { it.findViewById<TextView>(R.id.pro_name_tv).text.toString() }

    /**
     * first throws if no row with that name is on screen, which fails the test.
     */
    private fun row(activity: Activity, name: String) = rows(activity).first { it.findViewById<TextView>(R.id.pro_name_tv).text == name }

    private fun View.qty() = findViewById<EditText>(R.id.tv_num).text.toString()

    private fun View.ticked() = findViewById<VelveVoImageState>(R.id.pro_select).isCheck

    private fun Activity.selectNum() = findViewById<TextView>(R.id.select_num).text.toString()

    /**
     * The activity must have set RESULT_OK; picks come back as id-to-quantity pairs in returned
     * order.
     */
    private fun result(activity: Activity): List<Pair<String, String?>> {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableArrayListExtra<SelectProductBean1>("select_pro_list")!!.map { it.id to it.qty }
    }

    @Test
    fun productsArePagedTickedCountedAndReturnedWithTheirQuantities() {
        val activity = open()
        // Opening loads two pages, pageIndex 1 then 2.
        assertEquals(listOf("1", "2"), server.requestsTo("miniapp/product/productlist").map { it.params["pageIndex"] })
        assertTrue(row(activity, "散装红枣").ticked())
        assertEquals("5", row(activity, "散装红枣").qty())
        assertEquals("现价:¥3.00", row(activity, "可口可乐 330ml").findViewById<TextView>(R.id.cost_price_tv).text.toString())
        assertEquals("库存:48罐", row(activity, "可口可乐 330ml").findViewById<TextView>(R.id.pro_inventory).text.toString())
        // The count includes the picked P02 passed in.
        assertEquals("已选1件", activity.selectNum())

        // Tapping the row ticks the cola (P01) at 1, and + makes it 2; − takes P02 from 5 to 4;
        // ticking and unticking 农夫山泉 leaves it out, so 2 are picked.
        row(activity, "可口可乐 330ml").performClick()
        row(activity, "可口可乐 330ml").findViewById<View>(R.id.tv_add_click).performClick()
        row(activity, "散装红枣").findViewById<View>(R.id.tv_sub_click).performClick()
        row(activity, "农夫山泉 550ml").findViewById<View>(R.id.pro_select).performClick()
        row(activity, "农夫山泉 550ml").findViewById<View>(R.id.pro_select).performClick()   // ticked, then unticked
        assertEquals("已选2件", activity.selectNum())

        activity.findViewById<View>(R.id.confirm).performClick()
        assertTrue(activity.isFinishing)
        // P02, picked before opening, comes first and P01 second.
        assertEquals(listOf("P02" to "4", "P01" to "2"), result(activity))
    }

    @Test
    fun quantityButtonsStayWithinOneTo99999AndTypedTextMustBeANumber() {
        val activity = open()
        val row = row(activity, "可口可乐 330ml")
        // − at 1 stays at 1, the lower bound.
        row.findViewById<View>(R.id.tv_sub_click).performClick()
        assertEquals("1", row.qty())
        row.findViewById<EditText>(R.id.tv_num).setText("99999")
        // + at 99999 stays at 99999, the upper bound.
        row.findViewById<View>(R.id.tv_add_click).performClick()
        assertEquals("99999", row.qty())
        row.findViewById<EditText>(R.id.tv_num).setText("x")
        // Text that is not a number is reset to 1 when + is tapped.
        row.findViewById<View>(R.id.tv_add_click).performClick()
        assertEquals("1", row.qty())
        row.performClick()
        row.findViewById<EditText>(R.id.tv_num).setText("abc")
        activity.findViewById<View>(R.id.confirm).performClick()
        // The typed "abc" is not returned: P01 comes back with 1, and P02 keeps 5.
        assertEquals(listOf("P02" to "5", "P01" to "1"), result(activity))
    }

    @Test
    fun searchSortAndFilterReloadTheFirstPage() {
        val activity = open()
        // The brand list for the filter drawer is requested at open with an empty condition.
        assertEquals(mapOf("condition" to "", "status" to "1", "type" to "1"), server.last("miniapp/product/brandlist")!!.params)
        row(activity, "可口可乐 330ml").performClick()
        row(activity, "可口可乐 330ml").findViewById<EditText>(R.id.tv_num).setText("3")
        row(activity, "散装红枣").findViewById<EditText>(R.id.tv_num).setText("4")

        val search = activity.findViewById<VelveVoEditText>(R.id.toolbar_search1).editText
        search.setText("牙刷")
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        awaitMain { names(activity) == listOf("赠品牙刷") }
        assertEquals("1", server.last("product/productlist")!!.params["pageIndex"])
        // Tapping search with unchanged text sends nothing, so the count stays at 3: pages 1 and 2
        // from opening plus the search.
        activity.findViewById<View>(R.id.search_tv).performClick()   // the same text again: no request
        assertEquals(3, server.requestsTo("product/productlist").size)
        activity.findViewById<VelveVoEditText>(R.id.toolbar_search1).imageView.performClick()   // clear
        // Clearing reloads from page 1 with an empty productCondition; at least two rows are
        // awaited because the next page may still be loading.
        awaitMain { names(activity).size >= 2 }   // 2, then 3 once the next page loads
        assertEquals("", server.last("product/productlist")!!.params["productCondition"])

        activity.findViewById<View>(R.id.tv_sort).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.content_bg).visibility)
        // While the sort popup is open, content_bg dims the list; choosing an option closes both.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val options = popup.contentView.findViewById<RecyclerView>(R.id.recycler)
        // The popup's recycler is measured and laid out by hand so that view holders exist to tap.
        options.measure(0, 0)
        options.layout(0, 0, 600, 600)
        // The third option, 价格从高到低, maps to condition price2 with conditionType desc.
        options.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertFalse(popup.isShowing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content_bg).visibility)
        assertEquals("价格从高到低", activity.findViewById<TextView>(R.id.tv_sort_name).text.toString())
        awaitMain { server.last("product/productlist")!!.params["conditionType"] == "desc" }
        assertEquals("price2", server.last("product/productlist")!!.params["condition"])

        val drawer = activity.findViewById<DrawerLayout>(R.id.layout_drawer)
        activity.findViewById<View>(R.id.tv_filtrate).performClick()
        val brands = activity.findViewById<android.view.ViewGroup>(R.id.gl_brand)
        // The drawer lists the brands from the brand-list reply in order; the second one is B2.
        assertEquals(listOf("心相印", "维达"), (0 until brands.childCount).map { (brands.getChildAt(it) as TextView).text.toString() })
        brands.getChildAt(1).performClick()
        activity.findViewById<EditText>(R.id.price_start).setText("2")
        activity.findViewById<View>(R.id.filter_confirm).performClick()
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        awaitMain { server.last("product/productlist")!!.params["brandIds"] == "B2" }
        // The first request with brand B2 is page 1 and keeps the price start and the chosen sort.
        val params = server.requestsTo("product/productlist").first { it.params["brandIds"] == "B2" }.params
        assertEquals(listOf("1", "2", "price2", "desc"), listOf(params["pageIndex"], params["priceStart"], params["condition"], params["conditionType"]))
        activity.findViewById<View>(R.id.confirm).performClick()
        assertEquals(listOf("P02" to "4", "P01" to "3"), result(activity))   // typed quantities outlive the reloads
    }

    @Test
    fun theSelectionDialogDropsProductsAndItsConfirmReturnsAtOnce() {
        val activity = open()
        row(activity, "可口可乐 330ml").performClick()
        activity.findViewById<View>(R.id.pro_select_cl).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        var list = dialog.findViewById<RecyclerView>(R.id.recyclerview)
        awaitMain { list.childCount == 2 }
        // Row 1 is the cola, its price split into integer "3" and decimals "00"; row 0 is P02.
        assertEquals(listOf("可口可乐 330ml", "3", "00"), listOf(R.id.name_tv, R.id.product_price_int, R.id.product_price_xiaoshu)
            .map { list.getChildAt(1).findViewById<TextView>(it).text.toString() })
        list.getChildAt(0).findViewById<View>(R.id.delet).performClick()   // P02, the first picked
        // Cancel only closes the dialog: the deletion stays, the count drops to 1 and P02 is
        // unticked, but the activity keeps running.
        dialog.findViewById<View>(R.id.cancle).performClick()
        awaitMain { !dialog.isShowing }
        assertEquals("已选1件", activity.selectNum())
        assertFalse(row(activity, "散装红枣").ticked())
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.pro_select_cl).performClick()
        dialog = ShadowDialog.getLatestDialog()
        list = dialog.findViewById(R.id.recyclerview)
        awaitMain { list.childCount == 1 }
        // Unlike cancel, the dialog's confirm finishes the activity with the picks, here only P01
        // at 1.
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf("P01" to "1"), result(activity))
    }
}
