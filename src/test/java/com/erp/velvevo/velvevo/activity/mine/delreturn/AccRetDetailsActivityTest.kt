/*
 * Checks AccRetDetailsActivity, which lists the lines of the return check named by its "id" extra.
 * The test loads page 1, reaches page 2 through the load-more footer, then taps expand areas to
 * show that at most one row's check_detail_ll is visible at a time. row() lays the recycler out in
 * a tall box so the asked position is bound, and the two View helpers read a text or whether the
 * detail is shown.
 */
package com.erp.velvevo.velvevo.activity.mine.delreturn

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccRetDetailsActivityTest {
    private val server = StandIn.server

    private fun VelveVoRecyclerView.row(position: Int): View {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 8000)
        return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.detailShown() = findViewById<View>(R.id.check_detail_ll).visibility == View.VISIBLE

    @Test
    fun linesLoadPageByPageAndOneRowExpandsAtATime() {
        server.clear()
        // The "id" extra goes out as dcReturnCheckId with every page request.
        val activity = Robolectric.buildActivity(AccRetDetailsActivity::class.java, Intent().putExtra("id", "RC88")).setup().get()
        val list = activity.findViewById<VelveVoRecyclerView>(R.id.recycler)
        awaitMain { list.adapter.itemCount == 2 }
        val first = list.row(0)
        assertEquals("退货商品一", first.text(R.id.adapter_delivery_check_detail_listview_name))
        assertEquals("2", first.text(R.id.return_num))
        assertEquals("P001", first.text(R.id.return_code))
        assertEquals(mapOf("pageIndex" to "1", "dcReturnCheckId" to "RC88"), server.last("detailProductInReturnCheck")!!.params)

        list.row(2) // the load-more footer asks for the next page
        awaitMain { list.adapter.itemCount == 3 }
        assertEquals("退货商品三", list.row(2).text(R.id.adapter_delivery_check_detail_listview_name))
        // Page 2 adds a third row, so the pageIndex values run 1 then 2.
        assertEquals(listOf("1", "2"), server.requestsTo("detailProductInReturnCheck").map { it.params["pageIndex"] })

        assertEquals(false, list.row(0).detailShown())
        // Each check fetches the row again through row(), which lays the list out anew after the
        // click.
        list.row(0).findViewById<View>(R.id.expand_bg).performClick()
        assertEquals(true, list.row(0).detailShown())
        // Opening row 1 closes row 0, and tapping row 1 again closes it, leaving no row open.
        list.row(1).findViewById<View>(R.id.expand_bg).performClick()
        assertEquals(listOf(false, true), listOf(list.row(0).detailShown(), list.row(1).detailShown()))
        list.row(1).findViewById<View>(R.id.expand_bg).performClick()
        assertEquals(false, list.row(1).detailShown())
    }
}
