package com.velvevo.pub

import android.app.Activity
import android.app.Dialog
import com.google.gson.Gson
import com.velvevo.oss.R
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.showToast
import org.json.JSONArray
import org.json.JSONObject

/**
 * Callback of one request. The server answers an envelope {status, message, data}; status 0 is
 * success. A loading dialog shows while the request runs when isShowDialog and an activity are given.
 */
open class NetworkCallback(private val isShowDialog: Boolean, val activity: Activity? = null) {
    private var dialog: Dialog? = null

    open fun start() {
        val act = activity ?: return
        if (isShowDialog && !act.isFinishing) {
            dialog = createNetworkDialog(act).apply { show() }
        }
    }

    fun response(text: String) {
        val envelope = try {
            JSONObject(text)
        } catch (e: Exception) {
            fail(e)
            return
        }
        val data = envelope.opt("data")
        if (envelope.optInt("status", -1) != 0) {
            successError(data as? JSONObject, envelope.optString("message"), envelope.optInt("status", -1))
            return
        }
        onData(if (data == JSONObject.NULL) null else data)
    }

    /** Success: the data as plain values (maps, lists, strings, numbers). */
    protected open fun onData(data: Any?) {
        dismiss()
        val plain = when (data) {
            is JSONObject, is JSONArray -> Gson().fromJson(data.toString(), Any::class.java)
            else -> data
        }
        successAny(plain)
    }

    open fun successAny(any: Any?) {
    }

    open fun successError(result: JSONObject?, errorMsg: String, status: Int) {
        dismiss()
        showToast(errorMsg)
    }

    open fun fail(t: Throwable?) {
        dismiss()
        showToast(R.string.pub_network_fail)
    }

    open fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
