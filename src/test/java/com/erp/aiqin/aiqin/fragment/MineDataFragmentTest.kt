/*
 * Opens DataMinAppActivity with a selling store set in preferences and CALL_PHONE granted, then
 * switches to its mine tab. It waits for the user reply and checks the rank, the store and the
 * hidden commission block, then checks that the store entry opens StoreActivity and that the
 * service entry dials after its confirm dialog.
 */
package com.erp.aiqin.aiqin.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.DataMinAppActivity
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineDataFragmentTest {
    private val server = StandIn.server

    /** The mine tab of DataMinAppActivity, the main screen of staff without selling-admin rights. */
    @Test
    fun aSellingStoreSeesTheUserAndTheServiceCall() {
        putSharedPreString("sp_store_name", "示例一店")
        // The isSelling flag is set before launch, so the tab reads it when it builds.
        putSharedPreBoolean("isSelling", true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val host = Robolectric.buildActivity(DataMinAppActivity::class.java).setup().get()
        host.findViewById<View>(R.id.navigation_mine).performClick()
        // Running the main looper lets the tab switch commit its fragment before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single() fails unless exactly one MineDataFragment is attached.
        val mine = host.supportFragmentManager.fragments.filterIsInstance<MineDataFragment>().single().requireView()
        fun text(id: Int) = mine.findViewById<TextView>(id).text.toString()
        // The user reply arrives off the main thread, so the test waits for the name to appear.
        awaitMain { text(R.id.user_name) == "张三" }

        assertEquals(listOf("店长", "示例一店"), listOf(text(R.id.user_rank), text(R.id.store_name)))
        // The commission block is checked as hidden for this setup.
        assertEquals(View.GONE, mine.findViewById<View>(R.id.saler_commission_ll1).visibility)
        mine.findViewById<View>(R.id.store_name).performClick()
        assertEquals(StoreActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        mine.findViewById<View>(R.id.rl_service).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        val call = shadowOf(host).nextStartedActivity
        // Confirming the service dialog starts a dial intent for the number the server returned.
        assertEquals(Intent.ACTION_DIAL to "tel:13800000000", call.action to call.dataString)
    }
}
