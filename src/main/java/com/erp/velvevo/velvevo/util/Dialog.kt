package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.business.erp.BrandAmountChangeBean
import com.velvevo.business.erp.GiftImageBean
import com.velvevo.business.erp.GuaranteeBean
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_ERROR
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.setBottomDialogAttributes
import com.erp.aq.yxx.R
import java.util.ArrayList

/**
 * This shows the image at mainUrl as a preview. Each share button dismisses the dialog and then
 * calls wechatShare with path: 0 from the first button, 1 from the friend button.
 */
fun createShareOneBitmapDialog(context: Context, mainUrl: String, path: String) {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_one, null)
    val dialog = AlertDialog.Builder(context).setView(dialogView).create()
    setBottomDialogAttributes(dialog)
    dialogView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
        dialog.dismiss()
    }
    val dialogImg = dialogView.findViewById<ImageView>(R.id.dialog_share_img)
    PUBLIC_IMAGE_LOADER.showImage(context, dialogImg, mainUrl, placeholder = -1, error = PUBLIC_IMAGE_ERROR)
    dialogView.findViewById<ImageView>(R.id.dialog_share_to_wechat).setOnClickListener {
        dialog.dismiss()
        wechatShare(0,path)
    }
    dialogView.findViewById<ImageView>(R.id.dialog_share_to_friend).setOnClickListener {
        dialog.dismiss()
        wechatShare(1,path)
    }
    // Touching outside does not close the dialog; only the close button or a back-key cancel does.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * list holds the image links to share and content is the caption text. Each target button
 * dismisses the dialog before acting.
 */
fun createShareMoreBitmapDialog1(context: Context,mainUrl: String,list: ArrayList<String>,content: String) {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_more1, null)
    val dialog = AlertDialog.Builder(context).setView(dialogView).create()
    setBottomDialogAttributes(dialog)
    dialogView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
        dialog.dismiss()
    }
    val dialogImg = dialogView.findViewById<ImageView>(R.id.dialog_share_img)
    PUBLIC_IMAGE_LOADER.showImage(context, dialogImg, mainUrl, placeholder = -1, error = PUBLIC_IMAGE_ERROR)
    dialogView.findViewById<ImageView>(R.id.dialog_share_to_wechat).setOnClickListener {
        wechatShareMore(list)
        dialog.dismiss()
    }
    dialogView.findViewById<ImageView>(R.id.dialog_share_to_friend).setOnClickListener {
        dialog.dismiss()
        wechatShareMore(list,isTimeLine = true)
    }

    dialogView.findViewById<ImageView>(R.id.share_to_douyin).setOnClickListener {
        dialog.dismiss()
        // The install check runs after the dialog is dismissed, so when the app is missing the
        // user is left with only the toast.
        val isInstall = Utils.checkAppInstalled(context, "com.ss.android.article.video")
        if(isInstall){
            // The text goes to the clipboard first because the intent below carries only image
            // streams and no text, so the user has to paste the copy in the receiving app.
            ClipboardUtils.copyText(context, content)
            SnapUtil.toast("文案已复制")
            // images are fetched off the main thread, then handed to the app
            Thread {
                // The result is put under EXTRA_STREAM, so it must be an ArrayList of Parcelable
                // items that the receiving app can open.
                val bitmaps = getBitmaps(list, 1)
                Handler(Looper.getMainLooper()).post {
                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    // The explicit component skips the chooser. startActivity throws
                    // ActivityNotFoundException if this activity is absent, even when the package
                    // check above passed.
                    val cmp = ComponentName("com.ss.android.article.video", "com.ss.android.ugc.aweme.splash.SplashActivity")
                    intent.type = "image/*"
                    intent.component = cmp
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, bitmaps)
                    // READ_URI permission lets the receiver read content URIs in EXTRA_STREAM.
                    // NEW_TASK is required when the context is not an Activity.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }.start()
        }else{
            ToastUtil.showToast("您未安装抖音")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_kuaishou).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.smile.gifmaker")
        if(isInstall){
            // ACTION_MAIN with CATEGORY_LAUNCHER on an explicit component only opens the app. No
            // content is passed, so the user picks the material inside it.
            val intent = Intent()
            val cmp = ComponentName("com.smile.gifmaker", "com.kwai.chat.components.appbiz.MyTabHostActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装快手")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_taobao).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.taobao.taobao")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.taobao.taobao", "com.taobao.tao.TBMainActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装淘宝")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_xiaohongshu).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.xingin.xhs")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xingin.xhs", "com.xingin.xhssdk.activity.SplashActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装小红书")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_pinduoduo).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.xunmeng.pinduoduo")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装拼多多")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_xigua).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.ss.android.article.video")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.ss.android.article.video", "com.ss.android.lite.main.settings.SettingFragmentActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装西瓜")
        }
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
/**
 * Both the close and open controls only dismiss the dialog.
 */
fun createShareVideoDialog(context: Context) {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_video, null)
    val dialog = AlertDialog.Builder(context).setView(dialogView).create()
    setBottomDialogAttributes(dialog)
    dialogView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
        dialog.dismiss()
    }
    dialogView.findViewById<TextView>(R.id.dialog_open).setOnClickListener {
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * The callback fires when the dialog is closed by the close button or cancelled. Any other
 * dismissal does not call it.
 */
fun createJdFreightsAmountDialog(context: Context,mGuaranteeBean: GuaranteeBean,callback: () -> Unit = {}) {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_jd_freights_amount, null)
    val dialog = AlertDialog.Builder(context).setView(dialogView).create()
    setBottomDialogAttributes(dialog)
    val deliveryBaseAmount = dialogView.findViewById<TextView>(R.id.delivery_base_amount)
    val deliveryBaseAmount1 = dialogView.findViewById<TextView>(R.id.delivery_base_amount1)
    val guaranteeAmountTv1 = dialogView.findViewById<TextView>(R.id.guarantee_amount_tv1)
    val guaranteeAmountTv = dialogView.findViewById<TextView>(R.id.guarantee_amount_tv)
    val guaranteeAmount = dialogView.findViewById<TextView>(R.id.guarantee_amount)
    // Closing calls the callback, then dismiss. dismiss does not fire the cancel listener, so the
    // callback runs once on this path.
    dialogView.findViewById<ImageView>(R.id.cancle).setOnClickListener {
        callback.invoke()
        dialog.dismiss()
    }
    // A null or empty baseAmount shows a blank field instead of a bare "￥". For example, "12.50"
    // shows as "￥12.50".
    deliveryBaseAmount.text = if (mGuaranteeBean?.baseAmount.isNullOrEmpty()) ""  else "￥" +mGuaranteeBean?.baseAmount
    // The four guarantee views become visible only when guaranteeValue is exactly "1". For any
    // other value, including null, they keep their layout visibility.
    if(mGuaranteeBean.guaranteeValue!=null && mGuaranteeBean.guaranteeValue == "1"){
        deliveryBaseAmount1.visibility = View.VISIBLE
        guaranteeAmountTv1.visibility = View.VISIBLE
        guaranteeAmountTv.visibility = View.VISIBLE
        guaranteeAmount.visibility = View.VISIBLE
        guaranteeAmount.text = if (mGuaranteeBean?.guaranteeValueAmount.isNullOrEmpty()) ""  else "￥" +mGuaranteeBean?.guaranteeValueAmount
    }
    // Cancelling, for example with the back key, also calls the callback, so every way the user
    // closes the dialog reaches the caller.
    dialog.setOnCancelListener {
        callback.invoke()
        dialog.dismiss()
    }
    dialog.show()

}

/**
 * @param mainUrl 图片链接
 * @param videoUrl 视频链接
 * @param list 商品主图链接集合
 * @param content 文案
 */
fun createShareVideoDialog1(
        context: Context,
        mainUrl: String,
        videoUrl: String,
        list: ArrayList<String>,
        content: String
) {
    // list holds the product image links shared to the timeline; videoUrl is not read in this
    // function.
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_video1, null)
    val dialog = AlertDialog.Builder(context).setView(dialogView).create()
    setBottomDialogAttributes(dialog)
    dialogView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
        dialog.dismiss()
    }
    LogUtil_d("createShareVideoDialog1", "===list:$list")
    val dialogImg = dialogView.findViewById<ImageView>(R.id.dialog_share_img)
    PUBLIC_IMAGE_LOADER.showImage(context, dialogImg, mainUrl, placeholder = -1, error = PUBLIC_IMAGE_ERROR)
    dialogView.findViewById<ImageView>(R.id.dialog_share_to_wechat).setOnClickListener {
        dialog.dismiss()
    }

    dialogView.findViewById<ImageView>(R.id.dialog_share_to_friend).setOnClickListener {
        dialog.dismiss()
        val builder = AlertDialog.Builder(context)
        // The progress dialog is built on the same inflated view as the share dialog.
        builder.setView(dialogView)
        builder.setTitle("下载中")
        builder.setMessage("正在下载中，请耐心等待...")
        val downDialog = builder.create()
        downDialog.show()
        // getBitmaps runs on a worker thread. startActivity is then posted back to the main
        // looper, because activities must be started from the main thread.
        Thread {
            val bitmaps = getBitmaps(list, 1)
            downDialog.hide()
            Handler(Looper.getMainLooper()).post {
                // Any exception from startActivity, including a missing target activity, ends in
                // the toast instead of a crash.
                try {
                    context.startActivity(Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                        type = "image/*"
                        val name = ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI")
                        component = name
                        putParcelableArrayListExtra(Intent.EXTRA_STREAM, bitmaps)
                        putExtra("Kdescription", "这是朋友圈描述")
                        // This runs inside apply on the main thread, so the text is copied just
                        // before the share activity starts.
                        ClipboardUtils.copyText(context, content)
                        SnapUtil.toast("文案已复制")
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                } catch (e: Exception) {
                    ToastUtil.showToast("朋友圈分享失败  您原因可能是您未安装微信")
                }
            }
        }.start()
    }
    dialogView.findViewById<ImageView>(R.id.share_to_xiaohongshu).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.xingin.xhs")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xingin.xhs", "com.xingin.xhssdk.activity.SplashActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装小红书")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_pinduoduo).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.xunmeng.pinduoduo")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装拼多多")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_xigua).setOnClickListener {
        dialog.dismiss()
        val isInstall = Utils.checkAppInstalled(context, "com.ss.android.article.video")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.ss.android.article.video", "com.ss.android.lite.main.settings.SettingFragmentActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            ToastUtil.showToast("您未安装西瓜")
        }
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * data defaults to an empty QwDataBean. When getShareData or getPosterImg returns null, the
 * matching button only dismisses the dialog.
 */
fun createShareRecharge(context: Activity,data: QwDataBean = QwDataBean()) {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_share_recharge, null)
        val dialog = AlertDialog.Builder(context).setView(dialogView).create()
        setBottomDialogAttributes(dialog)
        dialogView.findViewById<TextView>(R.id.cancle).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<ImageView>(R.id.share_to_wechat).setOnClickListener {
            data.getShareData()?.let { it1 -> wechatShare(it1, context) }
            dialog.dismiss()
        }
        dialogView.findViewById<ImageView>(R.id.share_to_qwchat).setOnClickListener {
            // The poster is downloaded, not shared; the dialog is dismissed without waiting for
            // the download.
            data.getPosterImg()?.let { it1 -> downloadImage(context, it1) }
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
/**
 * Unlike the other builders here, this returns the dialog without showing it, so the caller must
 * call show(). The dialog and callback are handed to the adapter together with data.
 */
fun <T> createSelect2Dialog(activity: Activity,
                            data: List<T>, callback: (T) -> Unit): Dialog {
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_select_2, null)
        val dialog = AlertDialog.Builder(activity).setView(dialogView).create()
        setBottomDialogAttributes(dialog)
        dialogView.findViewById<RecyclerView>(R.id.select_rv).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                LineLinearLayoutDecoration(
                    showLast = true,
                    color = R.color.color_dddddd
                )
            )
            this.adapter = createSelect2DialogAdapter(dialog, callback, activity, data, R.layout.recycler_item_dialog_select)
        }
        return dialog
    }

/**
 * The dialog is shown before it is returned, so the caller gets a live dialog it can dismiss.
 * Width is set through setCustomDialogAttributes with 0.9f, not the bottom-sheet attributes.
 */
fun checkBrandAmountChangeList(activity: Activity,data:ArrayList<BrandAmountChangeBean>,callback: () -> Unit = {}): Dialog {
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_brand_amount_change, null)
        val dialog = AlertDialog.Builder(activity).setView(dialogView).create()
        setCustomDialogAttributes(dialog, 0.9f)
        val rv = dialogView.findViewById<RecyclerView>(R.id.select_rv)
        val cancle = dialogView.findViewById<ImageView>(R.id.brand_cancle)
        rv.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                LineLinearLayoutDecoration(
                    showLast = true,
                    color = R.color.color_dddddd
                )
            )
            this.adapter = checkBrandAmountChangeAdapter(activity, data, R.layout.recycler_item_dialog_brand_amount_change)
        }

        cancle.setOnClickListener {
            dialog.dismiss()
        }
        // Only the brand_cancle image or a back-key cancel closes this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * The dialog is shown before it is returned. The adapter receives both the dialog and the
     * callback, so a row selection is handled there.
     */
    fun changeGiftImage2List(activity: Activity,data:List<GiftImageBean>,callback: (GiftImageBean) -> Unit = {}): Dialog {
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_gif_image2_change, null)
        val dialog = AlertDialog.Builder(activity).setView(dialogView).create()
        setBottomDialogAttributes(dialog)
        val rv = dialogView.findViewById<RecyclerView>(R.id.select_rv)
        val cancle = dialogView.findViewById<ImageView>(R.id.cancle)
        rv.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                LineLinearLayoutDecoration(
                    showLast = false,
                    color = R.color.color_dddddd
                )
            )
            this.adapter = changeGiftImage2ListAdapter(activity, dialog, callback, data, R.layout.recycler_item_dialog_gift_image2, PUBLIC_IMAGE_LOADER)
        }

        cancle.setOnClickListener {
            dialog.dismiss()
        }
        // Touching outside is ignored; the cancle image or the back key closes the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }
