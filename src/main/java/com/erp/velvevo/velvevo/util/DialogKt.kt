package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.image.recalculateWidthAndHeight
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.setBottomDialogAttributes
import com.erp.velvevo.velvevo.activity.mine.minapp.orderManager.MinAppOrderDetailActivity
import com.erp.aiqin.aiqin.activity.msg.jumpPushMsgDetail
import com.erp.aq.yxx.R

// Widget layout resources used here: dialog_title_content.xml (ids: dialog_title, dialog_content, click1, click2),
// dialog_notification_content.xml (ids: dialog_title, dialog_content + a root View), dialog_zicai_option.xml (ids: dialog_title, dialog_content, cancel),
// dialog_home.xml (ids: home_dialog, dialog_cancel), dialog_msg_reply_content.xml (ids: dialog_content, click1, click2, reply_select),
// dialog_msg_handle.xml (ids: handle_cancle, handle_finish, handle_wait), dialog_share_image_more.xml (ids: dialog_close, dialog_open).
const val DIALOG_CONFIRM = "DIALOG_CONFIRM"

/**
 *    显示消息弹框，标题+内容+取消+确认
 * 参数：
 * 1.上下文
 * 2.标题
 * 3.内容
 * 4.取消按钮标题
 * 5.确认按钮标题
 */

fun createMsgDialog1(
    context: Context,
    title: String,
    content: String,
    isShowCancel: Boolean = true,
    click1Content: String = "取消",
    click2Content: String = "确定",
    cancel: View.OnClickListener? = null,
    confirm: View.OnClickListener? = null): Dialog {
    // With a null parent, the root's layout_ attributes from the XML are not applied.
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_title_content, null)
    val msgInputDialog = AlertDialog.Builder(
        context
    ).setView(dialogView).create()
    com.velvevo.pub.util.setCustomDialogAttributes(msgInputDialog)
    val window = msgInputDialog.window
    window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha) //添加动画
    val noticeTitle = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    noticeTitle.text = title
    val dialogContent = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content)

    dialogContent.text = content
    //绑定取消按钮
    val cancelBtn = dialogView.findViewById<TextView>(R.id.click1)
    // An empty label keeps the text from the layout.
    if (click1Content.isNotEmpty()) {
        cancelBtn.text = click1Content
    }
    // When hidden, no click listener is attached to the cancel button.
    if (!isShowCancel) {
        cancelBtn.visibility = View.GONE
    } else
        cancelBtn.setOnClickListener {
            if (cancel != null){
                // The tag is set before the callback so the listener can read it from the view. It
                // is set only when a callback exists, and the dialog is dismissed either way.
                cancelBtn.tag = DIALOG_CONFIRM
                cancel.onClick(it)
            }
            msgInputDialog.dismiss()
        }
    //绑定确定按钮
    val confirmDialog = dialogView.findViewById<TextView>(R.id.click2)
    if (click2Content.isNotEmpty()) {
        confirmDialog.text = click2Content
    }
    confirmDialog.setOnClickListener {
        if (confirm != null){
            confirmDialog.tag = DIALOG_CONFIRM
            confirm.onClick(it)
        }
        msgInputDialog.dismiss() }
    // Outside touches do not close the dialog, so the buttons are the way out. The returned dialog
    // is already showing.
    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()
    return msgInputDialog
}
/**
 * 顶部通知弹窗：点击跳转对应消息页面
 */
fun createNotification(context: Context,
                               title: String = "",
                               content: String = "",
                               pushMessageId: String = "",
                               messageType: String = "",
                               jumpToPage: String,
                               jumpToId: String,
                               supplierId: String,
                                bundle: Bundle
): Dialog {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notification_content, null)
    val notifactionDialog: AlertDialog = AlertDialog.Builder(context).setView(dialogView).create()
    setTopDialogAttributes(notifactionDialog)
    notifactionDialog.window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val noticeTitle = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    noticeTitle.setText(title)
    val dialogContent = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content)
    dialogContent.setText(content)
    dialogView.setOnClickListener {
        // Dismiss first so the dialog is not left over the page opened by the jump.
        notifactionDialog.dismiss()

        jumpPushMsgDetail(
                context,
                pushMessageId,
                messageType,
                jumpToPage,
                jumpToId,
                supplierId,
                bundle
        )
    }
    //定时关闭 10秒自动关闭
    Handler().postDelayed({
        // The dialog closes 10000 ms, i.e. 10 s, after creation. The isShowing check skips a
        // dialog already closed by a tap, so nothing is dismissed or logged twice.
        if (notifactionDialog.isShowing) {
            notifactionDialog.dismiss()
            VelveVoLogUtils.e("通知栏关闭")
        }
    }, 10000)
    // Only a tap on the view or the 10 s timer closes it.
    notifactionDialog.setCanceledOnTouchOutside(false)
    notifactionDialog.show()
    return notifactionDialog
}

/**
 * Title and content dialog that only the cancel image closes. Outside-touch behaviour is left at
 * the dialog default here.
 */
fun createZicaiDialog(context: Context, title: String, content: String): Dialog {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_zicai_option, null)
    val zicaiDialog = AlertDialog.Builder(
        context
    ).setView(dialogView).create()
    com.velvevo.pub.util.setCustomDialogAttributes(zicaiDialog)
    val window = zicaiDialog.window
    window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha) //添加动画
    val noticeTitle = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    val cancelView:ImageView= dialogView.findViewById(R.id.cancel)
    noticeTitle.text = title
    val dialogContent = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content)
    dialogContent.text = content
    cancelView.setOnClickListener {
        zicaiDialog.dismiss()
    }
    zicaiDialog.show()
    return zicaiDialog
}

/**
 * Posts a system notification that opens MinAppOrderDetailActivity for orderId, with empty
 * send_type and deliveryType and the trace hidden.
 */
fun setNotification(context:Context,
                    title: String = "",
                    content: String = "",
                    orderId:String = ""){
    var intent:Intent = Intent(
            context,
            MinAppOrderDetailActivity::class.java
    )
    var bundle : Bundle = Bundle()
    bundle.putString("id" ,orderId)
    bundle.putString("send_type" ,"")
    bundle.putString("deliveryType" ,"")
    bundle.putBoolean("is_show_trace" ,false)
    intent.putExtras(bundle)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call and replaces
    // its extras, so the notification opens the order id from the latest call.
    var pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val builder: NotificationCompat.Builder
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder = NotificationCompat.Builder(context, "001")
    } else {
        builder = NotificationCompat.Builder(context)
    }


    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel id has to match the "001" passed to the builder above, or the notification
        // is posted to a channel that does not exist.
        val channel = NotificationChannel("001", "通知", NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(channel)
        builder.setChannelId("001")
    }
    val notification = builder.setContentTitle(title)
            .setContentText(content)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.app_icon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.app_icon))
            .setAutoCancel(true)
            .setShowWhen(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pi)
            .build()
    // Fixed id 1 means each call replaces the previous notification, so only one of these is shown
    // at a time.
    notificationManager.notify(1, notification)
}

/**
 * 基于HTml的弹窗 支持设置内容某一部分颜色
 */
fun createHtmlDialog(context: Context,title: String,content:String,
                     drawableId:Int,
                     attach:String = "",
                     attachColor:String = "#333333",
              isShowCancel:Boolean = true,
              click1Content:String = "取消",
              click2Content:String = "确定",
              cancel: View.OnClickListener? = null,
              confirm: View.OnClickListener? = null):Dialog{
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_title_content, null)


    val msgInputDialog = AlertDialog.Builder(
            context
    ).setView(dialogView).create()
    com.velvevo.pub.util.setCustomDialogAttributes(msgInputDialog)
    val window = msgInputDialog.window
    window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha) //添加动画
    val noticeTitle = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    noticeTitle.text = title
    val dialogContent = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content)

    // The plain text is set first, and the span step below receives the same content and attach
    // text.
    dialogContent.text = content

    //富文本显示

    addSpanStr(context,dialogContent,drawableId,content,attach,attachColor)

    //绑定取消按钮
    val cancelBtn = dialogView.findViewById<TextView>(R.id.click1)
    // An empty label keeps the text from the layout.
    if (click1Content.isNotEmpty()) {
        cancelBtn.text = click1Content
    }
    // When hidden, no click listener is attached to the cancel button.
    if (!isShowCancel) {
        cancelBtn.visibility = View.GONE
    } else
        cancelBtn.setOnClickListener {
            if (cancel != null){
                // The tag is set before the callback, and only when one exists. The dialog is
                // dismissed either way.
                cancelBtn.tag = DIALOG_CONFIRM
                cancel.onClick(it)
            }
            msgInputDialog.dismiss()
        }
    //绑定确定按钮
    val confirmDialog = dialogView.findViewById<TextView>(R.id.click2)
    if (click2Content.isNotEmpty()) {
        confirmDialog.text = click2Content
    }
    confirmDialog.setOnClickListener {
        if (confirm != null){
            confirmDialog.tag = DIALOG_CONFIRM
            confirm.onClick(it)
        }
        msgInputDialog.dismiss() }
    // Outside touches do not close the dialog. It is already showing when returned.
    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()
    return msgInputDialog

}
/**
 * 首页弹框
 */
fun createHomeDialog(activity: Activity, url: String, confirm: InputClickListener? = null): Dialog {
    val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_home, null)

    val msgInputDialog = AlertDialog.Builder(activity).setView(dialogView).create()
    com.velvevo.pub.util.setCustomDialogAttributes(msgInputDialog)
    msgInputDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha) //添加动画
    val homeImage =  dialogView.findViewById<ImageView>(R.id.home_dialog)
    // The width is integer division before the multiply. For example 1080 / 5 * 4 = 864, and 1082
    // gives 216 * 4 = 864 too.
    PUBLIC_IMAGE_LOADER.recalculateWidthAndHeight(activity, homeImage, url, true, retScreenWidthPx() / 5 * 4)
    homeImage.setOnClickListener {
        // With a listener the image tap does not dismiss; the listener gets the dialog and
        // decides. Without one the tap only closes it.
        if (confirm != null){
            it.tag = DIALOG_CONFIRM
            confirm.click(msgInputDialog,it)
        }else{
            msgInputDialog.dismiss()
        }

    }
    val cancleBtn = dialogView.findViewById<ImageView>(com.velvevo.oss.R.id.dialog_cancel)
    // Closing also calls the same listener, after the dismiss. Only the image view gets
    // DIALOG_CONFIRM as its tag, so the listener must check the view or its tag to tell the two
    // apart.
    cancleBtn.setOnClickListener {
        msgInputDialog.dismiss()
        if (confirm != null) {
            confirm.click(msgInputDialog,it)
        }
    }
    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()
    return msgInputDialog
}


/**
 *    链接客服 问答页面输入回复
 * 参数：
 * 1.上下文
 * 2.回调：回复内容、是否选中
 */

fun createMsgReplyDialog(context: Context,
                       callback:(String,Boolean) ->Unit) :Dialog{
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg_reply_content, null)
    val msgInputDialog = AlertDialog.Builder(
            context
    ).setView(dialogView).create()
    setCustomDialogAttributes(msgInputDialog)
    val window = msgInputDialog.window
    window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha) //添加动画
    val dialogContent = dialogView.findViewById<EditText>(com.velvevo.oss.R.id.dialog_content)

    //绑定取消按钮
    val cancelBtn = dialogView.findViewById<TextView>(R.id.click1)

    //绑定确定按钮
    val confirmDialog = dialogView.findViewById<TextView>(R.id.click2)

    val replySelect = dialogView.findViewById<VelveVoImageState>(R.id.reply_select)

    // Cancel never calls the callback.
    cancelBtn.setOnClickListener {
        msgInputDialog.dismiss() }

    confirmDialog.setOnClickListener {
        // Input is trimmed, so whitespace-only text reaches the callback as an empty string. The
        // callback still runs.
        val value = dialogContent.text.toString().trim()
        // The check state is read at confirm time, not when the dialog opened.
        callback.invoke(value,replySelect.select)


        msgInputDialog.dismiss() }

    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()
    return msgInputDialog
}
/**
 *   校验码异常点击弹窗
 *   处理状态
 */
fun createMsgHandleDialog(context: Context,
                          callback:(String) ->Unit){


    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg_handle, null)
    val msgInputDialog = AlertDialog.Builder(
            context
    ).setView(dialogView).create()
    // Nothing is returned, so the caller cannot dismiss this dialog itself. The callback sees only
    // the finish or wait state, never cancel.
    setBottomDialogAttributes(msgInputDialog)
    (dialogView.findViewById<TextView>(R.id.handle_cancle)
    ).setOnClickListener {
        msgInputDialog.dismiss()

    }
    (dialogView.findViewById<TextView>(R.id.handle_finish)
            ).setOnClickListener {
        // The callback runs before the dismiss.
        callback.invoke(CheckCodeHandleEnum.HADNLE.state)
        msgInputDialog.dismiss()
    }
    (dialogView.findViewById<TextView>(R.id.handle_wait)
    ).setOnClickListener { //等待处理
        callback.invoke(CheckCodeHandleEnum.WAIT.state)
        msgInputDialog.dismiss()
    }
    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()
}

/**
 * 分享多图片提示弹出框
 */
fun createShareMoreBitmapDialog(context: Context){


    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_more, null)
    val msgInputDialog = AlertDialog.Builder(
            context
    ).setView(dialogView).create()
    setBottomDialogAttributes(msgInputDialog)
    (dialogView.findViewById<ImageView>(R.id.dialog_close)
            ).setOnClickListener {
        msgInputDialog.dismiss()

    }
    (dialogView.findViewById<TextView>(R.id.dialog_open)
            ).setOnClickListener {
        //打开系统相册
        openSystemAlbum(it.context)
        // The album is opened with the clicked view's context before the dialog closes.
        msgInputDialog.dismiss()
    }

    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()

}
