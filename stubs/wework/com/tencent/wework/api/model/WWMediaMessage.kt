package com.tencent.wework.api.model

/*
 * Stand-in for the WeCom share SDK's message classes (the SDK is not served): only the members the
 * app sets.
 */

/** A message to send to WeCom. */
open class WWMediaMessage

/** A link: page, title, summary and icon, with the sending app and WeCom corp/agent ids. */
class WWMediaLink : WWMediaMessage() {
    var thumbUrl: String? = null
    var webpageUrl: String? = null
    var title: String? = null
    var description: String? = null
    var appPkg: String? = null
    var appName: String? = null
    var appId: String? = null
    var agentId: String? = null
}

/** One conversation of a merged forward: who, when, what and the avatar. */
class WWMediaConversation : WWMediaMessage() {
    var name: String? = null
    var date: Long = 0
    var message: WWMediaMessage? = null
    var avatarPath: String? = null
}

/** Several conversations forwarded as one. */
class WWMediaMergedConvs : WWMediaMessage() {
    private val items = ArrayList<WWMediaConversation>()

    fun addItem(item: WWMediaConversation): Boolean = items.add(item)
}
