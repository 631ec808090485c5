/*
 * Covers StoreActivity, the store picker: paging through user/deptList, searching by condition,
 * picking a row and the back button. open() sets the SP_LOGIN_IS_SHOW_STORE_ALL flag and the
 * isFromLoginActivity extra before building the activity. rowViews() keeps only the RecyclerView
 * children that have item_name, which skips rows without one, such as a footer. A listener added
 * to RECEIVERS before each test records the type of every notice sent, so a pick can be checked by
 * the notices list.
 */
package com.erp.velvevo.velvevo.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.Receiver
import com.velvevo.pub.util.RECEIVERS
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreBoolean
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoreActivityTest {
    private val server = StandIn.server
    private val notices = mutableListOf<String>()
    /**
     * Keeps only the first argument, the notice type, of each notification.
     */
    private val listener = Receiver { type, _, _, _, _ -> notices += type }

    @Before
    fun clear() {
        server.clear()
        RECEIVERS.clear()
        // The list is cleared and then given only this test's listener, so notices holds nothing
        // from earlier activities.
        RECEIVERS.add(listener)
    }

    /** Opens the page as Login does; headOffice: the account may see all stores (hoData). */
    private fun open(fromLogin: Boolean = true, headOffice: Boolean = true): StoreActivity {
        putSharedPreBoolean("SP_LOGIN_IS_SHOW_STORE_ALL", headOffice)
        return Robolectric.buildActivity(StoreActivity::class.java, Intent().putExtra("isFromLoginActivity", fromLogin))
            .setup().get()
    }

    private fun rowViews(activity: StoreActivity): List<View> {
        val recycler = activity.findViewById<RecyclerView>(com.velvevo.oss.R.id.velvevo_recycler)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.findViewById<View>(R.id.item_name) != null }
    }

    private fun rows(activity: StoreActivity) = rowViews(activity).map { it.findViewById<TextView>(R.id.item_name).text.toString() }

    private fun search(activity: StoreActivity, text: String) {
        val edit = activity.findViewById<VelveVoEditText>(R.id.et_search).editText
        edit.setText(text)
        // Both halves of an Enter press are sent, so the search is triggered whether the screen
        // reacts to key down or key up.
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    private fun pick(activity: StoreActivity, name: String): String {
        rowViews(activity).first { it.findViewById<TextView>(R.id.item_name).text == name }.performClick()
        // A pick finishes the page only after the selectDept reply, so the test waits before
        // reading the started screen.
        awaitMain { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    /** Five stores, two a page. */
    private val fivePages = (1..3).joinToString(",", "{\"variants\": [", "]}") { p ->
        val stores = (2 * p - 1..minOf(2 * p, 5)).joinToString(",") { """{"id": "3000$it", "name": "店$it", "code": "T$it", "deptType": "1"}""" }
        """{"when": {"pageIndex": "$p"}, "reply": {"status": 0, "message": "", "data": {"list": [$stores], "dataCount": 5, "pageIndex": $p, "totalPage": 3}}}"""
    }

    @Test
    fun theListPagesOnThenASearchNarrowsItAndAPickOpensTheStore() {
        // fivePages answers pageIndex 1, 2 and 3 with stores 1–2, 3–4 and 5, so five rows need
        // three requests.
        withStandInReplies(mapOf("fcbapp_v2/user/deptList" to fivePages)) { other ->
            val five = open(headOffice = false)
            awaitMain { rows(five).size == 5 }   // the footer asks again after each page
            assertEquals(listOf("1", "2", "3"), other.requestsTo("user/deptList").map { it.params["pageIndex"] })
        }
        // With the default replies and head-office access, the list has the head-office row plus
        // three stores, fetched in two pages.
        val store = open()
        awaitMain { rows(store).size == 4 }
        assertEquals(listOf("总部", "示例一店", "示例二店", "示例三店"), rows(store))
        // Only the two default pages appear here; the three requests made inside the block were
        // checked through other.
        assertEquals(listOf("1", "2"), server.requestsTo("user/deptList").map { it.params["pageIndex"] })

        search(store, "无此店")
        awaitMain { rows(store).isEmpty() }
        // A search with no match empties the list and shows the no-match toast.
        assertEquals("没有搜索到可以匹配的内容！", ShadowToast.getTextOfLatestToast())
        assertEquals("3", getSharedPreString("store_numbers", ""))   // a search's count is not kept
        search(store, "二店")
        awaitMain { rows(store) == listOf("示例二店") }
        // Four requests in total: two pages of the list and two searches.
        assertEquals(4, server.requestsTo("user/deptList").size)
        // A search sends only condition and pageIndex 1.
        assertEquals(mapOf("condition" to "二店", "pageIndex" to "1"), server.last("user/deptList")!!.params)

        // Picking a store sends its bizDeptId to user/selectDept, saves its code under store_code
        // and sends one change_store notice.
        assertEquals(MainActivity::class.java.name, pick(store, "示例二店"))
        assertEquals("20002", server.last("user/selectDept")!!.params["bizDeptId"])
        assertEquals("S002", getSharedPreString("store_code", ""))
        assertEquals(listOf("change_store"), notices)
    }

    @Test
    fun theHeadOfficeRowOpensTheHeadOfficeScreen() {
        // The head-office row takes another path: store_type becomes "5", MainAllActivity opens
        // and the notice is change_all_store.
        val store = open()
        awaitMain { rows(store).isNotEmpty() }
        assertEquals(MainAllActivity::class.java.name, pick(store, "总部"))
        assertEquals("1001576085070235518", server.last("user/selectDept")!!.params["bizDeptId"])
        assertEquals("5", getSharedPreString("store_type", ""))
        assertEquals(listOf("change_all_store"), notices)
    }

    @Test
    fun backLogsOutWhenOpenedByLoginAndOtherwiseJustCloses() {
        val fromLogin = open()
        fromLogin.findViewById<View>(R.id.toolbar_back).performClick()
        awaitMain { fromLogin.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(fromLogin).nextStartedActivity.component!!.className)
        // Back from a page opened by login sends one user/logOut and returns to LoginActivity.
        assertEquals(1, server.requestsTo("user/logOut").size)

        val fromMine = open(fromLogin = false, headOffice = false)
        awaitMain { rows(fromMine).size == 3 }
        assertEquals(listOf("示例一店", "示例二店", "示例三店"), rows(fromMine))   // no head-office row without the right
        fromMine.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(fromMine.isFinishing)
        // The count is still 1, so closing the page opened from elsewhere sent no second logout.
        assertEquals(1, server.requestsTo("user/logOut").size)
    }
}
