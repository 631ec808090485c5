/*
 * Checks how OrderCashActivity splits an order total of 360.00 between the available balance and
 * online payment, and what it sends to supplier/send. open() clears the server's recorded
 * requests, starts the screen with order extras and the given balance, and waits for one
 * supplier/detail request and two supply/account/type requests before any check. box() and
 * commit() reach the tickable option boxes and the pay button, whose label carries an amount only
 * when part of the total is paid online. The tests cover a balance that covers the total, a short
 * balance paid by WeChat or Alipay, and the online option turned off.
 */
package com.erp.velvevo.velvevo.activity.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderCashActivityTest {
    private val server = StandIn.server

    private fun open(balance: String): OrderCashActivity {
        server.clear()
        val intent = Intent().putExtra("transferAmount", "360.00").putExtra("availableBalance", balance).putExtra("id", "9001")
            .putExtra("order_type", "2").putExtra("deliveryFeeAmount", "0.00").putExtra("supply_code", "P-1")
            .putExtra("supply_option", "尽快").putExtra("supply_order_code", "DS2026120001")
        val activity = Robolectric.buildActivity(OrderCashActivity::class.java, intent).setup().get()
        // Waiting for these requests keeps the checks from running before the screen has its
        // supplier and account data.
        awaitMain { server.requestsTo("supplier/detail").isNotEmpty() && server.requestsTo("supply/account/type").size == 2 }
        return activity
    }

    private fun OrderCashActivity.box(id: Int) = findViewById<VelveVoImageState>(id)
    private fun OrderCashActivity.commit() = findViewById<TextView>(R.id.recharge_commit)

    @Test
    fun aBalanceThatCoversTheTotalPaysAndCloses() {
        // With 1000.00 against 360.00 the balance alone pays, so its box starts ticked and the
        // label carries no amount.
        val activity = open("1000.00")
        awaitMain { activity.findViewById<View>(R.id.rl_recharge_wechat).visibility == View.VISIBLE }
        assertTrue(activity.box(R.id.recharge_amount_select).isIsCheck)   // the balance pays, and its box says so
        // Choosing WeChat here unticks the balance, so the whole 360.00 goes online and the label
        // shows it.
        activity.box(R.id.recharge_wechat_select).performClick()
        assertTrue(activity.box(R.id.recharge_wechat_select).isIsCheck)
        assertFalse(activity.box(R.id.recharge_amount_select).isIsCheck)
        assertEquals("确认支付¥360.00", activity.commit().text)
        // Ticking the balance again drops WeChat, as nothing is left to pay online.
        activity.box(R.id.recharge_amount_select).performClick()
        assertTrue(activity.box(R.id.recharge_amount_select).isIsCheck)
        assertFalse(activity.box(R.id.recharge_wechat_select).isIsCheck)
        assertEquals("确认支付", activity.commit().text)

        activity.commit().performClick()
        awaitMain { activity.isFinishing }
        // A balance-only payment sends onlinePay false, with the id, supply_code and supply_option
        // extras as orderId, provOrderNo and description.
        assertEquals(mapOf("orderId" to "9001", "provOrderNo" to "P-1", "description" to "尽快", "onlinePay" to "false"),
            server.last("supplier/send")!!.params.mapValues { it.value.toString() })
    }

    @Test
    fun theRestGoesToWeChatWhenRiskControlAllowsIt() {
        // With 100.00 the balance pays part, leaving 360.00 − 100.00 = 260.00 online, and both
        // boxes end up ticked.
        val activity = open("100.00")
        awaitMain { activity.commit().text == "确认支付¥260.00" }
        assertTrue(activity.box(R.id.recharge_wechat_select).isIsCheck)
        assertTrue(activity.box(R.id.recharge_amount_select).isIsCheck)   // the balance is taken off
        // Unticking the balance puts the full 360.00 online; ticking it again brings the label
        // back to 260.00.
        activity.box(R.id.recharge_amount_select).performClick()
        assertEquals("确认支付¥360.00", activity.commit().text)
        activity.box(R.id.recharge_amount_select).performClick()
        assertEquals("确认支付¥260.00", activity.commit().text)
        activity.commit().performClick()
        // The order is still sent with onlinePay true, but with no WeChat client the screen shows
        // a toast and does not finish.
        awaitMain { server.requestsTo("supplier/send").isNotEmpty() && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast())
        assertEquals("true", server.last("supplier/send")!!.params["onlinePay"].toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun alipayOpensItsMiniProgramRatherThanClosingAsPaid() {
        val activity = open("100.00")
        awaitMain { activity.commit().text == "确认支付¥260.00" }
        // Alipay takes WeChat's place for the remaining 260.00; with no Alipay app a toast asks
        // for it and the screen stays open.
        activity.box(R.id.recharge_ali_select).performClick()
        activity.commit().performClick()
        awaitMain { server.requestsTo("supplier/send").isNotEmpty() && ShadowToast.getTextOfLatestToast() == "请先安装支付宝" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutTheOnlineCheckOnlyTheBalanceIsOffered() {
        // The preference is written before the screen starts, and server.clear() follows so that
        // only this screen's requests are counted.
        putSharedPreString("onlineRechargeConfStatus", "0")
        server.clear()
        val intent = Intent().putExtra("transferAmount", "360.00").putExtra("availableBalance", "100.00").putExtra("id", "9001")
            .putExtra("order_type", "2").putExtra("deliveryFeeAmount", "0.00").putExtra("supply_code", "")
            .putExtra("supply_option", "").putExtra("supply_order_code", "DS2026120001")
        val activity = Robolectric.buildActivity(OrderCashActivity::class.java, intent).setup().get()
        // Even though 100.00 is short of 360.00, no online option shows, the balance box is ticked
        // and locked, and no risk-control request is sent.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_recharge_wechat).visibility)
        assertTrue(activity.box(R.id.recharge_amount_select).isIsCheck)
        assertFalse(activity.box(R.id.recharge_amount_select).isEnabled)
        assertEquals("确认支付", activity.commit().text)
        assertEquals(0, server.requestsTo("recharge/riskcontrol").size)
    }
}
