package com.velvevo.push

import com.tencent.android.tpush.XGIOperateCallback

/**
 * Unbinds the push account. Stands in for the Tencent push SDK call (XGPushManager.delAccount),
 * which is not served here: nothing is sent and the callback is told it succeeded.
 */
fun deleteAccount(account: String, callback: XGIOperateCallback) {
    callback.onSuccess(account, 0)
}
