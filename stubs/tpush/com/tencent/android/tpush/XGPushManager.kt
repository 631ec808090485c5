package com.tencent.android.tpush

import android.content.Context

/**
 * Stand-in for the Tencent push SDK's manager (the SDK is not served): binding an account reaches
 * no push server; the callback is told it succeeded.
 */
object XGPushManager {
    @JvmStatic
    fun bindAccount(context: Context, account: String, callback: XGIOperateCallback) {
        callback.onSuccess(account, 0)
    }
}
