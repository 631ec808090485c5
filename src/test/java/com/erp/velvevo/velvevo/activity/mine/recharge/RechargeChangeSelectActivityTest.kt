/*
 * Checks the renewal screen under Robolectric: it loads the plan end date and three renewal
 * packages from the request-recording server. Paying needs a package, and picking one shows the
 * new end date. With WeChat chosen, paying sends the package id and payType "0" to
 * "system/renew/tl/renew", and saves the page name under "rechage_type".
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.util.getSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RechargeChangeSelectActivityTest {
    private val server = StandIn.server

    @Test
    fun thePickedPackageGoesToWeChatPay() {
        val page = Robolectric.buildActivity(RechargeChangeSelectActivity::class.java).setup().get()
        val recycler = page.findViewById<RecyclerView>(R.id.recycler)
        // Each poll advances the main looper clock by 20 ms, so delayed posts run until the three
        // package rows are laid out.
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).let { recycler.childCount == 3 } }
        // Looks in the given row, or in the whole window when none is given.
        fun text(id: Int, row: View? = null) = (row ?: page.window.decorView).findViewById<TextView>(id).text.toString()
        assertEquals("2026-12-31", text(R.id.system_end_time))
        assertEquals(listOf("3个月", "省￥50.00"), listOf(text(R.id.select_amount_during, recycler.getChildAt(1)),
            text(R.id.select_sheng_amount, recycler.getChildAt(1))))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rl_recharge_wechat).visibility)

        page.findViewById<View>(R.id.recharge_btn).performClick()
        // Paying before a package is picked only shows this toast.
        assertEquals("请选择续费时长！", ShadowToast.getTextOfLatestToast())
        recycler.getChildAt(1).performClick()
        // The second package adds three months to the plan end "2026-12-31", giving "2027-03-31".
        assertEquals("2027-03-31", text(R.id.recharge_end_time))
        page.findViewById<View>(R.id.rl_recharge_wechat).performClick()
        page.findViewById<View>(R.id.recharge_btn).performClick()
        // The test environment has no WeChat app, so the payment step ends with the install-WeChat
        // toast, and the test waits for it.
        awaitMain { ShadowToast.getTextOfLatestToast() == "请安装微信！" }
        // By then the renewal request has gone out with the picked package's id "F03" and payType
        // "0".
        assertEquals(mapOf("payType" to "0", "id" to "F03"), server.last("system/renew/tl/renew")!!.params)
        // Records this page's name under "rechage_type" when the payment starts.
        assertEquals("RechargeChangeSelectActivity", getSharedPreString("rechage_type", ""))
    }
}
