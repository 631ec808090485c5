package com.tencent.wework.api

import android.content.Context
import com.tencent.wework.api.model.WWMediaMessage

/*
 * Stand-in for the WeCom (WeChat Work) share SDK's entry point and API (the SDK is not served):
 * only the members the app calls. It shares nothing: no WeCom app is reachable here.
 */

/** The WeCom API: registers the app's scheme and sends a message to WeCom. */
interface IWWAPI {
    fun registerApp(schema: String): Boolean

    fun sendMessage(message: WWMediaMessage): Boolean
}

/** Makes the WeCom API for a context. */
object WWAPIFactory {
    @JvmStatic
    fun createWWAPI(context: Context): IWWAPI = object : IWWAPI {
        override fun registerApp(schema: String) = false

        override fun sendMessage(message: WWMediaMessage) = false
    }
}
