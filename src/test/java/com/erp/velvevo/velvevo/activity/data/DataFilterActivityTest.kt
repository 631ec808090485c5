/*
 * Checks DataFilterActivity, which takes the current filter as string extras, lets each of six
 * fields be picked and returns every id and name as extras when filter is tapped. Pickers are
 * reached in three ways. The store list is started plainly, and its row click still reaches the
 * filter. The area and property screens are started for result, and their result is handed back
 * through receiveResult. The district and performance fields use wheels driven by pickOnWheel. The
 * reset in toolbar_text empties the six fields but keeps the soGroup pair.
 */
package com.erp.velvevo.velvevo.activity.data

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.erp.velvevo.velvevo.activity.home.preorder.pickOnWheel
import com.erp.velvevo.velvevo.activity.home.shangjia.ProvinceCityActivity1
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DataFilterActivityTest {
    /**
     * Reading StandIn.server here makes sure it exists before the first activity is built.
     */
    init { StandIn.server }

    /**
     * The order of these six fields sets the order of texts(), which every assertion on texts()
     * depends on.
     */
    private val fields = listOf(R.id.data_so, R.id.data_area, R.id.data_property, R.id.data_district, R.id.data_category, R.id.data_performance)

    private fun open(): DataFilterActivity {
        val intent = Intent()
        // Fourteen extras form the starting filter; the empty ids show as blank fields, and the
        // soGroup pair has no field of its own.
        listOf("soId" to "S9", "soName" to "九店", "parentId" to "", "parentName" to "", "fsoPropertyId" to "", "fsoPropertyName" to "",
            "districtId" to "", "districtName" to "", "categoryId" to "21", "categoryName" to "A类店", "salePerformanceId" to "",
            "salePerformanceName" to "", "soGroupId" to "G1", "soGroupName" to "一组").forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(DataFilterActivity::class.java, intent).setup().get()
    }

    private fun DataFilterActivity.texts() = fields.map { findViewById<VelveVoEditText>(it).editText.text.toString() }

    private fun DataFilterActivity.result(vararg keys: String): List<String?> {
        findViewById<View>(R.id.filter).performClick()
        // Tapping filter sets RESULT_OK; result() then reads the requested keys from the result
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        return keys.map { shadowOf(this).resultIntent.getStringExtra(it) }
    }

    /** Answers the picker that [row] opens for result [requestCode] with the result of [pick] on the opened screen. */
    private fun <T : Activity> DataFilterActivity.pickFor(row: Int, requestCode: Int, screen: Class<T>, pick: (T) -> Unit) {
        // pickFor clicks the row and takes the intent it started for result. It checks the screen
        // class and request code, builds that screen from the same intent and runs pick on it. It
        // then returns the screen's result code and intent to the filter through receiveResult.
        findViewById<View>(row).performClick()
        val started = shadowOf(this).nextStartedActivityForResult
        assertEquals(listOf(screen.name, requestCode), listOf(started.intent.component!!.className, started.requestCode))
        val picker = Robolectric.buildActivity(screen, started.intent).setup().get()
        pick(picker)
        shadowOf(this).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun picksEachFieldAndReturnsIdsWithTheShownNames() {
        val filter = open()
        assertEquals(listOf("九店", "", "", "", "A类店", ""), filter.texts())

        filter.findViewById<VelveVoEditText>(R.id.data_so).editText.performClick()
        val stores = shadowOf(filter).nextStartedActivity
        assertEquals(StoreListActivity::class.java.name, stores.component!!.className)
        val list = Robolectric.buildActivity(StoreListActivity::class.java, stores).setup().get()
        // Clicking the first store row is enough to fill data_so, as the texts check further down
        // shows.
        rowsOf(list.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView)[0].performClick()

        filter.pickFor(R.id.rl_area, 0, ProvinceCityActivity1::class.java) {
            val regions = it.findViewById<ListView>(R.id.region_list)
            awaitMain { regions.adapter.count > 0 }
            // Picks the region at position 1 once the list adapter has loaded.
            regions.performItemClick(null, 1, 1)
        }
        filter.pickFor(R.id.rl_proProperty, 1, DataPropertyActivity::class.java) {
            rowsOf(it.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView)[1].performClick()
        }
        // The district wheel picks its item at index 1 and the performance wheel its item at index
        // 0.
        pickOnWheel(filter.findViewById(R.id.rl_district), 1)
        pickOnWheel(filter.findViewById<VelveVoEditText>(R.id.data_performance).editText, 0)
        assertEquals(listOf("示例一店", "上海市黄浦区", "加盟", "华南区", "A类店", "达标"), filter.texts())

        // categoryId 21 and the G1 group are unchanged from the extras; every other pair comes
        // from the pickers.
        assertEquals(listOf("20001", "示例一店", "310101", "上海市黄浦区", "2", "加盟", "12", "华南区", "21", "A类店", "31", "达标", "G1", "一组"),
            filter.result("soId", "soName", "parentId", "parentName", "fsoPropertyId", "fsoPropertyName", "districtId", "districtName",
                "categoryId", "categoryName", "salePerformanceId", "salePerformanceName", "soGroupId", "soGroupName"))
    }

    @Test
    fun anEmptyListSaysNoDataAndResetClearsAllButTheGroup() {
        val filter = open()
        // Inside the block the performance list comes back empty, and tapping the row only shows
        // the no-data toast.
        withStandInReplies(mapOf("fcbapp_v2/analysis/so/sale/performance" to """{"status": 0, "message": "", "data": []}""")) {
            filter.findViewById<View>(R.id.rl_performance).performClick()
            awaitMain { ShadowToast.getTextOfLatestToast() == "暂无数据！" }
        }
        // After the block the default reply is back, so the wheel opens and index 1 is chosen.
        pickOnWheel(filter.findViewById(R.id.rl_performance), 1)
        assertEquals("未达标", filter.texts()[5])

        filter.findViewById<View>(R.id.toolbar_text).performClick()
        // Reset clears all six fields, including the category that came from the extras.
        assertEquals(List(6) { "" }, filter.texts())
        // After reset the returned ids and names are empty, but soGroupId and soGroupName still
        // hold G1 and its name.
        assertEquals(listOf("", "", "", "", "G1", "一组"), filter.result("soId", "soName", "categoryId", "salePerformanceId", "soGroupId", "soGroupName"))
    }
}
