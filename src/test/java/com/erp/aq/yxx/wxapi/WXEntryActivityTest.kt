/*
 * Drives WXEntryActivity.onResp with WXLaunchMiniProgram responses after storing which screen
 * launched the payment under "rechage_type". On success the stored type picks the callback screen,
 * or for "rechargePay" empties an open recharge form, and the key is reset to "". On failure or
 * cancel nothing starts and the key keeps its value. The entry activity finishes in every case.
 */
package com.erp.aq.yxx.wxapi

import android.widget.EditText
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.activity.mine.recharge.*
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    /** WeChat answers the pay mini-program a screen launched (it stored [type]); returns the screen this opens. */
    private fun answer(type: String, errCode: Int = ErrCode.ERR_OK, extMsg: String? = null): String? {
        putSharedPreString("rechage_type", type)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        entry.onResp(WXLaunchMiniProgram.Resp().also { it.errCode = errCode; it.extMsg = extMsg })
        assertTrue(entry.isFinishing)
        return shadowOf(entry).nextStartedActivity?.component?.className
    }

    @Test
    fun aPaidMiniProgramOpensTheResultOfThePayingScreenOnce() {
        assertEquals(RechargeCallbackActivity1::class.java.name, answer("RechargeSelectActivity1"))
        // The "x" default would show the key is missing; it is instead set to "".
        assertEquals("", getSharedPreString("rechage_type", "x"))
        assertEquals(RechargeChangeCallbackActivity::class.java.name, answer("RechargeChangeSelectActivity"))
        assertEquals("", getSharedPreString("rechage_type", "x"))

        // A recharge screen is left open with 500 typed, to see what the "rechargePay" answer does
        // to it.
        val recharge = Robolectric.buildActivity(RechargeSelectActivity1::class.java).setup().get()
        recharge.findViewById<EditText>(R.id.recharge_money).setText("500")
        // This type starts no screen but empties the amount field of the open recharge screen.
        assertNull(answer("rechargePay"))
        assertEquals("", recharge.findViewById<EditText>(R.id.recharge_money).text.toString())
        assertEquals("", getSharedPreString("rechage_type", "x"))
    }

    @Test
    fun aFailedOrCancelledMiniProgramOpensNothingAndKeepsTheType() {
        // ERR_OK with extMsg "2" is still treated as failed: nothing starts.
        assertNull(answer("RechargeSelectActivity1", extMsg = "2"))
        assertNull(answer("RechargeSelectActivity1", errCode = ErrCode.ERR_USER_CANCEL))
        // After the failure and the cancel, the stored type is kept.
        assertEquals("RechargeSelectActivity1", getSharedPreString("rechage_type", ""))
    }
}
