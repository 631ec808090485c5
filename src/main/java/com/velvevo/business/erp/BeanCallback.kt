/*
 * Adapts NetworkCallbackImpl to typed results. successCallback receives the reply parsed by Gson
 * into the given Type, and failure runs on a network failure or an error reply. typeOf builds that
 * Type from a reified argument, so generic types such as lists keep their element type.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateEntity
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

/**
 * Parses the reply's data (object or array) as `type` and hands it to successCallback; a failed
 * request or an error reply calls failure.
 */
open class BeanCallback<T>(
    private val type: Type,
    private val successCallback: (T) -> Unit,
    private val failure: () -> Unit,
    isShowDialog: Boolean, activity: Activity?
) : NetworkCallbackImpl(isShowDialog, activity) {

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // super runs first, so the base handling finishes before the caller's callback.
        successCallback(generateEntity(result.toString(), type))
    }

    override fun successArray(result: JSONArray) {
        super.successArray(result)
        successCallback(generateEntity(result.toString(), type))
    }

    override fun fail(t: Throwable?) {
        super.fail(t)
        failure()
    }

    override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
        super.successError(result, errorMsg, status)
        failure()
    }
}
