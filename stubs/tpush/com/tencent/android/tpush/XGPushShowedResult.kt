package com.tencent.android.tpush

/**
 * Stand-in for the Tencent push SDK's shown-notification result (the SDK is not served); only the
 * fields the app reads.
 */
class XGPushShowedResult(val title: String?, val content: String?)
