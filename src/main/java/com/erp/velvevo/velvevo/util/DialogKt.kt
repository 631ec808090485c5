/*
 * Builds and shows the app's dialogs, plus one system notification. Each function inflates a
 * layout, wraps it in an AlertDialog and applies a window helper: centred at a fraction of screen
 * width, pinned to the bottom, or pinned to the top. It then wires click listeners and in most
 * cases calls show() itself. Results go back through the caller's View.OnClickListener,
 * InputClickListener or Kotlin lambdas. Several list sheets edit the caller's ArrayList in place,
 * so the caller reads selections and removals from its own list afterwards. Window sizing always
 * runs before show(), and most dialogs turn off cancel-on-outside-touch so their buttons are the
 * way out.
 */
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
import android.text.method.ScrollingMovementMethod
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.setCustomDialogAttributes
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvevo.business.common.DeptBean
import com.velvevo.business.erp.CompleteBean
import com.velvevo.business.erp.CouponMemberBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.ReturnReasons
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.pub.adapter.BaseRecyclerAdapter
import com.velvevo.pub.adapter.BaseRecyclerHolder
import com.velvevo.pub.util.MToast
import java.util.ArrayList
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velvevo.business.erp.CouponPosBean
import com.velvevo.business.erp.PosCardBean
import com.velvevo.business.erp.StoreAttachItemBean
import com.velvevo.pub.util.PUBLIC_NETWORK_ANIM_RES
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.retScreenHeightPx
import java.text.DecimalFormat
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
    // The layout is inflated with a null parent, so the root's own layout_width and layout_height
    // are not applied; the window attributes set next decide the dialog's width.
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_title_content, null)
    val msgInputDialog = AlertDialog.Builder(
        context
    ).setView(dialogView).create()
    // Sizing is applied before show(), as every sizing call in this file is, because window
    // features can only be requested before the dialog installs its content.
    com.velvevo.pub.util.setCustomDialogAttributes(msgInputDialog)
    val window = msgInputDialog.window
    window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha) //添加动画
    val noticeTitle = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    noticeTitle.text = title
    val dialogContent = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content)

    dialogContent.text = content
    //绑定取消按钮
    val cancelBtn = dialogView.findViewById<TextView>(R.id.click1)
    // An empty label does not blank the button; it keeps whatever text the layout already gives
    // it.
    if (click1Content.isNotEmpty()) {
        cancelBtn.text = click1Content
    }
    // A hidden cancel button gets no listener at all, so the confirm button and the back key are
    // the only ways to close the dialog.
    if (!isShowCancel) {
        cancelBtn.visibility = View.GONE
    } else
        cancelBtn.setOnClickListener {
            if (cancel != null){
                // The tag is set on the button only when a callback exists, and it is set before
                // the callback runs so a listener shared between dialogs can read DIALOG_CONFIRM
                // from the view. Both buttons carry the same marker, so a shared listener tells
                // them apart by which view it receives.
                cancelBtn.tag = DIALOG_CONFIRM
                cancel.onClick(it)
            }
            // Dismissal comes after the callback on both buttons, so the callback still sees the
            // dialog open but cannot stop it from closing.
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
    // Only outside taps are disabled; setCancelable is left unchanged, so the back key still
    // cancels the dialog.
    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()
    // The dialog returned here is already showing, so the caller only keeps it to dismiss it later
    // or to check isShowing.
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
    // This call gives a full-width window pinned to the top of the screen. It also sets a
    // bottom-style animation, which the next line replaces because a window keeps only the last
    // animation style set on it.
    setTopDialogAttributes(notifactionDialog)
    notifactionDialog.window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val noticeTitle = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    noticeTitle.setText(title)
    val dialogContent = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content)
    dialogContent.setText(content)
    // The whole card is the tap target. The dialog closes first, and then jumpPushMsgDetail
    // receives every routing argument of this function unchanged.
    dialogView.setOnClickListener {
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
        // Handler() with no argument binds to the calling thread's Looper, so this function has to
        // run on the main thread. After 10000 ms the dialog closes only if it is still showing, so
        // an earlier tap or dismiss turns the timer into a no-op.
        if (notifactionDialog.isShowing) {
            notifactionDialog.dismiss()
            VelveVoLogUtils.e("通知栏关闭")
        }
    }, 10000)
    notifactionDialog.setCanceledOnTouchOutside(false)
    notifactionDialog.show()
    return notifactionDialog
}

/**
 * Shows a title and content whose only control is the cancel image. Cancel-on-outside-touch is not
 * turned off here, unlike in most dialogs in this file.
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
 * Posts a system notification whose tap opens MinAppOrderDetailActivity for orderId. Besides the
 * id, the extras carry fixed values: empty send_type and deliveryType, and is_show_trace false.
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
    // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent and
    // overwrite its extras. Together with notify id 1 below, there is at most one such
    // notification, and its tap opens the most recent orderId.
    var pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val builder: NotificationCompat.Builder
    // From API 26 the builder needs a channel id; older versions use the builder without a
    // channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder = NotificationCompat.Builder(context, "001")
    } else {
        builder = NotificationCompat.Builder(context)
    }


    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Creating channel 001 on every call is harmless, because Android keeps an existing
        // channel and does not reset the importance the user may have changed.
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
    // Because the id is fixed at 1, each call replaces the previous notification instead of adding
    // another one.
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
    // Uses the same layout and the same button wiring as createMsgDialog1. The only difference is
    // the addSpanStr call, which receives the drawable id, the attach text and attachColor
    // (default #333333).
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

    // Plain content is set first; addSpanStr then receives the same TextView together with the
    // same content string.
    dialogContent.text = content

    //富文本显示

    addSpanStr(context,dialogContent,drawableId,content,attach,attachColor)

    //绑定取消按钮
    val cancelBtn = dialogView.findViewById<TextView>(R.id.click1)
    if (click1Content.isNotEmpty()) {
        cancelBtn.text = click1Content
    }
    if (!isShowCancel) {
        cancelBtn.visibility = View.GONE
    } else
        cancelBtn.setOnClickListener {
            if (cancel != null){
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
    // Same order as in createMsgDialog1: the tag is set only when confirm exists, then the
    // callback runs, then the dialog closes.
    confirmDialog.setOnClickListener {
        if (confirm != null){
            confirmDialog.tag = DIALOG_CONFIRM
            confirm.onClick(it)
        }
        msgInputDialog.dismiss() }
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
    // The target width is four fifths of the screen, with the integer division done first. For
    // example, a 1080 px screen gives 1080/5 = 216, then 216*4 = 864 px, and that width is passed
    // to the loader along with url.
    PUBLIC_IMAGE_LOADER.recalculateWidthAndHeight(activity, homeImage, url, true, retScreenWidthPx() / 5 * 4)
    // With a confirm listener, an image tap marks the view DIALOG_CONFIRM and hands the still-open
    // dialog to confirm.click, which leaves closing to the caller. Without a listener, the tap
    // simply closes the dialog.
    homeImage.setOnClickListener {
        if (confirm != null){
            it.tag = DIALOG_CONFIRM
            confirm.click(msgInputDialog,it)
        }else{
            msgInputDialog.dismiss()
        }

    }
    val cancleBtn = dialogView.findViewById<ImageView>(com.velvevo.oss.R.id.dialog_cancel)
    // The close button dismisses first and then also calls confirm.click, passing its own view
    // without a tag. Only the image sets the tag, which is how one listener can tell the two taps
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
    // dialog_content is looked up as an EditText here, because this layout is the only one in this
    // group that takes input.
    val dialogContent = dialogView.findViewById<EditText>(com.velvevo.oss.R.id.dialog_content)

    //绑定取消按钮
    val cancelBtn = dialogView.findViewById<TextView>(R.id.click1)

    //绑定确定按钮
    val confirmDialog = dialogView.findViewById<TextView>(R.id.click2)

    val replySelect = dialogView.findViewById<VelveVoImageState>(R.id.reply_select)

    // Cancelling runs no callback, so the caller hears nothing when the user backs out.
    cancelBtn.setOnClickListener {
        msgInputDialog.dismiss() }

    confirmDialog.setOnClickListener {
        // The text is trimmed and then passed even when it is empty. The Boolean is the
        // reply_select state at the moment of confirming.
        val value = dialogContent.text.toString().trim()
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


    // Bottom sheet with three choices. handle_cancle closes without a callback; the other two
    // buttons pass a CheckCodeHandleEnum state string and then close. The function returns
    // nothing, so the caller has no reference with which to dismiss the sheet.
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg_handle, null)
    val msgInputDialog = AlertDialog.Builder(
            context
    ).setView(dialogView).create()
    setBottomDialogAttributes(msgInputDialog)
    (dialogView.findViewById<TextView>(R.id.handle_cancle)
    ).setOnClickListener {
        msgInputDialog.dismiss()

    }
    (dialogView.findViewById<TextView>(R.id.handle_finish)
            ).setOnClickListener {
        // Each callback runs before dismiss, so the caller receives the chosen state while the
        // sheet is still on screen.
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
    // Bottom-anchored window; as elsewhere, it is set up before show().
    setBottomDialogAttributes(msgInputDialog)
    (dialogView.findViewById<ImageView>(R.id.dialog_close)
            ).setOnClickListener {
        msgInputDialog.dismiss()

    }
    (dialogView.findViewById<TextView>(R.id.dialog_open)
            ).setOnClickListener {
        //打开系统相册
        openSystemAlbum(it.context)
        // openSystemAlbum receives the clicked view's context rather than the function's
        // parameter, and the sheet closes right after it.
        msgInputDialog.dismiss()
    }

    msgInputDialog.setCanceledOnTouchOutside(false)
    msgInputDialog.show()

}

/**
 * Dialog for choosing delivery types. Two batch rows show the whole-order mode chosen by
 * isBatchUp, and a one-column list built by DeliveryTypeAdapter shows the delivery types. Confirm
 * joins the ids of the selected items with semicolons and passes the result to confirm.invoke.
 */
fun createDeliveryTypeDialog(activity: Activity, list: ArrayList<ServiceTypeBean>, isBatchUp: Boolean, confirm: InputClickListener? = null): Dialog {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_min_app_delivery_type, null)
    val uiDialog = AlertDialog.Builder(activity).setView(view).create()
    // The width factor is 0.92 of the display width: on a 1080 px display, 993.6 is truncated by
    // toInt to 993 px.
    setCustomDialogAttributes(uiDialog, 0.92f)
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)

    val batchUpCl = view.findViewById<ConstraintLayout>(R.id.batch_up_cl)
    val batchDownCl = view.findViewById<ConstraintLayout>(R.id.batch_down_cl)
    val batchUpIv = view.findViewById<ImageView>(R.id.batch_up)
    val batchUpTv = view.findViewById<TextView>(R.id.batch_up_tv)
    val batchDownIv = view.findViewById<ImageView>(R.id.batch_down)
    val batchDownTv = view.findViewById<TextView>(R.id.batch_down_tv)

    val dialogClose = view.findViewById<ImageView>(R.id.cancle_iv)
    val dialogConfirm = view.findViewById<TextView>(R.id.dialog_confirm)
    val rv = view.findViewById<RecyclerView>(R.id.rv)

    /** 整单配送方式 */
    var deliveryType: String = ""
    // Only the row matching isBatchUp is highlighted and receives a click listener; the other row
    // stays grey and ignores taps. A tap on the active row stores 1 or 2 in deliveryType.
    if (isBatchUp) {
        batchUpIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        batchUpTv.setTextColor(activity.resources.getColor(R.color.tv_text_6))
        batchDownIv.setImageResource(R.mipmap.min_list_select_no)
        batchDownTv.setTextColor(activity.resources.getColor(R.color.color_dddddd))
        batchUpCl.setOnClickListener {
            deliveryType = "1"
            batchUpIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        }
    } else {
        batchUpIv.setImageResource(R.mipmap.min_list_select_no)
        batchUpTv.setTextColor(activity.resources.getColor(R.color.color_dddddd))
        batchDownIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        batchDownTv.setTextColor(activity.resources.getColor(R.color.tv_text_6))
        batchDownCl.setOnClickListener {
            deliveryType = "2"
            batchDownIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        }
    }

    // Every item's deliveryType is cleared before the adapter sees the list, so no value from an
    // earlier use of these objects is carried into this dialog.
    list.forEach {
        it.deliveryType = ""
    }
    // The same list is passed twice to the adapter. Confirm reads isSelect from these shared
    // objects, so whatever the adapter marks on them is what gets submitted.
    val deliveryTypeAdapter = DeliveryTypeAdapter(activity, list, R.layout.recycler_item_dialog_min_app_delivery_type_select, null, list)
    rv.layoutManager = GridLayoutManager(activity, 1)
    rv.adapter = deliveryTypeAdapter

    dialogConfirm.setOnClickListener {
        // Each selected id is appended with a trailing semicolon. For example, with nothing stored
        // yet, ids 3 and 5 give 3;5; and the cut on the following lines leaves 3;5.
        for (i in list.indices) {
            if (list[i].isSelect) {
                deliveryType = deliveryType + list[i].id + ";"
            }
        }
        // If no item is selected and no batch row was tapped, the string is empty: a toast asks
        // for a choice and the dialog stays open.
        if (deliveryType.isEmpty()) {
            Toast.makeText(activity, "请选择配送方式", Toast.LENGTH_SHORT).show()
            return@setOnClickListener
        }
        deliveryType = deliveryType.substring(0, deliveryType.length - 1)
        confirm!!.invoke(deliveryType)
        uiDialog.dismiss()
    }
    view.findViewById<TextView>(R.id.cancel).setOnClickListener {
        // The soft keyboard is hidden through the tapped view's window token, but only while the
        // input method is active, and then the dialog closes; the close icon below does the same.
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        uiDialog.dismiss()
    }
    dialogClose.setOnClickListener {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        uiDialog.dismiss()
    }

    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
    return uiDialog
}

/**
 * Locks or unlocks the two price editors according to the selected delivery types and the product,
 * then fills them from mMinProductBean. The four nullable view parameters are dereferenced with
 * !!, so callers must pass views that are not null.
 */
fun updateSelectView(list: ArrayList<ServiceTypeBean>, costPriceDescription: TextView?, currentPriceDescription: TextView?, dialog_cost_price_cl: ConstraintLayout?, current_price_cl: ConstraintLayout?, dialogCostPrice: EditText, currentPrice: EditText, mMinProductBean: MinProductBean, isClick: Boolean = true) {
    var isZbps = false
    // isZbps ends up true as soon as any selected type is named 总部配送 or 厂商直送; items that are not
    // selected are ignored.
    list.forEach { type ->
        if ("总部配送" == type.name && type.isSelect) {
            isZbps = true
        }
        if ("厂商直送" == type.name && type.isSelect) {
            isZbps = true
        }
    }

    //总部配送、厂商直送不可修改价格
    if (isZbps) {
        // Locked state: the grey (eeeeee) backgrounds go with initFilterEditText(false). The
        // ho-prefixed prices take priority and fall back to costPrice and price2 when they are
        // null.
        costPriceDescription!!.visibility = View.VISIBLE
        currentPriceDescription!!.text = "注：总部配送、厂商直送不可自行修改价格"
        dialog_cost_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        current_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        dialogCostPrice.initFilterEditText(false)
        currentPrice.initFilterEditText(false)
        dialogCostPrice.setText(mMinProductBean.hoCostPrice ?: mMinProductBean.costPrice)
        currentPrice.setText(mMinProductBean.hoPrice2 ?: mMinProductBean.price2)
    } else {
        costPriceDescription!!.visibility = View.GONE
        currentPriceDescription!!.text = "注：现价不可以低于最低价"
        // With isClick false, the backgrounds and filter setup stay as they were, and only the
        // description and the field texts below change.
        if (isClick) {
            // priceType 2 keeps both fields locked even when another delivery type is chosen. Any
            // other value, null included, gives white (ffffff) backgrounds and
            // initFilterEditText(true).
            if (mMinProductBean.priceType != null && mMinProductBean.priceType == "2") {
                dialog_cost_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
                current_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
                dialogCostPrice.initFilterEditText(false)
                currentPrice.initFilterEditText(false)
            } else {
                dialog_cost_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_ffffff)
                current_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_ffffff)
                dialogCostPrice.initFilterEditText(true)
                currentPrice.initFilterEditText(true)
            }
        }
        // In the editable case costPrice falls back to maxPrice, and the current price always
        // comes from price2 without a fallback.
        dialogCostPrice.setText(mMinProductBean.costPrice ?: mMinProductBean.maxPrice)
        currentPrice.setText(mMinProductBean.price2)
    }
}

/**
 * Shows read-only text with a confirm button that only closes the dialog. The cancel button and
 * its divider image appear only when a cancel listener is supplied.
 */
fun createOrderOptionDialog(activity: Activity,
                            title: String = "温馨提示",
                            input: String,
                            cancel: View.OnClickListener? = null,
                            confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_option_descripsion, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<TextView>(R.id.dialog_tv)
    // maxHeight is in pixels (900). ScrollingMovementMethod lets longer text scroll inside the
    // TextView instead of making the dialog taller.
    dialogTitleTv.maxHeight = 900
    dialogTitleTv.movementMethod = ScrollingMovementMethod.getInstance()
    dialogTitleTv.text = input
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialogCancel.setOnClickListener {
        // When a cancel listener is supplied, it runs instead of dismiss, so closing the dialog is
        // then up to that listener.
        if (cancel == null)
            uiDialog.dismiss()
        else
            cancel.onClick(it)
    }
    // The divider image is hidden together with the cancel button, so the confirm button stands
    // alone.
    if (cancel == null) {
        dialogCancel.visibility = View.GONE
        dialogFenge.visibility = View.GONE
    }
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        uiDialog.dismiss()
    }
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}

/**
 * Asks for text in dialog_tv. Confirm rejects empty text by showing the field's hint as a toast;
 * otherwise it passes the raw text to confirm.invoke and closes the dialog.
 */
fun createInputOptionDialog(activity: Activity,
                            title: String = "温馨提示",
                            cancel: View.OnClickListener? = null,
                            confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_input_reason, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<EditText>(R.id.dialog_tv)
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialogCancel.setOnClickListener {
        if (cancel == null)
            uiDialog.dismiss()
        else
            cancel.onClick(it)
    }
    if (cancel == null) {
        dialogCancel.visibility = View.GONE
        dialogFenge.visibility = View.GONE
    }
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        // Only an exactly empty string is rejected. The text is not trimmed, so input made only of
        // spaces is accepted.
        if (dialogTitleTv.text.toString().isEmpty()) {
            Toast.makeText(activity, dialogTitleTv.hint, Toast.LENGTH_SHORT).show()
        } else {
            confirm!!.invoke(dialogTitleTv.text.toString())
            uiDialog.dismiss()
        }
    }
    // Focus is requested before show(), and SOFT_INPUT_STATE_VISIBLE asks the window to open the
    // keyboard once it appears, so the user can start typing at once.
    dialogTitleTv.isFocusable = true
    dialogTitleTv.isFocusableInTouchMode = true
    dialogTitleTv.requestFocus()
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}

/**
 * Works like createInputOptionDialog but uses the reason1 layout. It hides the keyboard before
 * either callback, and its cancel button is never hidden here.
 */
fun createInputOptionDialog1(activity: Activity,
                             title: String = "温馨提示",
                             cancel: View.OnClickListener? = null,
                             confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_input_reason1, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<EditText>(R.id.dialog_tv)
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialogCancel.setOnClickListener {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        if (cancel == null)
            uiDialog.dismiss()
        else
            cancel.onClick(it)
    }
    // The empty check comes before the keyboard is hidden, so a rejected attempt leaves the
    // keyboard open for the user to correct the text.
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        if (dialogTitleTv.text.toString().isEmpty()) {
            Toast.makeText(activity, dialogTitleTv.hint, Toast.LENGTH_SHORT).show()
        } else {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (manager.isActive) {
                manager.hideSoftInputFromWindow(it.windowToken, 0)
            }
            confirm!!.invoke(dialogTitleTv.text.toString())
            uiDialog.dismiss()
        }
    }
    dialogTitleTv.isFocusable = true
    dialogTitleTv.isFocusableInTouchMode = true
    dialogTitleTv.requestFocus()
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}

/**
 * Dialog for entering a verification code. Cancel only closes. Confirm rejects an empty code with
 * a fixed toast; otherwise it passes the untrimmed text to confirm.invoke and closes.
 */
fun createInputOrderCheckDialog(activity: Activity,
                             title: String = "订单核销",
                             cancel: View.OnClickListener? = null,
                             confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_code_input, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<EditText>(R.id.dialog_tv)
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialogCancel.setOnClickListener {
        uiDialog.dismiss()
    }
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        val value = dialogTitleTv.text.toString()
        // Only an exactly empty string is rejected here, just as in the other input dialogs.
        if (value.isEmpty()) {
            Toast.makeText(activity, "核销码不能为空", Toast.LENGTH_SHORT).show()
        } else {
            confirm!!.invoke(value)
            uiDialog.dismiss()
        }
    }
    dialogTitleTv.isFocusable = true
    dialogTitleTv.isFocusableInTouchMode = true
    dialogTitleTv.requestFocus()
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}

/**
 * 更新必要性弹窗
 */
fun createUpdateDialog(
    activity: Activity,
    confirm: InputClickListener,
    cancle: InputClickListener,
    type: String
) {

    // Update prompt. When type is 1 the dialog cannot be cancelled, so back does nothing and the
    // two buttons are the only way out.
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_update, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    if (type == "1") {
        dialog.setCancelable(false)
    }
    // Sizing at 0.85 of the display width comes before show() because it requests a window
    // feature. The animation is only set after show() in this function.
    setCustomDialogAttributes(dialog, 0.85f)
    val window = dialog.window!!
    dialog.show()
    window.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)//加载动画
    val ivClose = view.findViewById<ImageView>(R.id.iv_close_dialog)
    // Both buttons dismiss before their callback runs, so a callback that opens another screen
    // starts with the dialog already closed.
    ivClose.setOnClickListener {
        dialog.dismiss()
        cancle.click()//点击“取消”的回调函数
    }
    val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
    tvConfirm.setOnClickListener {
        dialog.dismiss()
        confirm.click()
    }
    dialog.setCanceledOnTouchOutside(false)
}

/**
 * 客户协议
 */
fun createCustomerDialog(
    activity: Activity,
    title: String,
    content: String,
    isHtml: Boolean,
    isShowCancle: Boolean,
    confirm: InputClickListener?
) {
    // Agreement text dialog. Content is rendered as HTML or as plain text; the optional cancel
    // button only closes, and confirm closes before calling back.
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_html_content, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setCustomDialogAttributes(dialog)
    val window = dialog.window!!
    window.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialog_title = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    val dialog_tv = view.findViewById<TextView>(R.id.dialog_tv)
    val dialog_cancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialog_confirm_iv_fenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialog_title.text = title
    // isHtml selects Html.fromHtml parsing; otherwise the content is shown literally, tags
    // included.
    if (isHtml) {
        dialog_tv.text = Html.fromHtml(content)
    } else {
        dialog_tv.text = content
    }
    dialog_cancel.setOnClickListener {//取消按钮被点击了的时候回调
        dialog.dismiss()
    }
    // Hiding the cancel button also hides its divider image, so the confirm button stands alone.
    if(!isShowCancle){
        dialog_cancel.visibility=View.GONE
        dialog_confirm_iv_fenge.visibility=View.GONE
    }
    val dialog_confirm = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm)
    dialog_confirm.setOnClickListener {//确认按钮被点击了的时候回调
        dialog.dismiss()
        // confirm must not be null: the !! is evaluated after the dialog has already been
        // dismissed.
        confirm!!.click()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()

}

/**
 * Multi-select bottom list of return reasons. Each choice is written into the caller's list
 * objects, and confirm.click() takes no arguments, so the caller reads isSelect from its own list
 * afterwards.
 */
fun createReturnReasons(activity: Activity,list: List<ReturnReasons>,
                        confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_return_reasons, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ImageView>(R.id.cancle)
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<ReturnReasons>(
        activity, ctx, R.layout.recycler_item_dialog_return_reasons,
        null, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: ReturnReasons
        ) {
            helper.setText(R.id.pro_name, item.returnReason)
            val select_iv = helper.getView<ImageView>(R.id.select_iv)
            select_iv.isSelected = item.isSelect == true//是否选中
            // The position is stored as a keyed tag on every bind, so a tap on a recycled row
            // always refers to the item that row currently shows.
            select_iv.setTag(R.id.select_iv, position)
            select_iv.setOnClickListener {
                val p = select_iv.getTag(R.id.select_iv) as Int
                // isSelect is nullable, and != true maps both null and false to true. The first
                // tap on an unset item therefore selects it, and a second tap clears it to false.
                list[p].isSelect = list[p].isSelect != true
                if (list[p].isSelect == true) {
                    select_iv.isSelected = true
                } else {
                    select_iv.isSelected = false
                }

            }

        }
    }
    recyclerView.adapter = adapter

    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        // Confirm proceeds as soon as any item is selected. The loop returns at the first hit, so
        // confirm.click runs only once; if nothing is selected, a toast asks for a reason and the
        // sheet stays open.
        for(item in list){
            if(item.isSelect==true){
                confirm!!.click()
                dialog.dismiss()
                return@setOnClickListener
            }
        }
        MToast.showToast(dialog.context,"请选择退款理由")
    }
    confirm_cancle_iv.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * Bottom list of chosen products whose rows can be removed. Each removal edits the caller's
 * ArrayList in place, and the header count follows the list size.
 */
fun createSeckillProList(activity: Activity,list: ArrayList<SelectProductBean>,
                         cancleClick: InputClickListener? = null,
                         confirm: InputClickListener? = null){

    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    // The header shows the list size at the moment the sheet opens and is rewritten after each
    // removal.
    select_num.text="已选" + list.size.toString() + "件"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<SelectProductBean>(
        activity, ctx, R.layout.recycler_item_dialog_seckill_pro_list,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: SelectProductBean
        ) {
            val iv_img = helper.getView<ImageView>(R.id.pro_img)
            val img_uri = item.images
            if (TextUtils.isEmpty(img_uri)) {
                helper.setImage(iv_img, R.drawable.no_data, PUBLIC_IMAGE_LOADER)
            } else {
                helper.setImage(iv_img, img_uri, PUBLIC_IMAGE_LOADER)
            }
            helper.setText(R.id.name_tv, item.commodityName)

            // Only the first entry of skuGoodsPrices is used for the displayed price.
            val price = item.skuGoodsPrices?.get(0)?.goodsPrice
            if(price!=null) {
                // The price string is split at the dot. For example, 12.50 puts 12 in the integer
                // view and 50 in the decimal view, while 12 with no dot fills only the integer
                // view.
                val num = if (price.contains(".")) {
                    price.split(".")[0]
                } else {
                    price
                }

                helper.setText(R.id.product_price_int, num)
                if (price.contains(".")) {
                    helper.setText(R.id.product_price_xiaoshu, price.split(".")[1])
                }
            }

            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                // removeAt uses the position tag from the current bind. notifyDataSetChanged then
                // rebinds every row, so the tags of the rows below shift down by one.
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        // Once every row has been removed, confirm is blocked with a toast and the sheet stays
        // open.
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择商品")
            return@setOnClickListener
        }
        confirm!!.click()
        dialog.dismiss()
    }
    // cancleClick must not be null. Closing also calls back, so the caller learns of removals
    // however the sheet is closed.
    confirm_cancle_iv.setOnClickListener {
        cancleClick!!.click()
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}


/**
 * Same behaviour as createSeckillProList but for SelectProductBean1: the price comes from
 * skuSalesPrice, and both callbacks receive the list through onClick1.
 */
fun createSeckillProList1(activity: Activity,list: ArrayList<SelectProductBean1>,
                         cancleClick: InputClickListener? = null,
                         confirm: InputClickListener? = null){

    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    select_num.text="已选" + list.size.toString() + "件"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<SelectProductBean1>(
        activity, ctx, R.layout.recycler_item_dialog_seckill_pro_list,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: SelectProductBean1
        ) {
            val iv_img = helper.getView<ImageView>(R.id.pro_img)
            val img_uri = item.images
            if (TextUtils.isEmpty(img_uri)) {
                helper.setImage(iv_img, R.drawable.no_data, PUBLIC_IMAGE_LOADER)
            } else {
                helper.setImage(iv_img, img_uri, PUBLIC_IMAGE_LOADER)
            }
            helper.setText(R.id.name_tv, item.commodityName)

            val price = item.skuSalesPrice
            if(price!=null) {
                val num = if (price.contains(".")) {
                    price.split(".")[0]
                } else {
                    price
                }

                helper.setText(R.id.product_price_int, num)
                if (price.contains(".")) {
                    helper.setText(R.id.product_price_xiaoshu, price.split(".")[1])
                }
            }

            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择商品")
            return@setOnClickListener
        }
        confirm!!.onClick1(list)
        dialog.dismiss()
    }
    confirm_cancle_iv.setOnClickListener {
        cancleClick!!.onClick1(list)
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
/**
 * Same removable-list bottom sheet, listing customers by nickname and phone. Both callbacks use
 * click(), so the caller inspects its own list.
 */
fun createCouponMemberSelect(activity: Activity,list: ArrayList<CouponMemberBean>,
                             cancleClick: InputClickListener? = null,confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    select_num.text="已选" + list.size.toString() + "个"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<CouponMemberBean>(
        activity, ctx, R.layout.recycler_item_dialog_coupon_member_list,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: CouponMemberBean
        ) {
            helper.setText(R.id.name_tv, item.buyerNickName)
            helper.setText(R.id.join_account_tv, item.buyerPhone)
            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择客户")
            return@setOnClickListener
        }
        confirm!!.click()
        dialog.dismiss()

    }
    confirm_cancle_iv.setOnClickListener {
        cancleClick!!.click()
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}



/**
 * Same removable-list pattern for DeptBean stores, shown by deptName. Both callbacks receive the
 * current list through onClick3.
 */
fun createStoreSelect(activity: Activity,list: ArrayList<DeptBean>,
                             cancleClick: InputClickListener? = null,confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    select_num.text="已选" + list.size.toString() + "个"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<DeptBean>(
        activity, ctx, R.layout.dialog_recycler_item_store,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: DeptBean
        ) {
            helper.setText(R.id.store_name, item.deptName)
            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择门店")
            return@setOnClickListener
        }
        confirm!!.onClick3(list)
        dialog.dismiss()

    }
    confirm_cancle_iv.setOnClickListener {
        cancleClick!!.onClick3(list)
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}



/**
 * Bottom list of products with a quantity stepper on each row. SalesNum is written back to the
 * caller's items as a string, and every delete asks for confirmation first.
 */
fun createPreSelectProList(activity: Activity,list: ArrayList<ProductBean>,
                         deletClick: InputClickListener? = null,confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_pre_select_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    val tempList = ArrayList<ProductBean>()
    select_num.text="已选" + list.size.toString() + "件"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<ProductBean>(
        activity, ctx, R.layout.recycler_item_dialog_pre_select_pro_list,
        PUBLIC_IMAGE_LOADER,list
    ) {
        override fun bindData(ctx: Context, helper: BaseRecyclerHolder, position: Int, item: ProductBean) {
            helper.setText(R.id.pro_name, item.goodsName)
            val iv_add = helper.getView<ImageView>(R.id.iv_add)
            val iv_reduce = helper.getView<ImageView>(R.id.iv_reduce)
            val et_amount = helper.getView<EditText>(R.id.et_amount)
            // The position is tagged on the EditText under its own id, so the focus handler and
            // both stepper buttons find the current item even after rows are recycled.
            et_amount.setTag(R.id.et_amount,position)
            et_amount.setText(item.SalesNum)
            et_amount.setSelectAllOnFocus(true)
            // Typed text is stored as it is, and only when the field loses focus; the stepper
            // buttons store their result immediately.
            et_amount.setOnFocusChangeListener { v, hasFocus ->
                if(!hasFocus){
                    val p = et_amount.getTag(R.id.et_amount) as Int
                    list[p].SalesNum = et_amount.text.toString()
                }

            }
            iv_add.setOnClickListener {
                val p = et_amount.getTag(R.id.et_amount) as Int
                // toInt throws on empty or non-numeric text, so the field must hold a whole number
                // when + or - is tapped. For example, 3 becomes 4.
                val num = (et_amount.text.toString().toInt()+1).toString()
                et_amount.setText(num)
                list[p].SalesNum = num
            }
            iv_reduce.setOnClickListener {
                val p = et_amount.getTag(R.id.et_amount) as Int
                val num = (et_amount.text.toString().toInt()-1).toString()
                // The lower bound is 1: decreasing 1 gives 0, which is replaced by 1 in both the
                // field and the item.
                if(num.toInt()<1){//最小为1
                    et_amount.setText("1")
                    list[p].SalesNum = "1"
                }else{
                    et_amount.setText(num)
                    list[p].SalesNum = num
                }
            }
            val img_uri = item.imgInfo
            val iv_pro = helper.getView<ImageView>(R.id.pro_img)
            if (TextUtils.isEmpty(img_uri)) {
                helper.setImage(iv_pro, R.drawable.no_data, PUBLIC_IMAGE_LOADER)
            } else {
                helper.setImage(
                    iv_pro,
                    img_uri,
                    PUBLIC_IMAGE_LOADER
                )
            }


            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                // A second, plain AlertDialog confirms the delete. deletClick fires before the
                // item is removed, then the count and the list refresh; the negative button does
                // nothing.
                val builderDelet = AlertDialog.Builder(activity)
                builderDelet.setPositiveButton("确定",
                    DialogInterface.OnClickListener { dialog, which ->
                        deletClick!!.click()
                        list.removeAt(p)
                        select_num.text = "已选" + list.size.toString() + "件"
                        notifyDataSetChanged()

                    })
                builderDelet.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> })
                builderDelet.show()
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    // Confirm calls confirm.click and closes without checking the list. The close control only
    // dismisses and runs no callback.
    btn_confirm.setOnClickListener {
        confirm!!.click()
        dialog.dismiss()

    }
    confirm_cancle_iv.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 *最小订单金额说明弹窗
 */
fun createMinOrderDialog1(activity: Activity,settleAmount:String = "",wait: List<CompleteBean>, complete:List<CompleteBean>) {

    // Breakdown of settlement payments: the total amount, then one inflated row for each pending
    // settlement and each paid one.
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_min_order_amount, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    // A width factor of 1.0 makes the dialog as wide as the display.
    setCustomDialogAttributes(dialog, 1.0f)
    val window = dialog.window!!
    window.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val total = view.findViewById<TextView>(R.id.settle_amount)
    val waitPayContainer = view.findViewById<LinearLayout>(R.id.container1)
    val completePayContainer = view.findViewById<LinearLayout>(R.id.container2)
    val divider = view.findViewById<TextView>(R.id.divider1)
    val cancle = view.findViewById<ImageView>(R.id.cancle)
    total.text="打款合计：￥"+ settleAmount
    cancle.setOnClickListener {
        dialog.dismiss()
    }
    // Rows are appended with addView to containers taken from the freshly inflated layout, so
    // nothing is left over from an earlier opening. The divider view is shared by both sections,
    // and each block sets its visibility.
    if(wait.size>0){
        waitPayContainer.visibility=View.VISIBLE
        divider.visibility=View.VISIBLE
        for(item in wait){
            val viewWait = LayoutInflater.from(ctx).inflate(R.layout.dialog_min_order_amount_liner1, null)
            val waitPay = viewWait.findViewById<TextView>(R.id.wait_amount)
            waitPay.text = "待打款：￥"+item.settleAmount
            waitPayContainer.addView(viewWait)
        }
    }else{
        waitPayContainer.visibility=View.GONE
        divider.visibility=View.GONE
    }
    if(complete.size>0){
        completePayContainer.visibility=View.VISIBLE
        divider.visibility=View.VISIBLE
        for(item in complete){
            val viewComplete = LayoutInflater.from(ctx).inflate(R.layout.dialog_min_order_amount_liner2, null)
            val completePay = viewComplete.findViewById<TextView>(R.id.complete_amount)
            completePay.text = "已打款：￥"+item.settleAmount
            val completeTime = viewComplete.findViewById<TextView>(R.id.complete_time)
            completeTime.text = item.settleTime.toString()
            completePayContainer.addView(viewComplete)
        }
    }else{
        completePayContainer.visibility=View.GONE
        divider.visibility=View.GONE
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

//优惠券列表弹框
fun createPosCouponList(activity: Activity, list: ArrayList<CouponPosBean>, success: (String) -> Unit) {
    // Bottom sheet listing coupons through CouponListAdapter. The selection itself and the success
    // callback are handled by CouponConfirmClick, which receives the list, success and the dialog.
    val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_pos_coupon_list, null)
    val dialog = AlertDialog.Builder(activity)
        .setView(dialogView)
        .create()
    setBottomDialogAttributes(dialog)
    val posRv = dialogView.findViewById<RecyclerView>(R.id.pos_rv)
    val cancel = dialogView.findViewById<ImageView>(R.id.pos_cancel)
    val amountTv = dialogView.findViewById<TextView>(R.id.total_amount)
    val layoutParams = posRv.layoutParams
    // The list height is fixed at three fifths of the screen height whatever the coupon count. For
    // example, 2400 px gives 1440 px.
    layoutParams.height = retScreenHeightPx() * 3 / 5
    posRv.layoutParams = layoutParams
    posRv.layoutManager = LinearLayoutManager(activity)
    val adapter = CouponListAdapter(activity, list, amountTv, activity, R.layout.recycler_item_pos_coupons, PUBLIC_IMAGE_LOADER, list)
    posRv.adapter = adapter
    // Both listener objects receive the dialog; the confirm listener also receives the shared list
    // and the success lambda.
    dialogView.findViewById<Button>(R.id.pos_bt).setOnClickListener(CouponConfirmClick(list, success, dialog))
    cancel.setOnClickListener(CouponDismissClick(dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * Bottom sheet for choosing stored-value cards. The list height and the initial search state are
 * set from the arguments, and all tap handling is delegated to listener classes that receive the
 * shared views, the list, the callbacks and the dialog.
 */
fun createPosCard(
    context: Context,
    list: ArrayList<PosCardBean>,
    code: String = "",
    success: (String) -> Unit = {},
    openCardScan: (Dialog) -> Unit = {}
): Dialog {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pos_card, null)
    val dialog = AlertDialog.Builder(context)
        .setView(dialogView)
        .create()
    setBottomDialogAttributes(dialog)
    dialog.window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)

    val confirm = dialogView.findViewById<Button>(R.id.pos_bt)
    val posRv = dialogView.findViewById<RecyclerView>(R.id.pos_rv)
    val cancel = dialogView.findViewById<ImageView>(R.id.pos_cancel)
    val amountTv = dialogView.findViewById<TextView>(R.id.total_amount)
    val radioGroup = dialogView.findViewById<RadioGroup>(R.id.navigation_radiogroup)
    val phoneRb = dialogView.findViewById<RadioButton>(R.id.navigation_phone)
    val cardRb = dialogView.findViewById<RadioButton>(R.id.navigation_card)

    val filterName = dialogView.findViewById<TextView>(R.id.filter_name)
    val filterIcon = dialogView.findViewById<View>(R.id.filter_icon)
    val selectCl = dialogView.findViewById<ConstraintLayout>(R.id.select_cl)

    val content = dialogView.findViewById<EditText>(R.id.card_content)
    val tips = dialogView.findViewById<TextView>(R.id.open_scan_card)
    val scan = dialogView.findViewById<ImageView>(R.id.scan)

    // The height steps with the card count: 0 or 1 card gives 170 dp, 2 cards give 320 dp, and 3
    // or more give 350 dp, converted to pixels by dip2px.
    if (list.size <= 1) {
        val layoutParams = posRv.layoutParams
        layoutParams.height = dip2px(170f)
        posRv.layoutParams = layoutParams
    } else if (list.size == 2) {
        val layoutParams = posRv.layoutParams
        layoutParams.height = dip2px(320f)
        posRv.layoutParams = layoutParams
    } else {
        val layoutParams = posRv.layoutParams
        layoutParams.height = dip2px(350f)
        posRv.layoutParams = layoutParams
    }
    // A non-empty code selects the card tab, fills the search field with the cursor at the end,
    // and shows the scan icon.
    if (code.isNotEmpty()) {
        cardRb.isChecked = true
        content.setText(code)
        content.setSelection(content.text.toString().length)
        filterName.text = "指定储值卡"
        scan.visibility = View.VISIBLE
    }

    // The total starts at 0.00 before any card is chosen and is formatted through
    // updateTotalAmount.
    val totalAmount = "0.00"
    updateTotalAmount(context, totalAmount, amountTv)

    val df = DecimalFormat("0.00")
    posRv.layoutManager = LinearLayoutManager(context)
    val adapter = PosCardAdapter(list, context, amountTv, context, R.layout.recycler_item_pos_card, PUBLIC_IMAGE_LOADER, list)
    posRv.adapter = adapter

    //选择字段监听
    radioGroup.setOnCheckedChangeListener(CardTypeCheckedListener(phoneRb, filterName, content, scan, selectCl))
    //选择
    filterName.setOnClickListener(ShowSelectClickListener(selectCl))
    filterName.setOnClickListener(ToggleSelectClickListener(selectCl))
    filterIcon.setOnClickListener(HideSelectClickListener(selectCl))
    content.setOnClickListener(DismissSelectClickListener(selectCl))
    tips.setOnClickListener(CardQueryClickListener(selectCl, scan))
    // 打开扫码
    scan.setOnClickListener(OpenCardScanClickListener(selectCl, openCardScan, dialog))
    //取消
    cancel.setOnClickListener(DismissDialogClickListener(dialog))
    //确定
    confirm.setOnClickListener(PosCardSumClickListener(list, success, dialog))

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 * Displays the amount as formatted by formatMoney. createPosCard calls it with 0.00 when the sheet
 * opens.
 */
fun updateTotalAmount(context: Context, amount: String, amountTv: TextView) {
    amountTv.text = formatMoney(context, amount)
}

//网络请求提示框
fun createProgressBarDialog(activity: Activity, animRes: Int = 0): Dialog {
    val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_store_attach_progressbar, null)
    val animIv = view.findViewById<ImageView>(com.velvevo.oss.R.id.iv_dialog_network)
    // animRes defaults to 0, which selects PUBLIC_NETWORK_ANIM_RES. Either way the background is
    // then cast to AnimationDrawable, so the resource must be an animation drawable or the cast
    // throws.
    if (animRes != 0) {
        animIv.setBackgroundResource(animRes)
    } else {
        animIv.setBackgroundResource(PUBLIC_NETWORK_ANIM_RES)
    }
    (animIv.background as AnimationDrawable).start()
    val dialog = AlertDialog.Builder(activity).setView(view).create()
    setCustomDialogAttributes(dialog)
    // The dialog is not shown here: the caller calls show() and dismiss(). The animation is
    // already running before the dialog exists.
    return dialog
}

//企业附件管理
fun createStoreAttach(
    context: Context,
    title: String,
    bean: StoreAttachItemBean,
    isDownLoad: Boolean = false,
    delete: () -> Unit,
    download: () -> Unit
): Dialog {
    // Shows one attachment's name, creation time and creator. The delete and download lambdas are
    // each handed to their listener together with the dialog.
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_store_attach, null)
    val dialog = AlertDialog.Builder(context)
        .setView(dialogView)
        .create()
    setCustomDialogAttributes(dialog)
    dialog.window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val titleTv = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    val cancel = dialogView.findViewById<ImageView>(R.id.attach_cancel)
    val nameTv = dialogView.findViewById<TextView>(R.id.attach_name)
    val timeTv = dialogView.findViewById<TextView>(R.id.attach_time)
    val operatorTv = dialogView.findViewById<TextView>(R.id.attach_operator)
    val delCl = dialogView.findViewById<ConstraintLayout>(R.id.attach_delete)
    val downCl = dialogView.findViewById<ConstraintLayout>(R.id.attach_download)
    val downTv = dialogView.findViewById<TextView>(R.id.attach_download_tv)

    titleTv.text = title
    nameTv.text = bean.attachmentName
    timeTv.text = bean.createTime
    operatorTv.text = bean.createEmpName
    //关闭
    cancel.setOnClickListener(DismissDialogClickListener(dialog))
    //删除
    delCl.setOnClickListener(StoreAttachDeleteListener(delete, dialog))
    //下载
    downCl.setOnClickListener(StoreAttachDownloadListener(download, dialog))

    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

//敏感信息授权
fun createSecretDialog(
    context: Context,
    cancel: View.OnClickListener? = null,
    confirm: View.OnClickListener? = null
): Dialog {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_secret, null)
    val dialog = AlertDialog.Builder(context)
        .setView(dialogView)
        .create()
    setCustomDialogAttributes(dialog)
    dialog.window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val content = dialogView.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content)
    setPolicySpannableString(context, content, context.getString(R.string.dialog_secret_content))
    val reject = dialogView.findViewById<TextView>(R.id.secret_reject)
    val policy = dialogView.findViewById<TextView>(R.id.dialog_policy)
    val checkbox = dialogView.findViewById<VelveVoImageState>(R.id.secret_checkbox)
    policy.setOnClickListener(SecretDialogProtocolListener(context))
    reject.setOnClickListener(SecretDialogCancelListener(cancel, dialog))
    // When checkTimeIsUp() returns true, the agreement checkbox starts checked; otherwise it keeps
    // its layout default.
    if (checkTimeIsUp()) {
        checkbox.setCheck(true)
    }
    val agree = dialogView.findViewById<TextView>(R.id.secret_agree)
    // The agree listener receives the checkbox along with the confirm callback and the dialog, so
    // whatever it does can take the checkbox state into account.
    agree.setOnClickListener(SecretDialogConfirmListener(checkbox, confirm, dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

//敏感信息授权
fun createSecretAnotherDialog(
    context: Context,
    cancel: View.OnClickListener? = null,
    confirm: View.OnClickListener? = null
): Dialog {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_secret_another, null)
    val dialog = AlertDialog.Builder(context)
        .setView(dialogView)
        .create()
    setCustomDialogAttributes(dialog)
    dialog.window?.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val reject = dialogView.findViewById<TextView>(R.id.secret_reject)
    reject.setOnClickListener(SecretDialogCancelListener(cancel, dialog))
    val agree = dialogView.findViewById<TextView>(R.id.secret_agree)
    // Agree reuses SecretDialogCancelListener with the confirm callback, so both buttons run the
    // same listener type and differ only in which callback they carry.
    agree.setOnClickListener(SecretDialogCancelListener(confirm, dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

//自定义弹框样式(屏宽0.8)
fun setCustomDialogAttributes(dialog: Dialog, widthRate: Float = 0.8f): Window {
    // requestFeature is only valid before the dialog installs its content, so this must run before
    // show(). The returned Window lets callers adjust it further.
    val dialogWindow = dialog.window!!
    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE)
    dialogWindow.decorView.setPadding(0, 0, 0, 0)
    val display = Point()
    dialogWindow.windowManager.defaultDisplay.getSize(display)
    val lp = dialogWindow.attributes
    // The width is a fraction of the display width in pixels, for example 1080 × 0.8 = 864,
    // truncated by toInt; the height wraps the content.
    lp.width = (display.x * widthRate).toInt()
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    dialogWindow.attributes = lp
    // With a transparent window background, the layout's own background decides the visible shape
    // of the dialog.
    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
    return dialogWindow
}

//自定义弹框样式(贴顶部)
fun setTopDialogAttributes(dialog: Dialog) {
    // Full-width window that wraps its content and is pinned to the top. Like the centred helper
    // it requests a window feature, so it has to run before show().
    val dialogWindow = dialog.window!!
    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE)
    dialogWindow.decorView.setPadding(0, 0, 0, 0)
    val lp = dialogWindow.attributes
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    dialogWindow.attributes = lp
    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
    dialogWindow.setGravity(Gravity.TOP)
    // Any animation a caller sets afterwards replaces this one, as createNotification does.
    dialogWindow.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Bottom)
}
