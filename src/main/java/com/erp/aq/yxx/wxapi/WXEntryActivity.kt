/*
 * Receives WeChat SDK callbacks, closes itself after each one, and turns a successful response
 * into the next recharge screen or a set of notifications. Each start passes the incoming intent
 * to an IWXAPI built in onCreate, which then calls onReq or onResp on this activity. onResp reads
 * a marker stored under "rechage_type" to choose the callback screen, then blanks it. The marker
 * must therefore be written before WeChat is opened, and one successful response uses it up.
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
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeCallbackActivity1
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeChangeCallbackActivity
import com.erp.aq.yxx.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Built in onCreate and reused by onNewIntent; the later !! relies on onCreate having run
     * first, which the activity lifecycle ensures.
     */
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api!!.handleIntent(this.intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent being handled when
        // this instance is reused.
        setIntent(intent)
        this.api!!.handleIntent(intent, this@WXEntryActivity)
    }

    override fun onReq(req: BaseReq) {
        Log.d("WXEntryActivity", "##==>>req.type:" + req.type)
        when (req.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
            }
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
            }
            ConstantsAPI.COMMAND_LAUNCH_BY_WX -> {
            }
        }
        // Every request type ends here with no handling, because all three branches are empty, so
        // the activity just closes.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Log.d("WXEntryActivity", "##==>>resp.errCode:" + resp.errCode)
        if (resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast holds because the type check above selects mini-program launch responses.
            // An extMsg of "0" or "2" ends the callback early, while any other value, say "1",
            // falls through to the errCode handling below.
            var extMsg = (resp as WXLaunchMiniProgram.Resp).extMsg
            Log.d("WXEntryActivity", "##==>>extraData:" + extMsg)
            if (extMsg == "0") {
                Log.d("WXEntryActivity", "小程序直接返回")
                finish()
                return
            } else if (extMsg == "2") {
                Log.d("WXEntryActivity", "小程序操作失败")
                finish()
                return
            }
            Log.d("WXEntryActivity", "小程序操作成功")
        }
        Log.d("WXEntryActivity", "##==>>resp.errCode:" + resp.errCode)
        val result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "被拒绝了"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "取消了"
            // On success the marker selects at most one of the branches below. An empty or unknown
            // marker starts nothing but still sends NOTIFY_RECHARGE_BRAND.
            BaseResp.ErrCode.ERR_OK -> {
                var type = getSharedPreString("rechage_type", "")
                Log.d("WXEntryActivity", "##==>>type:" + type)
                if (type == "RechargeSelectActivity") {
                    startActivity(Intent(this, RechargeCallbackActivity::class.java))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        this.overridePendingTransition(R.anim.pub_activity_right_in, R.anim.pub_activity_left_out)
                    }
                    // Blanking the marker keeps a later successful response from opening this
                    // screen again.
                    putSharedPreString("rechage_type", "")
                } else if (type == "RechargeChangeSelectActivity") {
                    startActivity(Intent(this, RechargeChangeCallbackActivity::class.java))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        this.overridePendingTransition(R.anim.pub_activity_right_in, R.anim.pub_activity_left_out)
                    }
                    putSharedPreString("rechage_type", "")
                } else if (type == "RechargeSelectActivity1") {

                    Log.d("WXEntryActivity", "##==>>type1:" + type)
                    startActivity(Intent(this, RechargeCallbackActivity1::class.java))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        this.overridePendingTransition(R.anim.pub_activity_right_in, R.anim.pub_activity_left_out)
                    }
                    putSharedPreString("rechage_type", "")
                }else if (type == "rechargePay") {
                    var data= arrayListOf<String>()
                    // No screen is started in this branch; the same empty list and blank arguments
                    // go out under three receiver keys, followed by the transition call and the
                    // marker reset.
                    notifyReceivers("change_order_direct", data,"",0,"")
                    notifyReceivers("balance_account", data,"",0,"")
                    notifyReceivers("reback_order_list", data,"",0,"")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        this.overridePendingTransition(R.anim.pub_activity_right_in, R.anim.pub_activity_left_out)
                    }
                    putSharedPreString("rechage_type", "")
                }

                // Sent for every ERR_OK response, whichever branch ran, including when the marker
                // matched nothing.
                notifyReceivers("NOTIFY_RECHARGE_BRAND", ArrayList(), "", 0, "")
                "成功了"
            }
            else -> "正常返回"
        }
        // The result string is only logged. For example, ERR_USER_CANCEL yields the cancel text
        // and nothing else runs before finish.
        Log.d("WXEntryActivity", "onResp微信收到回调：$result")
        finish()
    }
}
