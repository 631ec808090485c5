package com.velvevo.http

import android.app.Activity
import com.velvevo.pub.NetworkCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * Callback that hands the envelope's data on as JSON: an object to successAny, an array to
 * successArray, no data to success().
 */
open class NetworkCallbackImpl(isShowDialog: Boolean, activity: Activity? = null) :
    NetworkCallback(isShowDialog, activity) {

    override fun onData(data: Any?) {
        when (data) {
            is JSONObject -> successAny(data)
            is JSONArray -> successArray(data)
            null -> success()
            else -> successAny(JSONObject().put("data", data))
        }
    }

    open fun successAny(result: JSONObject) {
        dismiss()
    }

    open fun successArray(result: JSONArray) {
        dismiss()
    }

    open fun success() {
        dismiss()
    }
}
