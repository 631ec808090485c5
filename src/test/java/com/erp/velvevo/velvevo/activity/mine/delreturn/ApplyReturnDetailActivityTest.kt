/*
 * Walks from ApplyReturnDetailActivity to AppRetDetailsActivity for the return application named
 * by the "id" extra. The first screen requests detailReturnApplyRecord with that id, fills its
 * header fields and shows a one-item line list. Tapping the list entry starts the second screen
 * with the same id. The test builds that screen from the captured intent, so it pages
 * detailProductInReturnApply with that id. The local text() helper reads a TextView by id.
 */
package com.erp.velvevo.velvevo.activity.mine.delreturn

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplyReturnDetailActivityTest {
    private val server = StandIn.server

    @Test
    fun theApplicationShowsItsFieldsAndOpensItsLines() {
        server.clear()
        val activity = Robolectric.buildActivity(ApplyReturnDetailActivity::class.java, Intent().putExtra("id", "AP7")).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // Waiting until the return code shows means the record reply has been bound before the
        // other fields are read.
        awaitMain { text(R.id.delivery_detail_return_code) == "TH2026120001" }
        assertEquals(mapOf("id" to "AP7"), server.last("detailReturnApplyRecord")!!.params)
        assertEquals("王店长", text(R.id.apply_name))
        assertEquals("收货地址:示例市示例路8号", text(R.id.apply_location))
        assertEquals("(其他电话:010-12345678)", text(R.id.apply_tel))
        // The label counts two kinds while the recycler here binds a single line.
        assertEquals("共2种", text(R.id.delivery_detail_list_num))
        assertEquals("2", text(R.id.apply_num))
        assertEquals("待审核", text(R.id.delivery_detail_status))
        assertEquals("华北配送中心", text(R.id.delivery_detail_delivery_center))
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.apply_recycler).adapter!!.itemCount)

        activity.findViewById<View>(R.id.delivery_detail_list_show).performClick()
        // Robolectric records the started intent instead of launching it, so the test checks its
        // target and id.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AppRetDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("AP7", next.getStringExtra("id"))

        // Building the lines screen from that same intent carries the id into its page request,
        // with pageIndex starting at 1.
        val lines = Robolectric.buildActivity(AppRetDetailsActivity::class.java, next).setup().get()
        val list = lines.findViewById<VelveVoRecyclerView>(R.id.recycler)
        awaitMain { list.adapter.itemCount == 2 }
        assertEquals(mapOf("pageIndex" to "1", "id" to "AP7"), server.last("detailProductInReturnApply")!!.params)
        // The rows are bound only after this measure and layout, so position 1 has a view holder.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.recyclerView.layout(0, 0, 1080, 5000)
        val row = list.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("退货商品二", row.findViewById<TextView>(R.id.return_name).text.toString())
        assertEquals("P002", row.findViewById<TextView>(R.id.return_code).text.toString())
    }
}
