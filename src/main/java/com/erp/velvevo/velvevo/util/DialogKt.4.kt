package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.CouponPosBean
import com.velvevo.business.erp.PosCardBean
import com.velvevo.business.erp.StoreAttachItemBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PUBLIC_NETWORK_ANIM_RES
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.retScreenHeightPx
import com.velvevo.pub.util.setBottomDialogAttributes
import com.velvevo.pub.util.setCustomDialogAttributes
import com.erp.aq.yxx.R
import java.text.DecimalFormat

//优惠券列表弹框
fun createPosCouponList(activity: Activity, list: ArrayList<CouponPosBean>, success: (String) -> Unit) {
    val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_pos_coupon_list, null)
    val dialog = AlertDialog.Builder(activity)
        .setView(dialogView)
        .create()
    setBottomDialogAttributes(dialog)
    val posRv = dialogView.findViewById<RecyclerView>(R.id.pos_rv)
    val cancel = dialogView.findViewById<ImageView>(R.id.pos_cancel)
    val amountTv = dialogView.findViewById<TextView>(R.id.total_amount)
    val layoutParams = posRv.layoutParams
    // The list takes three fifths of the screen height. The multiplication happens before the
    // integer division, so a 2400px screen gives 2400 * 3 / 5 = 1440px.
    layoutParams.height = retScreenHeightPx() * 3 / 5
    posRv.layoutParams = layoutParams
    posRv.layoutManager = LinearLayoutManager(activity)
    val adapter = PosCouponAdapter(activity, list, amountTv, activity, R.layout.recycler_item_pos_coupons, PUBLIC_IMAGE_LOADER, list)
    posRv.adapter = adapter
    dialogView.findViewById<Button>(R.id.pos_bt).setOnClickListener(PosCouponConfirmListener(list, success, dialog))
    cancel.setOnClickListener(PosCouponCancelListener(dialog))
    // Taps outside do not dismiss the dialog, but the back key still cancels it because
    // setCancelable is left unchanged.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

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
    // This runs after the attribute helper, so this style replaces any animation the helper set.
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

    // The list height follows the item count: 0 or 1 gives 170dp, 2 gives 320dp, and 3 or more
    // stays at 350dp. Beyond three items the list scrolls. An empty list gets the same height as
    // one item.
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
    // A non-empty code pre-selects the card tab, fills the field and puts the cursor after the
    // last character. An empty code leaves the layout's default tab and an empty field.
    if (code.isNotEmpty()) {
        cardRb.isChecked = true
        content.setText(code)
        content.setSelection(content.text.toString().length)
        filterName.text = "指定储值卡"
        scan.visibility = View.VISIBLE
    }

    // The total always starts at "0.00", whatever the list holds. The adapter receives amountTv so
    // it can replace this text.
    val totalAmount = "0.00"
    updateTotalAmount(context, totalAmount, amountTv)

    val df = DecimalFormat("0.00")
    posRv.layoutManager = LinearLayoutManager(context)
    val adapter = PosCardAdapter(list, context, amountTv, context, R.layout.recycler_item_pos_card, PUBLIC_IMAGE_LOADER, list)
    posRv.adapter = adapter

    //选择字段监听
    radioGroup.setOnCheckedChangeListener(PosCardCheckedListener(phoneRb, filterName, content, scan, selectCl))
    //选择
    filterName.setOnClickListener(PosCardFilterOpenListener(selectCl))
    filterName.setOnClickListener(PosCardFilterReopenListener(selectCl))
    filterIcon.setOnClickListener(PosCardCheckClickListener(selectCl))
    content.setOnClickListener(PosCardContentClickListener(selectCl))
    tips.setOnClickListener(PosCardScanNotifyListener(selectCl, scan))
    // 打开扫码
    scan.setOnClickListener(PosCardScanListener(selectCl, openCardScan, dialog))
    //取消
    cancel.setOnClickListener(PosCardCloseListener(dialog))
    //确定
    confirm.setOnClickListener(PosCardConfirmListener(list, success, dialog))

    // Taps outside are ignored; only the back key or the cancel icon close the dialog.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    // The dialog is returned so the caller can dismiss it later. The scan handler receives the
    // same instance.
    return dialog
}

fun updateTotalAmount(context: Context, amount: String, amountTv: TextView) {
    // Every total shown in the dialog goes through formatMoney, so the format is the same
    // everywhere.
    amountTv.text = formatMoney(context, amount)
}

//网络请求提示框
fun createProgressBarDialog(activity: Activity, animRes: Int = 0): Dialog {
    val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_store_attach_progressbar, null)
    val animIv = view.findViewById<ImageView>(com.velvevo.oss.R.id.iv_dialog_network)
    if (animRes != 0) {
        animIv.setBackgroundResource(animRes)
    } else {
        animIv.setBackgroundResource(PUBLIC_NETWORK_ANIM_RES)
    }
    (animIv.background as AnimationDrawable).start()
    // The dialog is returned unshown. The caller decides when to show and dismiss it.
    val dialog = AlertDialog.Builder(activity).setView(view).create()
    setCustomDialogAttributes(dialog)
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
    cancel.setOnClickListener(StoreAttachCloseListener(dialog))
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
    policy.setOnClickListener(SecretPolicyClickListener(context))
    reject.setOnClickListener(SecretRejectListener(cancel, dialog))
    // When checkTimeIsUp() returns true, the consent box starts checked. Otherwise the layout's
    // default state is kept.
    if (checkTimeIsUp()) {
        checkbox.setCheck(true)
    }
    val agree = dialogView.findViewById<TextView>(R.id.secret_agree)
    agree.setOnClickListener(SecretAgreeListener(checkbox, confirm, dialog))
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
    reject.setOnClickListener(SecretAnotherRejectListener(cancel, dialog))
    val agree = dialogView.findViewById<TextView>(R.id.secret_agree)
    agree.setOnClickListener(SecretAnotherAgreeListener(confirm, dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

//自定义弹框样式(屏宽0.8)
fun setCustomDialogAttributes(dialog: Dialog, widthRate: Float = 0.8f): Window {
    val dialogWindow = dialog.window!!
    // This must run before dialog.show(). The dialog's content is only installed when it is shown,
    // and requestFeature() throws if content has already been added.
    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE)
    // Clearing the decor padding lets the layout fill the computed width without the window's
    // default inset.
    dialogWindow.decorView.setPadding(0, 0, 0, 0)
    val display = Point()
    dialogWindow.windowManager.defaultDisplay.getSize(display)
    val lp = dialogWindow.attributes
    // The width is a fraction of the display width in pixels. With a 1080px display and the
    // default 0.8, this gives 864px. The height follows the content.
    lp.width = (display.x * widthRate).toInt()
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
    dialogWindow.attributes = lp
    // A transparent window background lets the layout's own background and shape show instead of
    // the default dialog frame.
    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
    return dialogWindow
}

//自定义弹框样式(贴顶部)
fun setTopDialogAttributes(dialog: Dialog) {
    val dialogWindow = dialog.window!!
    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE)
    dialogWindow.decorView.setPadding(0, 0, 0, 0)
    val lp = dialogWindow.attributes
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    dialogWindow.attributes = lp
    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
    // With MATCH_PARENT width and TOP gravity, the window becomes a full-width strip at the top of
    // the screen.
    dialogWindow.setGravity(Gravity.TOP)
    dialogWindow.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Bottom)
}
