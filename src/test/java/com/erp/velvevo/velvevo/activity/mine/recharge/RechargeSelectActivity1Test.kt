/*
 * Exercises the amount picker of RechargeSelectActivity1. Tapping a tile copies its amount into
 * the text field and ticks the tile. Typing more than 20000 is clamped, with a toast, and clears
 * the tick; tapping a ticked tile's own tick clears both the tick and the field. It then checks
 * the confirm button's messages for empty and zero amounts, that the recharge type is stored in
 * shared preferences only once validation passes, and that the toolbar link opens the first
 * history page.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.view.View
import android.widget.EditText
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.pub.util.getSharedPreString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RechargeSelectActivity1Test {
    private val server = StandIn.server

    @Test
    fun tilesAndTypedAmountsAreCappedThenHandedToWeChat() {
        val page = Robolectric.buildActivity(RechargeSelectActivity1::class.java).setup().get()
        val money = page.findViewById<EditText>(R.id.recharge_money)
        // Types the amount, presses confirm and returns the newest toast text, which is how each
        // validation result is read.
        fun confirm(amount: String): String? {
            money.setText(amount)
            page.findViewById<View>(R.id.recharge_btn).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // The test waits for the hint that carries the 20000 limit before touching any tile.
        awaitMain { money.hint == "单笔金额不能超过20000元" }

        // amountViewMap is keyed by the amount text of each tile, for example "4000".
        val tile = page.amountViewMap.getValue("4000")
        tile.findViewById<View>(R.id.amount_cl).performClick()
        assertEquals("4000", money.text.toString())
        assertTrue(tile.findViewById<VelveVoImageState>(R.id.amount_select).isIsCheck)
        // 30000 is over the limit, so the field is rewritten to 20000, and the 4000 tile loses its
        // tick because the text no longer matches it.
        money.setText("30000")
        assertEquals("20000", money.text.toString())
        assertEquals("单笔金额不能超过20000元", ShadowToast.getTextOfLatestToast())
        assertFalse(tile.findViewById<VelveVoImageState>(R.id.amount_select).isIsCheck)
        val tick = page.amountViewMap.getValue("8000").findViewById<VelveVoImageState>(R.id.amount_select)
        tick.performClick()   // a tap on the tile's own tick
        assertEquals("8000" to true, money.text.toString() to tick.isIsCheck)
        tick.performClick()
        assertEquals("" to false, money.text.toString() to tick.isIsCheck)
        val tile2000 = page.amountViewMap.getValue("2000")
        val tile20000 = page.amountViewMap.getValue("20000")
        tile2000.findViewById<View>(R.id.amount_cl).performClick()
        tile20000.findViewById<View>(R.id.amount_cl).performClick()   // one keystroke apart, yet a tile tap
        assertEquals("20000" to true, money.text.toString() to tile20000.findViewById<VelveVoImageState>(R.id.amount_select).isIsCheck)
        // Tapping the 2000 tick while 20000 is selected moves the selection: the field becomes
        // 2000 and the 20000 tick clears.
        tile2000.findViewById<VelveVoImageState>(R.id.amount_select).performClick()
        assertEquals("2000" to true, money.text.toString() to tile2000.findViewById<VelveVoImageState>(R.id.amount_select).isIsCheck)
        assertFalse(tile20000.findViewById<VelveVoImageState>(R.id.amount_select).isIsCheck)

        assertEquals("充值金额不能为空！", confirm(""))
        assertEquals("充值金额必须大于0.01", confirm("0"))
        // The two rejected amounts must not have written the recharge type.
        assertEquals("", getSharedPreString("rechage_type", "x"))
        // A valid 500 gets past validation to the WeChat step, which ends in the install prompt,
        // and only then is the type stored.
        assertEquals("请安装微信！", confirm("500"))
        assertEquals("RechargeSelectActivity1", getSharedPreString("rechage_type", ""))

        page.findViewById<View>(R.id.toolbar_text).performClick()
        assertEquals(RechargePayHistoryActivity1::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
