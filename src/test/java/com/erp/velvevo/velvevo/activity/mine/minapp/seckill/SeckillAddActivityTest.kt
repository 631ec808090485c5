/*
 * Exercises SeckillAddActivity, the page that creates, edits or copies a timed sale, against a
 * request-recording server. A new sale takes products from SecKIllProSelectActivity and lets each
 * row set prices and counts. Confirm checks the fields in turn, asks in a dialog, and posts the
 * sale to "miniapp/activity/saveactivity". An "activity_id" loads an existing sale for update, and
 * the copy flag keeps its content but clears its times and id. Saves are seen through server.last,
 * and a refresh notice through the global RECEIVERS list.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.seckill

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.pickTime
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.pub.Receiver
import com.velvevo.pub.util.RECEIVERS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Rows are read through view holders, which only exist for laid-out positions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SeckillAddActivityTest {
    private val server = StandIn.server
    /**
     * Collects the type of each notice sent to RECEIVERS while the listener is registered.
     */
    private val notices = mutableListOf<String>()
    private val listener = Receiver { type, _, _, _, _ -> notices.add(type) }

    /**
     * Runs tasks queued on the main looper, where the page posts its list and count updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * An empty id opens a new sale; a non-empty id loads that sale, and copy decides whether
     * saving updates it or creates a new one.
     */
    private fun open(id: String = "", copy: Boolean = false): SeckillAddActivity {
        server.clear()
        val intent = Intent().putExtra("activity_id", id).putExtra("activity_is_copy", copy)
        return Robolectric.buildActivity(SeckillAddActivity::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Measuring and laying out the inner RecyclerView at 1000×5000 creates the view holders;
     * without a layout findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun SeckillAddActivity.row(position: Int): View {
        val recycler = findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 5000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Same as in GiftProjectCreateActivityTest but with slashes, the pattern this page shows and
     * sends.
     */
    private fun daysAhead(days: Int, hour: Int): String = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.time)

    /** Hands [products] back as the pick screen does. */
    private fun SeckillAddActivity.receive(vararg products: SelectProductBean) {
        findViewById<View>(R.id.add_pro).performClick()
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("select_pro_list", arrayListOf(*products)))
        idle()
    }

    /**
     * Each product has price2 "3.00" and minPrice "2.50", the values the warning checks compare
     * against; places sets how many decimals the counts keep.
     */
    private fun product(id: String, places: Int = 0) = SelectProductBean(id = id, name = "商品$id", price2 = "3.00", minPrice = "2.50", qtyDecimalPlace = places)

    /**
     * Returns the dialog's question after tapping its confirm button; the ids come from the
     * com.velvevo.oss library's R class.
     */
    private fun confirmDialog(): String {
        val dialog = ShadowDialog.getLatestDialog()
        val question = dialog.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content).text.toString()
        dialog.findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        return question
    }

    @Test
    fun aNewSaleTakesTheProductsPickedEditedPerRowAndIsSent() {
        RECEIVERS.add(listener)
        val sale = open()
        sale.findViewById<View>(R.id.add_pro).performClick()
        val started = shadowOf(sale).nextStartedActivityForResult
        assertEquals(SecKIllProSelectActivity::class.java.name, started.intent.component!!.className)
        // The product pick is started with request code 1.
        assertEquals(1, started.requestCode)
        val pick = Robolectric.buildActivity(SecKIllProSelectActivity::class.java, started.intent).setup().get()
        val list = pick.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // The pick screen loads its list from the server, so the test waits for at least two rows.
        awaitMain { list.adapter!!.itemCount >= 2 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Tapping the first two rows selects them, which the counter then reports.
        listOf(0, 1).forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        assertEquals("已选2件", pick.text(R.id.select_num))
        pick.findViewById<View>(R.id.confirm).performClick()
        // Forwards the pick screen's own result code and Intent, so the sale receives exactly what
        // that screen returned.
        shadowOf(sale).receiveResult(started.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        idle()

        val cola = sale.row(0)
        // The row shows the picked product's stock and minimum price, with the purchase and
        // restore prices both starting at its price "3.00".
        assertEquals(listOf("可口可乐 330ml", "库存:48罐", "最低销售价:¥2.50", "3.00", "3.00"),
            listOf(cola.text(R.id.seckill_pro_name), cola.text(R.id.pro_inventory), cola.text(R.id.min_price), cola.text(R.id.buy_price), cola.text(R.id.restore_price)))
        // These edits map to the payload below: buy_price to price "2.6", two single_add taps to
        // buyQty "2", one buy_num_add to memberLimitQty "1", total_num to limitQty "30".
        cola.findViewById<EditText>(R.id.buy_price).setText("2.6")
        cola.findViewById<View>(R.id.single_add).performClick()
        cola.findViewById<View>(R.id.single_add).performClick()
        cola.findViewById<View>(R.id.buy_num_add).performClick()
        cola.findViewById<EditText>(R.id.total_num).setText("30")
        sale.row(1).findViewById<EditText>(R.id.total_num).setText("5.255")
        // Counts keep two decimals here, so "5.255" is held as "5.25".
        assertEquals("5.25", sale.row(1).text(R.id.total_num))
        sale.findViewById<EditText>(R.id.seckill_name).setText("周末秒杀")
        pickTime(sale.findViewById(R.id.seckill_began), 1, 10)
        // the end wheel starts on the start's day
        pickTime(sale.findViewById(R.id.seckill_end), 1, 22)
        assertEquals(daysAhead(1, 10), sale.text(R.id.seckill_began))

        sale.findViewById<View>(R.id.confirm).performClick()
        // A new sale asks the create question; an edited sale asks the update question.
        assertEquals("是否确定创建秒杀活动？", confirmDialog())
        // The page finishes only after the save succeeds, so waiting for isFinishing also waits
        // for the request.
        awaitMain { sale.isFinishing }
        val sent = server.last("miniapp/activity/saveactivity")!!.params
        // A new sale is sent with an empty id.
        assertEquals(listOf("", "周末秒杀", daysAhead(1, 10), daysAhead(2, 22)), listOf("id", "name", "startTime", "endTime").map { sent[it] })
        val rows = sent["detailArr"] as List<*>
        assertEquals(mapOf("productId" to "P01", "price" to "2.6", "restorePrice" to "3.00", "buyQty" to "2", "memberLimitQty" to "1", "limitQty" to "30"), rows[0])
        assertEquals(listOf("5.25", "16.80", "16.80"), listOf("limitQty", "price", "restorePrice").map { (rows[1] as Map<*, *>)[it] })   // as shown
        // A successful create sends one NOTIFY_REFRESH_SECKILL_ADD_ACTIVITY notice.
        assertEquals(listOf("NOTIFY_REFRESH_SECKILL_ADD_ACTIVITY"), notices)
        RECEIVERS.remove(listener)
    }

    @Test
    fun editLoadsTheSaleAndUpdatesItWhileCopyCreatesANewOneWithNewTimes() {
        val edit = open("A01")
        awaitMain { edit.text(R.id.seckill_name).isNotEmpty() }
        // Loading sends the id with activityType "1" to "miniapp/activity/info".
        assertEquals(mapOf("id" to "A01", "activityType" to "1"), server.last("miniapp/activity/info")!!.params)
        assertEquals(listOf("周末饮料秒杀", "2030/05/01 10:00:00", "2030/05/03 22:00:00"),
            listOf(R.id.seckill_name, R.id.seckill_began, R.id.seckill_end).map { edit.text(it) })
        val row = edit.row(0)
        assertEquals(listOf("可口可乐 330ml", "2.60", "3.00", "2", "4", "30"),
            listOf(R.id.seckill_pro_name, R.id.buy_price, R.id.restore_price, R.id.single_num, R.id.buy_num, R.id.total_num).map { row.text(it) })
        edit.findViewById<View>(R.id.confirm).performClick()
        assertEquals("是否确定更新秒杀活动？", confirmDialog())
        awaitMain { edit.isFinishing }
        val sent = server.last("miniapp/activity/saveactivity")!!.params
        // An update keeps the loaded id and start time, and the price keeps its two-place form
        // "2.60".
        assertEquals(listOf("A01", "2030/05/01 10:00:00"), listOf(sent["id"], sent["startTime"]))
        assertEquals("2.60", ((sent["detailArr"] as List<*>)[0] as Map<*, *>)["price"])

        val copy = open("A01", copy = true)
        awaitMain { copy.text(R.id.seckill_name).isNotEmpty() }
        // A copy keeps the name and products but starts with both times empty.
        assertEquals(listOf("", ""), listOf(copy.text(R.id.seckill_began), copy.text(R.id.seckill_end)))
        copy.findViewById<View>(R.id.confirm).performClick()
        // With no start time, confirm stops at the start-time toast and asks nothing.
        assertEquals("活动开始时间不能为空！", ShadowToast.getTextOfLatestToast())
        pickTime(copy.findViewById(R.id.seckill_began), 1, 9)
        // The end wheel begins on the start's day, one day ahead, so an offset of 0 gives
        // daysAhead(1, 21).
        pickTime(copy.findViewById(R.id.seckill_end), 0, 21)
        copy.findViewById<View>(R.id.confirm).performClick()
        assertEquals("是否确定创建秒杀活动？", confirmDialog())
        awaitMain { copy.isFinishing }
        // The copy is saved as a new sale, with an empty id.
        assertEquals(listOf("", "周末饮料秒杀", daysAhead(1, 21)), server.last("miniapp/activity/saveactivity")!!.params.let { listOf(it["id"], it["name"], it["endTime"]) })
    }

    @Test
    fun confirmAsksForProductsNameStartAndEndInTurnAndTheNameStopsAt20() {
        val sale = open()
        // Taps confirm and returns the latest toast, which names the first missing field.
        val toast = { sale.findViewById<View>(R.id.confirm).performClick(); ShadowToast.getTextOfLatestToast() }
        assertEquals("请添加活动商品！", toast())
        sale.receive(product("P01"))
        assertEquals("活动名称不能为空！", toast())
        val name = sale.findViewById<EditText>(R.id.seckill_name)
        // A 22-character name raises the 20-character toast and keeps only the first 20
        // characters.
        name.setText("一二三四五六七八九十一二三四五六七八九十多余")
        assertEquals("最多输入20个字!", ShadowToast.getTextOfLatestToast())
        assertEquals("一二三四五六七八九十一二三四五六七八九十", name.text.toString())
        assertEquals("活动开始时间不能为空！", toast())
        pickTime(sale.findViewById(R.id.seckill_began), 1, 8)
        assertEquals("活动结束时间不能为空！", toast())
        // None of the refused confirms reached the save endpoint.
        assertTrue(server.requestsTo("miniapp/activity/saveactivity").isEmpty())
    }

    @Test
    fun theStartMustComeBeforeTheEndAndTheEndAfterTheStart() {
        val sale = open()
        pickTime(sale.findViewById(R.id.seckill_end), 1, 10)
        // the start wheel ends at the end time, so a later pick lands on the end itself: refused
        pickTime(sale.findViewById(R.id.seckill_began), 1, 12)
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast())
        assertEquals("", sale.text(R.id.seckill_began))
        pickTime(sale.findViewById(R.id.seckill_began), 1, 9)
        assertEquals(daysAhead(1, 9), sale.text(R.id.seckill_began))
        // The end wheel begins on the start's day, so offset 0 at 8:00 is before the 9:00 start;
        // it is refused and the end keeps 10:00.
        pickTime(sale.findViewById(R.id.seckill_end), 0, 8)
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast())
        assertEquals(daysAhead(1, 10), sale.text(R.id.seckill_end))
    }

    @Test
    fun rowsWarnOfPricesBelowTheMinimumStepTheirCountsAndAreDeleted() {
        val sale = open()
        sale.receive(product("P01"), product("P02"))
        val row = sale.row(0)
        val warning = row.findViewById<View>(R.id.buy_price_description)
        assertEquals(View.GONE, warning.visibility)
        // 2.4 is below minPrice 2.50 and shows the warning; 2.5 equals it and hides it.
        row.findViewById<EditText>(R.id.buy_price).setText("2.4")
        assertEquals(View.VISIBLE, warning.visibility)
        row.findViewById<EditText>(R.id.buy_price).setText("2.5")
        assertEquals(View.GONE, warning.visibility)
        // A restore price of 1 shows the restore-price warning.
        row.findViewById<EditText>(R.id.restore_price).setText("1")
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.restore_price_description).visibility)

        val click = { id: Int -> row.findViewById<View>(id).performClick(); idle() }
        // Subtracting from an empty single count leaves it empty.
        click(R.id.single_sub)
        assertEquals("", row.text(R.id.single_num))
        // From empty, add, add, sub, sub gives 1, 2, 1 and then stays at "1".
        click(R.id.single_add); click(R.id.single_add); click(R.id.single_sub); click(R.id.single_sub)
        assertEquals("1", row.text(R.id.single_num))
        // Unlike the single count, the buy count goes from 1 back to empty on a subtract.
        click(R.id.buy_num_add); click(R.id.buy_num_sub)
        assertEquals("", row.text(R.id.buy_num))
        click(R.id.total_add); click(R.id.total_add); click(R.id.total_sub)
        assertEquals("1", row.text(R.id.total_num))

        // The delete button removes the row without a dialog; the long click below removes the
        // remaining row only after its confirm dialog.
        click(R.id.seckill_pro_delet)
        assertEquals(listOf("商品P02"), (0 until 1).map { sale.row(it).text(R.id.seckill_pro_name) })
        assertEquals(1, sale.findViewById<VelveVoRecyclerView>(R.id.recycler).adapter.itemCount)
        sale.row(0).performLongClick()
        confirmDialog()
        assertEquals(0, sale.findViewById<VelveVoRecyclerView>(R.id.recycler).adapter.itemCount)
    }

    @Test
    fun fractionalCountsStepByOne() {
        val sale = open()
        sale.receive(product("P01", places = 2))
        val row = sale.row(0)
        // With two decimal places allowed, fractional counts are kept, and the buttons step by
        // whole ones: 2.5 becomes 1.5, and 3.5 goes to 2.5, 1.5, then back to 2.5.
        row.findViewById<EditText>(R.id.single_num).setText("2.5")
        row.findViewById<EditText>(R.id.total_num).setText("3.5")
        listOf(R.id.single_sub, R.id.total_sub, R.id.total_sub, R.id.total_add).forEach { row.findViewById<View>(it).performClick() }
        assertEquals(listOf("1.5", "2.5"), listOf(row.text(R.id.single_num), row.text(R.id.total_num)))
    }

    @Test
    fun aSaveTheServerRefusesLeavesThePageOpenWithItsMessage() {
        val sale = open()
        sale.receive(product("P01"))
        sale.findViewById<EditText>(R.id.seckill_name).setText("已结束活动")
        pickTime(sale.findViewById(R.id.seckill_began), 1, 8)
        pickTime(sale.findViewById(R.id.seckill_end), 1, 9)
        sale.findViewById<View>(R.id.confirm).performClick()
        confirmDialog()
        // The server's refusal message comes back as a toast.
        awaitMain { ShadowToast.getTextOfLatestToast() == "活动时间已过，不能保存" }
        // After a refused save the page stays open, so the entered sale is not lost.
        assertFalse(sale.isFinishing)
    }
}
