package com.erp.velvevo.velvevo.activity

import android.app.Activity
import android.view.View
import com.erp.aiqin.aiqin.activity.msg.MsgActivity2
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager
import com.tencent.android.tpush.XGPushShowedResult
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage

/* Push glue of the store main screen: whether it is open, the push account, in-app notices. */

/** Whether the store main screen is open; push notices show as dialogs only then. */
private var mainActivityIsActive = false

fun setMainActivityIsActive(isActive: Boolean) {
    mainActivityIsActive = isActive
}

/** Binds the current store (sp_store_id) as the push account; runs on a worker thread. */
object PushRegistrationRunnable : Runnable {
    override fun run() {
        XGPushManager.bindAccount(PUBLIC_APPLICATION, getSharedPreString("sp_store_id", ""), object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                LogUtil_d("push", "account bound: $data")
            }

            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                LogUtil_d("push", "account not bound ($errCode): $msg")
            }
        })
    }
}

/** Shows a push message that came in while the main screen is open; confirm opens the message centre. */
fun Activity.createNotificationDialogs(result: XGPushShowedResult) {
    if (!mainActivityIsActive || isFinishing) return
    createMsgDialog(this, result.title ?: "", result.content ?: "", msg1 = View.OnClickListener {
        jumpNewPage(MsgActivity2::class.java)
    })
}
