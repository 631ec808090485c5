/*
 * Sets the store name and store count in shared preferences, grants CALL_PHONE, and opens
 * MineSellingNoActivity. It waits for the user-centre reply to fill in the user, then taps the
 * store, training and service entries and checks what each one starts or shows.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.velvevo.pub.util.putSharedPreInt
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MineSellingNoActivityTest {
    private val server = StandIn.server

    @Test
    fun showsTheUserAndCallsTheServiceAfterConfirming() {
        // Clearing the log makes the count at the user-centre check cover only this activity's
        // request.
        server.clear()
        putSharedPreString("sp_store_name", "示例一店")
        putSharedPreInt("sp_store_num", 3)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val page = Robolectric.buildActivity(MineSellingNoActivity::class.java).setup().get()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        // The user-centre reply arrives on another thread, so the main looper runs until the name
        // appears.
        awaitMain { text(R.id.user_name) == "张三" }

        assertEquals(listOf("店长", "示例一店"), listOf(text(R.id.user_rank), text(R.id.store_name)))
        assertEquals(1, server.requestsTo("/app_v2/user/center").size)
        page.findViewById<View>(R.id.store_name).performClick()
        // nextStartedActivity takes the intent off the queue, so the null check after the training
        // tap sees only what that tap started.
        assertEquals(StoreActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        page.findViewById<View>(R.id.rl_train).performClick()
        assertEquals("您没有TC培训系统的使用权限!", ShadowToast.getTextOfLatestToast())
        // Without TC training rights the tap shows only the toast and starts nothing.
        assertNull(shadowOf(page).nextStartedActivity)
        page.findViewById<View>(R.id.rl_service).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        val call = shadowOf(page).nextStartedActivity
        // Action and data are compared as one pair, so one assertion checks both.
        assertEquals(Intent.ACTION_DIAL to "tel:13800000000", call.action to call.dataString)
    }
}
