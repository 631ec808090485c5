package com.erp.velvevo.velvevo.activity

import android.app.Activity
import android.os.Bundle
import com.erp.velvevo.velvevo.util.createNotification
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager
import com.tencent.android.tpush.XGPushShowedResult
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.getSharedPreString
import org.json.JSONException
import org.json.JSONObject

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

/**
 * Shows a push message that came in while the main screen is open as a top banner; a tap opens the
 * message (customContent's push_message_id, message_type, message_page, message_page_id,
 * message_supplier_id).
 */
fun Activity.createNotificationDialogs(result: XGPushShowedResult) {
    if (!mainActivityIsActive || isFinishing) return
    val extras = try {
        JSONObject(result.customContent ?: "")
    } catch (e: JSONException) {
        JSONObject()
    }
    val bundle = Bundle()
    extras.keys().forEach { bundle.putString(it, extras.optString(it)) }
    createNotification(
        this, result.title ?: "", result.content ?: "", extras.optString("push_message_id"),
        extras.optString("message_type"), extras.optString("message_page"),
        extras.optString("message_page_id"), extras.optString("message_supplier_id"), bundle
    )
}
