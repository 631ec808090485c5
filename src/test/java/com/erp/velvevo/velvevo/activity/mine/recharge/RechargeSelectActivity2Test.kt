/*
 * Covers RechargeSelectActivity2, which is opened with isSupplierRecharge to choose the account.
 * For the own account, ticking the balance rejects an amount the balance already covers while
 * WeChat is still ticked. A larger amount spends the whole balance first and leaves the rest for
 * WeChat. With recharge_min_app_select unticked, amounts above the balance are refused and a
 * smaller one is paid from the balance before the page finishes. For the supplier account, it
 * checks the tile ticks, the message shown when no pay way is ticked, and the supplier balance.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.base.rechargeMoney
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.getSharedPreString
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RechargeSelectActivity2Test {
    private val server = StandIn.server

    @Before
    fun clear() = server.clear()

    /** Opened as the mine page opens it: isSupplierRecharge picks the account to top up. */
    private fun open(supplier: Boolean): RechargeSelectActivity2 {
        val intent = Intent(RuntimeEnvironment.getApplication(), RechargeSelectActivity2::class.java)
        val page = Robolectric.buildActivity(RechargeSelectActivity2::class.java,
            intent.putExtra("isSupplierRecharge", supplier)).setup().get()
        // Waits for both the limit hint and a filled balance line, so every test can read the
        // balance at once.
        awaitMain { page.findViewById<EditText>(R.id.recharge_money).hint == "单笔金额不能超过20000元" &&
                page.text(R.id.balance_recharge_content).isNotEmpty() }
        return page
    }

    private fun RechargeSelectActivity2.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Sets the amount, presses confirm and returns the newest toast, from which each validation
     * result is read.
     */
    private fun RechargeSelectActivity2.confirm(amount: String): String? {
        findViewById<EditText>(R.id.recharge_money).setText(amount)
        findViewById<View>(R.id.recharge_btn).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun theBalancePaysFirstAndWeChatTheRestOrTheBalanceAlone() {
        val page = open(supplier = false)
        assertEquals("账户余额：￥800.00", page.text(R.id.balance_recharge_content))
        page.findViewById<View>(R.id.balance_recharge_select).performClick()
        assertEquals("账户余额充足，请取消勾选微信！", page.confirm("500"))
        // 5000 is more than the 800.00 balance, so the whole balance is sent as accountType 1 and
        // the remainder, 5000 − 800 = 4200.00, is left in rechargeMoney for the WeChat step.
        page.confirm("5000")
        awaitMain { ShadowToast.getTextOfLatestToast() == "请安装微信！" }
        assertEquals(mapOf("accountType" to "1", "amount" to "800.00"), server.last("user/recharge/account")!!.params)
        assertEquals("4200.00", rechargeMoney)
        // The type is stored under the first select page's class name, the same value the
        // single-account page writes.
        assertEquals("RechargeSelectActivity1", getSharedPreString("rechage_type", ""))
        // The amount field is cleared once the split payment has been handed on.
        assertEquals("", page.text(R.id.recharge_money))

        // Unticking recharge_min_app_select leaves the balance as the only pay way, so amounts
        // above 800 are refused.
        page.findViewById<View>(R.id.recharge_min_app_select).performClick()
        assertEquals("充值金额不能高于账户余额！", page.confirm("1000"))
        page.confirm("300")
        awaitMain { page.isFinishing }
        // Two account requests in order: the balance part of the split payment, then the 300 paid
        // from the balance alone, which is sent as typed and not formatted to two decimals.
        assertEquals(listOf("800.00", "300"), server.requestsTo("user/recharge/account").map { it.params["amount"] })
    }

    @Test
    fun aPayWayMustBeTickedAndThePlatformAccountPaysFromTheOwnBalance() {
        val page = open(supplier = true)
        val tick = page.amountViewMap.getValue("4000").findViewById<VelveVoImageState>(R.id.amount_select)
        tick.performClick()   // a tap on the tile's own tick
        assertEquals("4000" to true, page.text(R.id.recharge_money) to tick.isIsCheck)
        tick.performClick()
        assertEquals("" to false, page.text(R.id.recharge_money) to tick.isIsCheck)
        page.findViewById<View>(R.id.recharge_min_app_select).performClick()
        // The supplier page starts with the balance unticked, so unticking recharge_min_app_select
        // leaves no pay way at all.
        assertEquals("请选择充值方式！", page.confirm("300"))
        // The supplier account shows its own balance, 1200.50, not the 800.00 of the own account.
        assertEquals("账户余额：￥1200.50", page.text(R.id.balance_recharge_content))
        page.findViewById<View>(R.id.toolbar_text).performClick()
        // For this page the history link leads to the second history page.
        assertEquals(RechargePayHistoryActivity2::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
