/*
 * Covers the payment hand-off of BrandCashActivity. Pressing commit sends an online recharge for
 * the passed amount and product and sets RESULT_OK. Then either a NOTIFY_RECHARGE_BRAND broadcast
 * or a paid answer from the pay-status poll opens BrandPaySuccessActivity with the brand and
 * amount and finishes the page. The second test replaces the pay-status reply through
 * withStandInReplies so that the poll sees a paid order.
 */
package com.erp.velvevo.velvevo.activity.home.brand

import android.app.Activity
import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.velvevo.pub.util.notifyReceivers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrandCashActivityTest {
    private val server = StandIn.server

    @Test
    fun payingRequestsOnlineRechargeHandsOffToWeChatAndTheNoticeOpensSuccess() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrandCashActivity::class.java)
            .putExtra("transferAmount", "100.00").putExtra("productId", "B1")
        val controller = Robolectric.buildActivity(BrandCashActivity::class.java, intent).setup()
        val cash = controller.get()
        // This class never clears the server, so the recharge requests are counted before the tap
        // and the wait looks only for a new one.
        val before = server.requestsTo("distribution/onlineRecharge").size
        cash.findViewById<View>(R.id.recharge_commit).performClick()
        // The wait needs both the recharge request and the install-prompt toast, which appears
        // once the hand-off has been tried.
        awaitMain { server.requestsTo("distribution/onlineRecharge").size > before && ShadowToast.getTextOfLatestToast() == "请安装微信！" }

        val params = server.last("distribution/onlineRecharge")!!.params
        assertEquals("100.00", params["amount"])
        assertEquals("B1", params["brandId"])
        // RESULT_OK is already set at the hand-off, before any success notice.
        assertEquals(Activity.RESULT_OK, shadowOf(cash).resultCode)

        // The recharge notice with empty arguments is enough to open the success page with the
        // brand and amount from this page.
        notifyReceivers("NOTIFY_RECHARGE_BRAND", ArrayList(), "", 0, "")
        val started = shadowOf(cash).nextStartedActivity
        assertEquals(BrandPaySuccessActivity::class.java.name, started.component!!.className)
        assertEquals("B1", started.getStringExtra("brandId"))
        assertEquals("100.00", started.getStringExtra("amount"))
        assertTrue(cash.isFinishing)
    }

    /**
     * The reply map replaces the pay-status answer for this test only, with payStatus "1", order
     * BR1 and amount 100.00.
     */
    @Test
    fun afterTheHandOffThePayStatusIsPolledUntilPaid() = withStandInReplies(
        mapOf("fcbapp_v2/transfer/payStatus" to """{"status":0,"message":"","data":{"payStatus":"1","orderId":"BR1","payAmount":"100.00"}}""")
    ) { server ->
        val intent = Intent(RuntimeEnvironment.getApplication(), BrandCashActivity::class.java)
            .putExtra("transferAmount", "100.00").putExtra("productId", "B1")
        val cash = Robolectric.buildActivity(BrandCashActivity::class.java, intent).setup().get()
        cash.findViewById<View>(R.id.recharge_commit).performClick()
        // No notice is sent here, so the success page is reached through the pay-status poll.
        awaitMain { shadowOf(cash).peekNextStartedActivity() != null }
        // The poll sends the brand id B1 as its id parameter.
        assertEquals("B1", server.last("transfer/payStatus")!!.params["id"])
        assertEquals(BrandPaySuccessActivity::class.java.name, shadowOf(cash).nextStartedActivity.component!!.className)
        assertTrue(cash.isFinishing)
    }
}
