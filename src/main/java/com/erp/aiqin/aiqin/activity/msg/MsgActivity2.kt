package com.erp.aiqin.aiqin.activity.msg

import android.content.Context
import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.pub.util.jumpNewPage

/**
 * Opens the message centre for a tapped push message, with the push's extras (push_message_id,
 * message_type, message_page, message_page_id, message_supplier_id and the rest of extras).
 */
fun jumpPushMsgDetail(
    context: Context, messageId: String, messageType: String, messagePage: String,
    pageId: String, supplierId: String, extras: Bundle
) {
    val bundle = Bundle(extras)
    bundle.putString("push_message_id", messageId)
    bundle.putString("message_type", messageType)
    bundle.putString("message_page", messagePage)
    bundle.putString("message_page_id", pageId)
    bundle.putString("message_supplier_id", supplierId)
    jumpNewPage(context, MsgActivity2::class.java, bundle)
}

/** 消息中心: the message centre, opened from the store mine tab and from push messages. */
class MsgActivity2 : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "消息中心", isClose = true)
    }
}
