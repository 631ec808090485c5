package com.tencent.android.tpush

/**
 * Stand-in for the Tencent push SDK's shown-notification result (the SDK is not served); only the
 * fields the app reads. customContent is the message's JSON extras.
 */
class XGPushShowedResult(val title: String?, val content: String?, val customContent: String?)
