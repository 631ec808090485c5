/*
 * Checks how WXPayEntryActivity routes an answer from WeChat Pay, using the screen name stored
 * under "rechage_type". A successful PayResp opens the result screen that matches the stored name,
 * finishes the activity and empties the stored name. A failed payment opens nothing and keeps the
 * name. A non-pay answer such as SendAuth.Resp opens nothing and leaves the activity running.
 */
package com.erp.aq.yxx.wxapi

import com.erp.velvevo.velvevo.activity.mine.recharge.*
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {

    /** WeChat Pay answers [resp] to an order a screen placed (it stored [type]). */
    private fun answer(type: String, resp: BaseResp): WXPayEntryActivity {
        // The name is written before the activity is built so that onResp finds it when the answer
        // arrives.
        putSharedPreString("rechage_type", type)
        return Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().also { it.onResp(resp) }
    }

    private fun paid(errCode: Int = ErrCode.ERR_OK) = PayResp().also { it.errCode = errCode }

    private fun opened(entry: WXPayEntryActivity) = shadowOf(entry).nextStartedActivity?.component?.className

    @Test
    fun aPaidOrderOpensTheResultOfThePayingScreenOnce() {
        val renewal = answer("RechargeChangeSelectActivity", paid())
        assertEquals(RechargeChangeCallbackActivity::class.java.name, opened(renewal))
        assertTrue(renewal.isFinishing)
        // Because "x" is passed as the default, an empty result means the key now holds an empty
        // value; it was not removed.
        assertEquals("", getSharedPreString("rechage_type", "x"))
        assertEquals(RechargeCallbackActivity::class.java.name, opened(answer("RechargeSelectActivity", paid())))
        assertEquals("", getSharedPreString("rechage_type", "x"))
    }

    @Test
    fun aFailedPaymentOpensNothingAndOtherAnswersLeaveTheScreenOpen() {
        val failed = answer("RechargeChangeSelectActivity", paid(ErrCode.ERR_COMM))
        assertNull(opened(failed))
        // A failed payment leaves the stored name in place.
        assertEquals("RechargeChangeSelectActivity", getSharedPreString("rechage_type", ""))
        val auth = answer("RechargeChangeSelectActivity", SendAuth.Resp().also { it.errCode = ErrCode.ERR_OK })
        assertNull(opened(auth))
        // An authorisation answer neither starts a screen nor finishes the activity.
        assertFalse(auth.isFinishing)
    }
}
