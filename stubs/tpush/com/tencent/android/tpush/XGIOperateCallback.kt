package com.tencent.android.tpush

/**
 * Stand-in for the Tencent push SDK's operation callback (the SDK is not served); only the
 * members the app calls.
 */
interface XGIOperateCallback {
    fun onSuccess(data: Any?, flag: Int)

    fun onFail(data: Any?, errCode: Int, msg: String?)
}
