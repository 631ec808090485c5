/*
 * Opens MainActivity, switches to the mine tab, and waits for the account reply (points 320). It
 * then checks balances and coupons and taps each entry, expecting the screen that entry starts.
 * The local open() drains queued started intents before each tap, so every check sees only the
 * intent its own tap produced. The service entry shows the hotline number in its confirm dialog,
 * and confirming starts a dial intent.
 */
package com.erp.aiqin.aiqin.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aiqin.aiqin.activity.mine.CouponsActivity
import com.erp.aiqin.aiqin.activity.mine.IntegralActivity
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.MainActivity
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeSelectActivity1
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeSelectActivity2
import com.velvevo.pub.util.putSharedPreInt
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val server = StandIn.server

    @Test
    fun theMineTabShowsTheServersAccountAndOpensItsEntries() {
        putSharedPreString("sp_store_name", "示例一店")
        putSharedPreInt("sp_store_num", 2)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        fun text(id: Int) = mine.findViewById<TextView>(id).text.toString()
        // Each nextStartedActivity call removes one queued intent, so the loop empties the queue
        // before the tap.
        fun open(view: View): Intent {
            while (shadowOf(main).nextStartedActivity != null) Unit
            view.performClick()
            return shadowOf(main).nextStartedActivity
        }
        // Returns the class of the screen the tap started; the !! fails if the intent names no
        // component.
        fun opens(id: Int) = open(mine.findViewById(id)).component!!.className
        // Points load asynchronously, and the other account fields are read only after this value
        // appears.
        awaitMain { text(R.id.tv_point_num) == "320" }

        // Store name from preferences; balances and coupons from the server reply.
        assertEquals(listOf("示例一店", "¥1200.50", "¥800.00", "2张", "¥50.00"),
            listOf(R.id.store_name, R.id.ava_balance, R.id.supplier_balance, R.id.tv_coupon_num, R.id.tv_coupon).map(::text))
        assertEquals(CouponsActivity::class.java.name, opens(R.id.rl_coupons))
        assertEquals(IntegralActivity::class.java.name, opens(R.id.rl_point))
        assertEquals(RechargeSelectActivity1::class.java.name, opens(R.id.recharge_amount))
        // Two different entries lead to the same recharge screen.
        assertEquals(RechargeSelectActivity1::class.java.name, opens(R.id.recharge_cl))   // 账户服务 › 充值
        assertEquals(StoreActivity::class.java.name, opens(R.id.store_name))
        val supplier = open(mine.findViewById(R.id.supplier_balance_amount))
        assertEquals(RechargeSelectActivity2::class.java.name, supplier.component!!.className)
        // The supplier balance opens the second recharge screen, flagged as a supplier recharge.
        assertTrue(supplier.getBooleanExtra("isSupplierRecharge", false))
        mine.findViewById<View>(R.id.rl_service).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog shows the same number that the dial intent uses.
        assertEquals("呼叫客服电话(13800000000)", dialog.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content).text.toString())
        val call = open(dialog.findViewById(com.velvevo.oss.R.id.dialog_confirm))
        assertEquals(Intent.ACTION_DIAL to "tel:13800000000", call.action to call.dataString)
    }
}
