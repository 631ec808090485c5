/*
 * Handles WeChat payment results. A successful pay response opens the recharge callback screen
 * named by the "rechage_type" marker, clears that marker and sends NOTIFY_RECHARGE_BRAND. Intents
 * from onCreate and onNewIntent go through the same IWXAPI, which calls back onReq or onResp here.
 * Only the RechargeSelectActivity and RechargeChangeSelectActivity markers are recognised.
 */
package com.erp.aq.yxx.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreString
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeCallbackActivity
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeChangeCallbackActivity
import com.erp.aq.yxx.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent matching the intent passed to handleIntent.
        setIntent(intent)
        api!!.handleIntent(intent, this@WXPayEntryActivity)
    }

    override fun onReq(req: BaseReq) {
        // Only show-message requests are unpacked, and the !! and cast expect that message to
        // carry a WXAppExtendObject. Every request type, whatever it is, ends in finish.
        if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            var showReq: ShowMessageFromWX.Req = req as ShowMessageFromWX.Req
            val wxMsg: WXMediaMessage? = showReq.message
            val obj: WXAppExtendObject = wxMsg!!.mediaObject as WXAppExtendObject
            val extInfo = obj.extInfo
        }
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Log.d("WXEntryActivity", "onResp微信收到回调：${resp.errCode}")
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The marker is read before the errCode check, but it is cleared only on success, so a
            // failed or cancelled payment leaves it for the next response.
            var type = getSharedPreString("rechage_type", "")
            if (BaseResp.ErrCode.ERR_OK == resp.errCode) {
                if (type == "RechargeSelectActivity") {
                    startActivity(Intent(this, RechargeCallbackActivity::class.java))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        this.overridePendingTransition(R.anim.pub_activity_right_in, R.anim.pub_activity_left_out)
                    }
                    putSharedPreString("rechage_type", "")
                } else if (type == "RechargeChangeSelectActivity") {
                    startActivity(Intent(this, RechargeChangeCallbackActivity::class.java))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        this.overridePendingTransition(R.anim.pub_activity_right_in, R.anim.pub_activity_left_out)
                    }
                    putSharedPreString("rechage_type", "")
                }

                // Sent on every successful payment, even when the marker matched neither screen.
                notifyReceivers("NOTIFY_RECHARGE_BRAND", ArrayList(), "", 0, "")
            }

            Log.d("WXEntryActivity", "onResp微信收到回调：${resp.errCode}")
            // Closing happens inside the pay-type check, so it follows pay responses only.
            finish()
        }
    }
}
