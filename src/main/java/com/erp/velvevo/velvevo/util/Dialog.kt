/*
 * Builds and shows the app's Android dialogs for sharing images and text, delivery and price
 * choices, gift images, inventory prompts, coupons and point-of-sale input. Every builder inflates
 * a layout, wraps it in an AlertDialog, usually sizes it with setBottomDialogAttributes or
 * setCustomDialogAttributes, and wires its view clicks. All builders except createSelect2Dialog
 * call show() before returning. Results go back through lambdas, InputClickListener or
 * View.OnClickListener arguments, usually invoked just before the dialog is dismissed. The
 * delivery-time picker uses getDateList, getCurrentDateList and upDateJdView to build and restyle
 * its hourly slots. Two share buttons load images on a worker thread and post back to the main
 * looper before starting another app.
 */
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
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.velvevo.business.erp.InventoryProductBean
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.retScreenWidthPx
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.widget.LinearLayout
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CompleteBean
import com.velvevo.business.erp.JdDateBean
import com.velvevo.pub.util.getCurrentDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.graphics.Color
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.business.erp.PayTpyeBean
import com.velvevo.business.erp.PosCollectionPresenter
import com.velvevo.oss.R as OssR
import com.velvevo.pub.util.setCustomDialogAttributes
import com.velvevo.pub.util.showToast
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * This shows the image at mainUrl as a preview. Each share button dismisses the dialog and then
 * calls shareWXBitmap with path: true (a chat) from the first button, false (Moments) from the friend button.
 */
fun createShareOneBitmapDialog(context: Context, mainUrl: String, path: String) {
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_one, null)
    val dialog = AlertDialog.Builder(context).setView(dialogView).create()
    setBottomDialogAttributes(dialog)
    dialogView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
        dialog.dismiss()
    }
    val dialogImg = dialogView.findViewById<ImageView>(R.id.dialog_share_img)
    // The preview falls back to PUBLIC_IMAGE_ERROR if loading fails; the shared image comes from
    // path, not from mainUrl, so the two can differ.
    PUBLIC_IMAGE_LOADER.showImage(context, dialogImg, mainUrl, placeholder = -1, error = PUBLIC_IMAGE_ERROR)
    dialogView.findViewById<ImageView>(R.id.dialog_share_to_wechat).setOnClickListener {
        dialog.dismiss()
        shareWXBitmap(path, true)
    }
    dialogView.findViewById<ImageView>(R.id.dialog_share_to_friend).setOnClickListener {
        dialog.dismiss()
        shareWXBitmap(path, false)
    }
    // Outside taps are ignored, so the ways out are the close icon, a share button or a back
    // press; most other dialogs here set the same flag.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * Previews mainUrl and offers share targets. The two chat buttons pass the whole list to
 * wechatShareMore. One app button copies content and sends the images. The remaining app buttons
 * only open the matching installed app. Every button dismisses the dialog first, except the first
 * chat button, which calls wechatShareMore before dismissing.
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
        // isAppInstalled gates each external-app button: when the package is absent only a toast
        // is shown and no intent is sent.
        val isInstall = isAppInstalled(context, "com.ss.android.ugc.aweme")
        if(isInstall){
            // The caption goes to the clipboard before the images are prepared, because the send
            // intent below carries only image streams and no text.
            ClipboardUtils.copyText(context, content)
            showToast("文案已复制")
            // images are fetched off the main thread, then handed to the app
            Thread {
                // The result of getBitmaps is put straight into EXTRA_STREAM, so it must be an
                // ArrayList of Parcelable items.
                val bitmaps = getBitmaps(list, 1)
                // startActivity is posted back to the main looper after the worker finishes, so
                // the context passed in must still be usable then, even though the dialog is long
                // dismissed.
                Handler(Looper.getMainLooper()).post {
                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    val cmp = ComponentName("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.splash.SplashActivity")
                    intent.type = "image/*"
                    intent.component = cmp
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, bitmaps)
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the stream items
                    // when they are content URIs, and FLAG_ACTIVITY_NEW_TASK allows the start from
                    // a non-Activity context.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }.start()
        }else{
            showToast("您未安装抖音")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_kuaishou).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.smile.gifmaker")
        if(isInstall){
            // Unlike the previous button, this one and the launcher buttons after it send
            // ACTION_MAIN with CATEGORY_LAUNCHER to a fixed activity of the target package, so
            // they only open that app; neither list nor content is handed over.
            val intent = Intent()
            val cmp = ComponentName("com.smile.gifmaker", "com.kwai.chat.components.appbiz.MyTabHostActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装快手")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_taobao).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.taobao.taobao")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.taobao.taobao", "com.taobao.tao.TBMainActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装淘宝")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_xiaohongshu).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.xingin.xhs")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xingin.xhs", "com.xingin.xhssdk.activity.SplashActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装小红书")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_pinduoduo).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.xunmeng.pinduoduo")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装拼多多")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_xigua).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.ss.android.article.video")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.ss.android.article.video", "com.ss.android.lite.main.settings.SettingFragmentActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装西瓜")
        }
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
/**
 * Offers only a close icon and an open text, and both just dismiss, so the dialog performs no
 * action of its own.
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
 * Shows the freight breakdown of a GuaranteeBean: the base amount always, and the guarantee rows
 * only when guaranteeValue is "1". callback runs whenever the user closes it, either from the
 * close icon or by cancelling the dialog, so the caller can react to the closing.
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
    dialogView.findViewById<ImageView>(R.id.cancle).setOnClickListener {
        callback.invoke()
        dialog.dismiss()
    }
    // An empty or null baseAmount leaves the text blank instead of a bare currency sign; for
    // baseAmount "12.5" the view reads ￥12.5.
    deliveryBaseAmount.text = if (mGuaranteeBean?.baseAmount.isNullOrEmpty()) ""  else "￥" +mGuaranteeBean?.baseAmount
    // Any guaranteeValue other than "1", including null, leaves the four guarantee views with
    // whatever visibility the layout declares.
    if(mGuaranteeBean.guaranteeValue!=null && mGuaranteeBean.guaranteeValue == "1"){
        deliveryBaseAmount1.visibility = View.VISIBLE
        guaranteeAmountTv1.visibility = View.VISIBLE
        guaranteeAmountTv.visibility = View.VISIBLE
        guaranteeAmount.visibility = View.VISIBLE
        guaranteeAmount.text = if (mGuaranteeBean?.guaranteeValueAmount.isNullOrEmpty()) ""  else "￥" +mGuaranteeBean?.guaranteeValueAmount
    }
    // dismiss() from the close icon does not trigger this cancel listener, so callback fires once
    // on either path.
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
    // Only the friend button shares anything. It dismisses this dialog, shows a progress dialog,
    // loads the images for list on a worker thread, then on the main thread dismisses the progress
    // dialog and starts a multi-image send to a fixed activity. mainUrl is only previewed, and the
    // chat button just closes the dialog.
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
        // The progress dialog is a separate AlertDialog with default size that stays up until the
        // block posted by the worker dismisses it.
        val builder = AlertDialog.Builder(context)
        builder.setTitle("下载中")
        builder.setMessage("正在下载中，请耐心等待...")
        val downDialog = builder.create()
        downDialog.show()
        Thread {
            val bitmaps = getBitmaps(list, 1)
            Handler(Looper.getMainLooper()).post {
                downDialog.dismiss()
                // Any exception from startActivity, such as a missing target activity, is caught
                // and shown as a toast; the progress dialog is already gone at that point and
                // nothing is rethrown.
                try {
                    context.startActivity(Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                        type = "image/*"
                        val name = ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI")
                        component = name
                        putParcelableArrayListExtra(Intent.EXTRA_STREAM, bitmaps)
                        putExtra("Kdescription", "这是朋友圈描述")
                        // These two calls run while the apply block builds the intent, so the
                        // clipboard copy and the toast happen before startActivity is tried, even
                        // when it then fails.
                        ClipboardUtils.copyText(context, content)
                        showToast("文案已复制")
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                } catch (e: Exception) {
                    showToast("朋友圈分享失败  您原因可能是您未安装微信")
                }
            }
        }.start()
    }
    // The remaining three buttons repeat the launcher pattern used in
    // createShareMoreBitmapDialog1: check the package, then open the fixed activity with no shared
    // data.
    dialogView.findViewById<ImageView>(R.id.share_to_xiaohongshu).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.xingin.xhs")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xingin.xhs", "com.xingin.xhssdk.activity.SplashActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装小红书")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_pinduoduo).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.xunmeng.pinduoduo")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装拼多多")
        }
    }

    dialogView.findViewById<ImageView>(R.id.share_to_xigua).setOnClickListener {
        dialog.dismiss()
        val isInstall = isAppInstalled(context, "com.ss.android.article.video")
        if(isInstall){
            val intent = Intent()
            val cmp = ComponentName("com.ss.android.article.video", "com.ss.android.lite.main.settings.SettingFragmentActivity")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = cmp
            context.startActivity(intent)
        }else{
            showToast("您未安装西瓜")
        }
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * Two share paths are driven by QwDataBean: the first button feeds getShareData to shareWXHtml,
 * the second feeds getPosterImg to downloadImage. A null from either getter skips the call, but
 * the dialog is still dismissed.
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
            data.getShareData()?.let { it1 -> shareWXHtml(context, it1) }
            dialog.dismiss()
        }
        dialogView.findViewById<ImageView>(R.id.share_to_qwchat).setOnClickListener {
            data.getPosterImg()?.let { it1 -> downloadImage(context, it1) }
            dialog.dismiss()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
/**
 * Builds a bottom list picker for any item type but does not call show(), so the caller must show
 * the returned Dialog. Both the dialog and callback go to the adapter, so picking and closing are
 * wired there rather than here.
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
 * Displays a list of BrandAmountChangeBean rows at 90% width. With outside taps disabled, the
 * close icon is the only view here that dismisses it.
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
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * Bottom sheet listing gift images. Unlike the brand list, its divider omits the line after
     * the last row (showLast = false). The adapter receives the dialog, the callback and the image
     * loader, so a pick is wired inside it.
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
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

/**
 *  更换母赠品图片 1
 */
fun changeGiftImage1List(
    activity: Activity,
    data: List<GiftImageBean>,
    callback: (GiftImageBean) -> Unit
): Dialog {
    // Two-column grid of gift images with a white divider color. data is passed to the adapter
    // twice, once as its item list, and the adapter also gets dialog and callback.
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_gif_image1_change, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    setBottomDialogAttributes(dialog)
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)
    val cancel = dialogView.findViewById<ImageView>(R.id.cancle)
    recyclerView.layoutManager = GridLayoutManager(activity, 2)
    recyclerView.addItemDecoration(LineLinearLayoutDecoration(colorRes = R.color.white))
    val adapter = GiftImage1ListAdapter(
        data,
        activity,
        dialog,
        callback,
        activity,
        R.layout.recycler_item_dialog_gift_image1,
        PUBLIC_IMAGE_LOADER,
        data
    )
    recyclerView.adapter = adapter
    cancel.setOnClickListener(GiftImage1ListCancelClick(dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 *  4 添加子赠品图片
 */
fun changeChildImageList(
    activity: Activity,
    data: MutableList<GiftImageBean>,
    callback: (GiftImageBean) -> Unit = ChildImageListDefaultCallback()
): Dialog {
    // Like changeGiftImage1List, but adds a photo-picking area and a confirm button. data is a
    // MutableList handed by reference to both the adapter and ChildImageListConfirmClick, so any
    // change made through one is visible to the other.
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_child_image_change, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    setBottomDialogAttributes(dialog)
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)
    val cancel = dialogView.findViewById<ImageView>(R.id.cancle)
    val chooseLayout = dialogView.findViewById<ConstraintLayout>(R.id.select_photo)
    val confirm = dialogView.findViewById<TextView>(R.id.select_confirm)
    //选择图片
    recyclerView.layoutManager = GridLayoutManager(activity, 2)
    recyclerView.addItemDecoration(LineLinearLayoutDecoration(colorRes = R.color.white))
    val adapter = ChildImageListAdapter(
        data,
        activity, activity, R.layout.recycler_item_dialog_child_image, PUBLIC_IMAGE_LOADER, data
    )
    recyclerView.adapter = adapter
    // callback defaults to ChildImageListDefaultCallback, so callers that omit it still give the
    // photo and confirm handlers a non-null function.
    chooseLayout.setOnClickListener(ChildImageListSelectPhotoClick(callback, dialog))
    confirm.setOnClickListener(ChildImageListConfirmClick(data, callback, dialog))
    cancel.setOnClickListener(ChildImageListCancelClick(dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 *  盘点商品信息提示
 */
fun createInventoryProductHint(activity: Activity, data: InventoryProductBean) {
    // A plain AlertDialog with no size helper, so it keeps the default dialog width. Each line
    // prefixes a field with its label; if a field is nullable, a null value is printed as null.
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_inventory_product_hint, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    val barcode = dialogView.findViewById<TextView>(R.id.tv_product_barcode)
    barcode.text = "条码：" + data.barcode
    val code = dialogView.findViewById<TextView>(R.id.tv_product_code)
    code.text = "编号：" + data.code
    val name = dialogView.findViewById<TextView>(R.id.tv_product_name)
    name.text = "名称：" + data.name
    val spec = dialogView.findViewById<TextView>(R.id.tv_product_spec)
    spec.text = "规格：" + data.spec
    val group = dialogView.findViewById<TextView>(R.id.tv_stock_take_groupname)
    group.text = "理货组：" + data.stockTakeGroupName
    val confirm = dialogView.findViewById<TextView>(R.id.tv_hint_confirm)
    confirm.setOnClickListener(InventoryProductHintConfirmClick(dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 *  选择盘点商品
 */
fun createSelectInventoryProduct(
    activity: Activity,
    dataList: List<InventoryProductBean>,
    callback: (InventoryProductBean) -> Unit
) {
    // The RecyclerView itself is set to 80% of the screen width instead of sizing the window; if
    // retScreenWidthPx() returns 1080, the list becomes 864 wide.
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_select_inventory_product, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)
    val rv = recyclerView.layoutParams
    rv.width = (retScreenWidthPx() * 0.8).toInt()
    recyclerView.layoutParams = rv
    recyclerView.layoutManager = LinearLayoutManager(activity)
    // null is passed where the other adapters in this code receive PUBLIC_IMAGE_LOADER.
    val adapter = InventoryProductSelectAdapter(callback, dialog, activity, dataList, activity,
        R.layout.recycler_item_dialog_select_inventory_product, null, dataList)
    recyclerView.adapter = adapter
    val cancel = dialogView.findViewById<ImageView>(R.id.cancle)
    cancel.setOnClickListener(SelectInventoryProductCancelClick(dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * 编辑弹窗
 */
fun createMinEditDialog(
    activity: Activity,
    mMinProductBean: MinProductBean,
    productType: String,
    isEdit: Boolean = true,
    confirm: InputClickListener? = null
): Dialog {
    // Edit sheet for a MinProductBean's cost price, selling price and delivery service types.
    // Fields are prefilled from the bean, and the confirm label depends on productType and isEdit.
    // The price boxes are restyled when isUpdatePrice() is 0. The service-type grid and
    // MinEditClickListener both receive the views and the bean, so confirm can read the edited
    // values.
    val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_min_app_pro_edit, null)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    setCustomDialogAttributes(dialog, 0.92f)
    dialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val product_name = dialogView.findViewById<TextView>(R.id.product_name)
    product_name.text = mMinProductBean.productCode + " " + mMinProductBean.productName
    val dialog_bean = dialogView.findViewById<TextView>(R.id.dialog_bean)
    dialog_bean.text = mMinProductBean.usePointsNumber.toString()
    val market_qty = dialogView.findViewById<TextView>(R.id.market_qty)
    market_qty.text = mMinProductBean.marketQty
    val market_qty_unit = dialogView.findViewById<TextView>(R.id.market_qty_unit)
    market_qty_unit.text = mMinProductBean.unit
    //当前售价
    val current_price_description =
        dialogView.findViewById<TextView>(R.id.current_price_description)
    //成本价
    val cost_price_description = dialogView.findViewById<TextView>(R.id.cost_price_description)
    val dialog_cost_price = dialogView.findViewById<EditText>(R.id.dialog_cost_price)
    val cancle_iv = dialogView.findViewById<ImageView>(R.id.cancle_iv)
    val current_price = dialogView.findViewById<EditText>(R.id.current_price)
    val confirmTv = dialogView.findViewById<TextView>(R.id.confirm)

    dialog_cost_price.setText(mMinProductBean.costPrice)
    current_price.setText(mMinProductBean.price2)
    dialogView.findViewById<TextView>(R.id.max_price).text = mMinProductBean.maxPrice
    dialogView.findViewById<TextView>(R.id.min_price).text = mMinProductBean.minPrice
    // productType "0" gives the first label and any other value the second. isEdit false then
    // overrides either with a third label and hides the cancel text. For example, productType "0"
    // with isEdit false ends up showing 确定.
    if (productType == "0") {
        confirmTv.text = "上架"
    } else {
        confirmTv.text = "保存"
    }
    if (isEdit) {
        dialogView.findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
    } else {
        dialogView.findViewById<TextView>(R.id.cancel).visibility = View.GONE
        confirmTv.text = "确定"
    }
    //是否可改价 0不可
    mMinProductBean.isUpdatePrice()
    // Only when price changes are not allowed (0) do both price boxes get the grey-filled
    // background and initFilterEditText(false); any other value leaves them as inflated.
    if (mMinProductBean.isUpdatePrice() == 0) {
        dialogView
            .findViewById<ConstraintLayout>(R.id.dialog_cost_price_cl)
            .setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        dialogView
            .findViewById<ConstraintLayout>(R.id.current_price_cl)
            .setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        dialog_cost_price.initFilterEditText(false)
        current_price.initFilterEditText(false)
    }
    //售价输入监听
    current_price.addTextChangedListener(MinEditDialogTextWatcher(dialogView))
    //服务类型
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)

    // An option is added only when its isSupport...() method returns 1, and it starts checked only
    // when the matching support field is 1. The options are added in the fixed order below, so a
    // product supporting only the last two options yields a two-item list.
    val serviceTypeBeans: ArrayList<ServiceTypeBean> = ArrayList()
    mMinProductBean.isUpdateDeliveryType()
    var isUpServicesType = false
    // isUpServicesType is true only when isUpdateDeliveryType() returns 0. It is copied into every
    // ServiceTypeBean and also decides whether updateSelectView runs below.
    if (mMinProductBean.isUpdateDeliveryType() == 0) {
        isUpServicesType = true
    }

    mMinProductBean.isSupportPickUP()
    if (mMinProductBean.isSupportPickUP() == 1) {
        mMinProductBean.supportPickUP
        serviceTypeBeans.add(
            ServiceTypeBean(
                "到店自提",
                isChecked = mMinProductBean.supportPickUP == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }

    mMinProductBean.isSupportSO()
    if (mMinProductBean.isSupportSO() == 1) {
        mMinProductBean.supportSO
        serviceTypeBeans.add(
            ServiceTypeBean(
                "门店配送",
                isChecked = mMinProductBean.supportSO == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }

    mMinProductBean.isSupportDC()
    if (mMinProductBean.isSupportDC() == 1) {
        mMinProductBean.supportDC
        serviceTypeBeans.add(
            ServiceTypeBean(
                "总部配送",
                isChecked = mMinProductBean.supportDC == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }

    mMinProductBean.isSupportSupply()
    if (mMinProductBean.isSupportSupply() == 1) {
        mMinProductBean.supportSupply
        serviceTypeBeans.add(
            ServiceTypeBean(
                "厂商直送",
                isChecked = mMinProductBean.supportSupply == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }
    // serviceTypeBeans is passed twice, as the adapter's data and as a list it works on. The
    // adapter also receives both price inputs and both description views, giving it access to the
    // price area as well as the list.
    val adapter = MinEditAdapter(
        serviceTypeBeans,
        cost_price_description, current_price_description,
        dialogView, dialog_cost_price, current_price,
        mMinProductBean,
        activity, activity,
        R.layout.recycler_item_dialog_min_app_select, null, serviceTypeBeans
    )

    recyclerView.layoutManager = GridLayoutManager(activity, 2)
    recyclerView.addItemDecoration(LineLinearLayoutDecoration(colorRes = R.color.white))
    recyclerView.adapter = adapter
    // Only when isUpServicesType is true is the price area synced once with the initial service
    // selection; the trailing false is passed through unchanged.
    if (isUpServicesType) {
        updateSelectView(
            serviceTypeBeans,
            cost_price_description,
            current_price_description,
            dialogView.findViewById(R.id.dialog_cost_price_cl),
            dialogView.findViewById(R.id.current_price_cl),
            dialog_cost_price, current_price,
            mMinProductBean,
            false
        )
    }

    // MinEditClickListener receives isEdit, both price inputs, serviceTypeBeans, the bean, the
    // optional confirm listener and the dialog, which covers what it needs to read the edits and
    // close the sheet.
    confirmTv.setOnClickListener(
        MinEditClickListener(
            isEdit, dialogView, current_price, serviceTypeBeans, mMinProductBean,
            dialog_cost_price, activity, confirm, dialog
        )
    )

    val cancel = dialogView.findViewById<TextView>(R.id.cancel)
    // The cancel text and the close icon use different listener classes, though both receive the
    // activity and the dialog.
    cancel.setOnClickListener(MinEditDialogCancelClick(activity, dialog))
    cancle_iv.setOnClickListener(MinEditDialogCloseClick(activity, dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

@SuppressLint("SetTextI18n")
fun createMinOrderDialog2(
	activity: Activity,
	settleAmount: String,
	wait: List<CompleteBean>,
) {
	
	// Shows the settlement total. When wait is non-empty, one inflated row per CompleteBean is
	// added, showing its settleAmount; an empty wait leaves container1 untouched. For two beans
	// with amounts 10 and 5.5, two rows reading ￥10 and ￥5.5 are appended in list order.
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_min_order_amount2, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 0.8f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	
	val settle_amount = mDialog.findViewById<TextView>(R.id.settle_amount)
	
	
	val container1 = mDialog.findViewById<LinearLayout>(R.id.container1)
	
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	settle_amount.text = "打款合计：￥"+settleAmount
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
		if(wait.size>0){
			container1.visibility= View.VISIBLE
			for (n:CompleteBean in wait) {
				// Each row is inflated with a null parent, so the root layout params from its XML
				// are not applied and addView gives it default LinearLayout params.
				var view1 = LayoutInflater.from(activity).inflate(R.layout.dialog_min_order_amount_liner11, null)
				val wait_amount = view1.findViewById<TextView>(R.id.wait_amount)
				wait_amount.text = "￥"+n.settleAmount
				container1.addView(view1)
			}
		}
	
	
	mCustomDialog.setCanceledOnTouchOutside(false)
	
	mCustomDialog.show()
	
}


/******************************
 * 类    用：经理审批优惠券类型选择类型 Dialog
 */
fun createManagerCoupon(
	activity: Activity,
	confirm1: InputClickListener?=null,
	confirm2: InputClickListener?=null,
) {
	// Two-choice picker: each option calls its own listener and then dismisses. A null listener
	// still dismisses, so that option simply closes the dialog.
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_manager_coupon_creat, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 0.9f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	val coupon_offset = mDialog.findViewById<ImageView>(R.id.coupon_manager_offset)
	val coupon_discount = mDialog.findViewById<ImageView>(R.id.coupon_manager_discount)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	coupon_offset.setOnClickListener {
		confirm1?.onConfirm()
		mCustomDialog.dismiss()
	}
	coupon_discount.setOnClickListener {
		confirm2?.onConfirm()
		mCustomDialog.dismiss()
	}
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
	
	
}
/******************************
 * 类    用：经理审批优惠券转让类型选择类型 Dialog
 */
fun createManagerCouponType(
	activity: Activity,
	confirm1: InputClickListener?=null,
	confirm2: InputClickListener?=null,
) {
	// Same two-choice flow as createManagerCoupon, but with text options and a full-width (1f)
	// dialog.
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_manager_coupon_type, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 1f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	val coupon_face_to_face = mDialog.findViewById<TextView>(R.id.coupon_face_to_face)
	val coupon_send_account = mDialog.findViewById<TextView>(R.id.coupon_send_account)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	coupon_face_to_face.setOnClickListener {
		confirm1?.onConfirm()
		mCustomDialog.dismiss()
	}
	coupon_send_account.setOnClickListener {
		confirm2?.onConfirm()
		mCustomDialog.dismiss()
	}
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}



/******************************
 * 类    用：经理审批优惠券转让面对面类型二维码选择类型 Dialog
 */
fun createManagerCouponFaceToFace(activity: Activity, path:Bitmap) {
	// Shows the supplied Bitmap in the coupon ImageView; only the close icon dismisses it.
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_manager_coupon_face_to_face, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 0.9f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	
	val face_to_face = mDialog.findViewById<ImageView>(R.id.coupon_face_to_face)
	face_to_face.setImageBitmap(path)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}

/******************************
 * 类    用：底部分享到类型Dialog
 */
fun createShareBitmap(activity: Activity, path: Bitmap) {
	// Share sheet for a ready Bitmap. The two chat buttons share it and then dismiss, while the
	// album button saves without dismissing, so the sheet stays open for another target.
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_share_combine_bitmap, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	mCustomDialog.setBottomDialogAttributes()
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	
	/**
	 * 找控件
	 */
	val cancle = mDialog.findViewById<TextView>(R.id.cancle)
	val conbine_bitmap = mDialog.findViewById<ImageView>(R.id.conbine_bitmap)
	val shareFriend = mDialog.findViewById<ImageView>(R.id.share_to_wechat)
	val shareFpyq = mDialog.findViewById<ImageView>(R.id.share_to_friend)
	val sharePhoto = mDialog.findViewById<ImageView>(R.id.share_to_photo)
	conbine_bitmap.setImageBitmap(path)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	// shareWXBitmap's true targets a friend chat, and false the moments feed.
	shareFriend.setOnClickListener {
		shareWXBitmap(path,true)
		mCustomDialog.dismiss()
	}
	shareFpyq.setOnClickListener {
		shareWXBitmap(path,false)
		mCustomDialog.dismiss()
	}
	sharePhoto.setOnClickListener {
		//保存到相册
		path.save2Album(activity,"")
	}
	
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}

/******************************
 * 类    用：京东选择配送时间 Dialog
 */
@SuppressLint("WrongConstant")
fun createJdgetGoodsTime(
	activity: Activity,
	mJdDateBean: JdDateBean = JdDateBean(),
	confirm: InputClickListener? = null,
) {
	// Delivery-slot picker with three day tabs and a list of hourly slots. The current hour
	// decides which days the tabs stand for and which slots day one offers. dayNum and realDate
	// track the tab in use. Tapping a slot writes them into that slot's bean, checks it, calls
	// confirm and dismisses. mJdDateBean supplies the previous choice: showDayNum picks the
	// highlighted tab and hour picks the checked slot.
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_jd_get_goods_time, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	mCustomDialog.setBottomDialogAttributes()
	val mRecy = mDialog.findViewById<RecyclerView>(R.id.image_list)
	val mCancle = mDialog.findViewById<ImageView>(R.id.cancle)
	val date1 = mDialog.findViewById<TextView>(R.id.date1)
	val date2 = mDialog.findViewById<TextView>(R.id.date2)
	val date3 = mDialog.findViewById<TextView>(R.id.date3)
	
	
	var dayNum: String = mJdDateBean.showDayNum
	var realDate: String = mJdDateBean.realDate
	
	
	// Pattern "H" yields the hour 0-23 without padding, for example "9" at 09:15, which matches
	// the unpadded hour strings built by getDateList.
	val simpleDateFormat = SimpleDateFormat("H", Locale.CHINA)
	// Index 0 is a filler so that Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) index the
	// names directly.
	val weekArrs = arrayOf("Error", "日", "一", "二", "三", "四", "五", "六")
	val calendar = Calendar.getInstance() //4、日历类
	val str: String = simpleDateFormat.format(Date())
	val list = ArrayList<JdDateBean>()
	// mList holds all twelve slots from 9:00 to 21:00 and is never modified here. list is the
	// adapter's live data and is refilled from mList or currentList whenever the tab changes.
	val mList = getDateList()
	val currentList = ArrayList<JdDateBean>()
	
	var date1Temp: String = ""
	var date2Temp: String = ""
	var date3Temp: String = ""
	
	
	// While the hour is at most 20, the tabs are today, tomorrow and the day after, so at 20:40
	// str is "20" and today still offers its last slot. From 21:00 the first tab becomes tomorrow
	// and the third becomes a dated label.
	if (Integer.parseInt(str) <= 20) {//可以选择当日和明天和后日
		date1.text = "今天"
		date2.text = "明天"
		date3.text = "后天"
		date1Temp = getCurrentDate()
		date2Temp = getTomorrow()
		date3Temp = getAfterTomorrow()
		if (realDate.isEmpty()) {
			realDate = getCurrentDate()
		}
		// Before 9:00, today keeps the full slot list, and an empty saved hour defaults to "9",
		// the first slot.
		if (Integer.parseInt(str) < 9) {//早于9点的时候
			if (mJdDateBean.hour.isNullOrEmpty()) {
				mJdDateBean.hour = "9"
			}
			currentList.addAll(mList)
			
		} else {
			// From 9 to 20, an empty hour or a previous 一小时内 choice is reset to the current hour,
			// and currentList starts at the current slot. At 14:30 str is "14", which gives the
			// 一小时内 entry for 14 followed by 15:00-16:00 through 20:00-21:00, seven entries in all.
			if (mJdDateBean.hour.isNullOrEmpty() || mJdDateBean.name.equals(
					"一小时内"
				)
			) {
				mJdDateBean.hour = str
			}
			currentList.addAll(getCurrentDateList(mList, str))
		}
		
	} else {//可以选的数据为明天和后天
		date1.text = "明天"
		date2.text = "后天"
		// The third tab shows the date three days ahead as month and day, followed by the weekday
		// name looked up in weekArrs.
		date3.text = getAfter3Tomorrow("MM月dd日") + "[周" + weekArrs[getAfter3TomorrowCalendar().get(7)] + "]"
		if (realDate.isEmpty()) {
			realDate = getTomorrow()
		}
		date1Temp = getTomorrow()
		date2Temp = getAfterTomorrow()
		date3Temp = getAfter3Tomorrow()
		
		if (mJdDateBean.hour.isNullOrEmpty()) {
			mJdDateBean.hour = "9"
		}
		currentList.addAll(mList)
	}
	
	
	// Only day one uses the trimmed currentList; a saved showDayNum of "2", "3" or anything else
	// starts with the full list.
	if (dayNum.equals("1")) {
		list.addAll(currentList)
	} else {
		list.addAll(mList)
	}
	mRecy.layoutManager = LinearLayoutManager(activity)
	
	val adapter: CommonAdapter<JdDateBean> =
		object : CommonAdapter<JdDateBean>(
			activity, R.layout.recycler_item_dialog_jd_date_select, null, list
		) {
			// Checked slots get the selected color and background, and all others are reset on
			// every bind, which matters because rows are recycled.
			override fun convert(holder: ViewHolder, data: JdDateBean, position: Int) {
				val textView = holder.getView<TextView>(
					R.id.month_item_text
				)
				if (data.checked) {
					textView.textSetColor(R.color.search_rv_item_text_select_color)
					textView.setBackgroundResource(R.drawable.bg_jd_date_item_select)
				} else {
					textView.textSetColor(R.color.search_rv_item_text_color)
					textView.setBackgroundResource(R.drawable.bg_jd_date_item)
				}
				textView.text = data.name
				
				textView.visibility = View.VISIBLE
				// 选中时间段后记录所选日期并关闭弹窗
				holder.itemView.setOnClickListener {
					// Clearing every flag first leaves exactly one slot checked. showDayNum and
					// realDate are written onto the tapped bean from list, not onto mJdDateBean,
					// and onConfirm receives no arguments.
					for (item in list) {
						item.checked = false
					}
					data.checked = true
					data.showDayNum = dayNum
					data.realDate = realDate
					notifyDataSetChanged()
					confirm?.onConfirm()
					mCustomDialog.dismiss()
				}
			}
		}
	mRecy.adapter = adapter
	
	// The tab highlighted at first follows the saved showDayNum: "1" gives the first tab, "2" the
	// second, and any other value, empty included, the third.
	val view: TextView = when {
		mJdDateBean.showDayNum == "1"-> date1
		mJdDateBean.showDayNum == "2"-> date2
		else -> date3
	}
	//更新时间选择布局和数据
	upDateJdView(
		activity,
		date1,
		date2,
		date3,
		view,
		list,
		mRecy,
		true,
		mJdDateBean.hour
	)
	// Switching tabs reloads list and re-highlights. The slot check is restored only when the tab
	// equals mJdDateBean.showDayNum, so any other tab shows no checked slot and scrolls to the
	// top.
	date1.setOnClickListener(object : View.OnClickListener {
		override fun onClick(view: View) {
			dayNum = "1"
			realDate = date1Temp
			
			// list is cleared and refilled in place rather than replaced, because the adapter and
			// the slot click loop hold this same ArrayList.
			list.clear()
			list.addAll(currentList)
			adapter.notifyDataSetChanged()
			
			upDateJdView(
				activity,
				date1,
				date2,
				date3,
				date1,
				list,
				mRecy,
				mJdDateBean.showDayNum == "1",
				mJdDateBean.hour
			)
		}
	})
	date2.setOnClickListener(object : View.OnClickListener {
		override fun onClick(view: View) {
			dayNum = "2"
			realDate = date2Temp
			list.clear()
			list.addAll(mList)
			adapter.notifyDataSetChanged()
			
			upDateJdView(
				activity,
				date1,
				date2,
				date3,
				date2,
				list,
				mRecy,
				mJdDateBean.showDayNum == "2",
				mJdDateBean.hour
			)
		}
	})
	date3.setOnClickListener(object : View.OnClickListener {
		override fun onClick(view: View) {
			dayNum = "3"
			realDate = date3Temp
			list.clear()
			list.addAll(mList)
			adapter.notifyDataSetChanged()
			upDateJdView(
				activity,
				date1,
				date2,
				date3,
				date3,
				list,
				mRecy,
				mJdDateBean.showDayNum == "3",
				mJdDateBean.hour
			)
		}
	})
	
	mCancle.setOnClickListener {

        mCustomDialog.dismiss()
    }
	
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}

/**
 * Restyles the three tabs, grey for all and white with the accent color for view, then unchecks
 * every entry in list. When isUpdateRecylerView is true, each entry whose hour equals hour is
 * checked and scrolled to. If none matched, or the flag is false, the list scrolls to position 0.
 * It changes only flags and scroll position and does not notify the adapter.
 */
fun upDateJdView(activity: Activity,date1:TextView?,date2:TextView?,
                 date3:TextView?,view:TextView?,list: ArrayList<JdDateBean>,recycler:RecyclerView?,isUpdateRecylerView:Boolean,hour:String){
    // The view arguments are nullable in the signature, but date1-3, view and recycler are all
    // dereferenced with !!, so callers must pass non-null views.
    date1!!.setBackgroundColor(Color.parseColor("#EEEEEE"))
    date2!!.setBackgroundColor(Color.parseColor("#EEEEEE"))
    date3!!.setBackgroundColor(Color.parseColor("#EEEEEE"))
    view!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
    date1.setTextColor(activity.resources.getColor(R.color.tv_text_3))
    date2.setTextColor(activity.resources.getColor(R.color.tv_text_3))
    date3.setTextColor(activity.resources.getColor(R.color.tv_text_3))
    view.setTextColor(activity.resources.getColor(R.color.color_26BBFF))
    LogUtil_d("upDateJdView","====isUpdateRecylerView:"+isUpdateRecylerView)
    list.forEach {
        it.checked = false
    }

    var isSelect:Boolean = false
    if(isUpdateRecylerView){
        // With the lists built in this code each hour appears once, so at most one entry gets
        // checked.
        list.forEachIndexed { index, bean ->
            if(hour== bean.hour){
                isSelect = true
                bean.checked = true
                recycler!!.scrollToPosition(index)
            }
        }
    }
    if(!isSelect){
        recycler!!.scrollToPosition(0)
    }
}

/**
 * Returns the slots from hour onwards, with the slot for hour itself replaced by a new bean named
 * 一小时内 that carries the same hour. Entries are new JdDateBean copies with only name and hour set,
 * so checked flags in mAllList are not carried over. If hour matches no entry, for example "21",
 * the result is empty.
 */
fun getCurrentDateList(mAllList: ArrayList<JdDateBean>,hour:String):  ArrayList<JdDateBean> {
    var jdCurrentDateList= ArrayList<JdDateBean>()
    var isSelectTime = false
    ArrayList<JdDateBean>().apply {
        addAll(mAllList)
    }.forEach {
        // This test comes before the match test, so the matched slot is added only once, as the
        // 一小时内 entry, and the slots after it are added as copies.
        if(isSelectTime){
            jdCurrentDateList.add(JdDateBean(name = it.name,hour = it.hour))
        }
        if(hour== it.hour){
            isSelectTime = true
            jdCurrentDateList.add(JdDateBean(name = "一小时内",hour =  it.hour))
        }
    }
    return jdCurrentDateList
}


/**
 * Builds twelve hourly slots from 9 to 20 inclusive, named 09:00-10:00 and 10:00-11:00 up to
 * 20:00-21:00. Their hour values run "9" to "20". Only the 9 o'clock start is zero-padded in the
 * name; the hour field never is, so it matches SimpleDateFormat("H") output.
 */
fun getDateList():  ArrayList<JdDateBean>{
    var date = ArrayList<JdDateBean>()
    var hour = 9
    var endHour = 0
    while (hour<=20){
        endHour = hour+1
        var satrtHourStr = hour.toString()
        var datStr = "${satrtHourStr}:00-${endHour}:00"
        if(hour == 9){
            satrtHourStr = "0$hour"
            datStr = "${satrtHourStr}:00-${endHour}:00"
        }
        val jdDateBean = JdDateBean(name = "$datStr",hour = "$hour")
        date.add(jdDateBean)
        hour = endHour
    }
    return date
}




/***
 * 创建pos会员码输入弹窗
 * 搜集输入会员手机号信息
 * success 回调输入的内容
 */
fun createPosCodeInputDialog(activity: Activity, posPresenter: PosCollectionPresenter,
                             success: (msg: String) -> Unit = {}) {
    // Collects one text entry and passes it to success. The Enter key and the search icon follow
    // the same rule: empty text only dismisses, and non-empty text calls success first and then
    // dismisses.
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_pos_member_check, null)
    val dialog = AlertDialog.Builder(activity)
        .setView(view)
        .create()
    dialog.setBottomDialogAttributes()
    dialog.window!!.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val posCode = view.findViewById<VelveVoEditText>(R.id.dialog_pos_code)
    val cancel = view.findViewById<ImageView>(OssR.id.dialog_cancel)
    val posSearch = view.findViewById<ImageView>(R.id.pos_search)
    cancel.setOnClickListener {
        dialog.dismiss()
    }
    // Enter is handled on ACTION_DOWN only, so the matching ACTION_UP does not run success a
    // second time; returning false leaves the key event unconsumed.
    posCode.editText.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {//修改回车键功能
            // 先隐藏键盘
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                posCode.editText.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            if (posCode.editText.text.toString().isEmpty()) {
                dialog.dismiss()
            } else {
                success(posCode.editText.text.toString())
                dialog.dismiss()
            }
        }
        false
    })
    posSearch.setOnClickListener {
        if (posCode.editText.text.toString().isEmpty()) {
            dialog.dismiss()
        } else {
            success(posCode.editText.text.toString())
            dialog.dismiss()
        }
    }
    // Focus is requested and SOFT_INPUT_STATE_VISIBLE is set before show, so the keyboard opens
    // together with the dialog.
    posCode.editText.setFocusable(true)
    posCode.editText.setFocusableInTouchMode(true)
    posCode.editText.requestFocus()
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()

}


/**
 * General two-button message dialog. An empty click1Content or click2Content keeps the label from
 * the layout. isShowCancel false hides the first button entirely. Each button calls its optional
 * listener before dismissing, and the shown dialog is returned.
 */
fun createMsgDialog2(context: Context, title:String, content:String,isShowCancel:Boolean=true,click1Content:String="取消",click2Content:String="确定",
                     cancel:View.OnClickListener?=null,confirm: View.OnClickListener?=null): Dialog {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_title_content1, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    dialog.setCustomDialogAttributes()
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    view.findViewById<TextView>(OssR.id.dialog_title).text = title
    view.findViewById<TextView>(OssR.id.dialog_content).text = content
    val click1 = view.findViewById<TextView>(R.id.click1)
    if(click1Content.isNotEmpty()){
        click1.text = click1Content
    }
    if (!isShowCancel) {
        click1.visibility = View.GONE
    } else {
        click1.setOnClickListener {
            cancel?.onClick(it)
            dialog.dismiss()
        }
    }
    val click2 = view.findViewById<TextView>(R.id.click2)
    if (click2Content.isNotEmpty()) {
        click2.text = click2Content
    }
    click2.setOnClickListener {
        confirm?.onClick(it)
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 * Point-redemption sheet with three exclusive choices: no points, the maximum selectMaxPoint, or a
 * typed amount. tempSelectPoint holds the current choice and is what confirm passes to success.
 * Money values are points divided by ratio with integer division, so selectMaxPoint "250" at ratio
 * "100" shows 2.00, not 2.50. selectMaxPoint, ratio and typed text must parse as Int and ratio
 * must not be 0, or parseInt or div throws.
 */
fun createPosPoint(context: Context, selectPoint:String,selectMaxPoint:String,totalPoint:String,ratio: String = "100", success: (point: String) -> Unit = {}): Dialog{
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_point, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    dialog.setBottomDialogAttributes()
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val decimalFormat = DecimalFormat("0.00")
    val customizePoint = view.findViewById<EditText>(R.id.customize_point)
    val customizeAmount = view.findViewById<TextView>(R.id.customize_amount)
    val dialog_pos_point = view.findViewById<TextView>(R.id.dialog_pos_point)
    val select_point_amount = view.findViewById<TextView>(R.id.select_point_amount)
    val dialogPosPointDescription = view.findViewById<TextView>(R.id.dialog_pos_point_description)
    val selectPointView = view.findViewById<TextView>(R.id.select_point)
    val cancel = view.findViewById<ImageView>(R.id.pos_cancel)
    val selectPoint1 = view.findViewById<ImageView>(R.id.select1)
    val selectPoint2 = view.findViewById<ImageView>(R.id.select2)
    val confirm = view.findViewById<Button>(R.id.confirm)
    dialog_pos_point.text =  "(${totalPoint})"
    var currentSelectPoint =  Integer.parseInt(selectMaxPoint).div(Integer.parseInt(ratio)).toString()
    currentSelectPoint = decimalFormat.format(BigDecimal(currentSelectPoint))
    select_point_amount.text = formatMoney(context, currentSelectPoint)
    selectPointView.text = " 最高可使用"+selectMaxPoint+"积分"
    var tempSelectPoint = selectPoint


    // Initial state comes from selectPoint: empty or "0" marks the first icon, a value equal to
    // the maximum marks the second, and any other value fills the custom field and its amount.
    // That amount is the raw quotient, for example "150" shows 1, without the 0.00 format or
    // formatMoney. The text watcher is attached only later, so this setText does not trigger it.
    if(selectPoint.isEmpty()||selectPoint=="0"){
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_select)
    }else{
        if(selectPoint==selectMaxPoint){
            selectPoint2.setImageResource(R.mipmap.dialog_pos_point_select)
        }else{
            customizePoint.setText(selectPoint)
            customizeAmount.text = (Integer.parseInt(selectPoint).div(Integer.parseInt(ratio))).toString()
        }
    }

    // tempSelectPoint is set before the field is cleared, and the icons are set after it. If the
    // watcher runs on setText(""), its "0" matches this value and its unselecting of both icons is
    // overwritten.
    selectPoint1.setOnClickListener {
        tempSelectPoint = "0"
        customizePoint.setText("")
        customizeAmount.text = "0"
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_select)
        selectPoint2.setImageResource(R.mipmap.dialog_pos_point_unselect)
    }
    // Here tempSelectPoint is assigned after setText(""), so a "0" written by the watcher for the
    // emptied field is replaced with selectMaxPoint.
    selectPoint2.setOnClickListener {
        customizePoint.setText("")
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_unselect)
        selectPoint2.setImageResource(R.mipmap.dialog_pos_point_select)
        tempSelectPoint  = selectMaxPoint
        customizeAmount.text = "0"
    }
    // Typing deselects both icons. Empty text means zero points; otherwise the typed count becomes
    // the choice and its money value is shown, for example "380" at ratio "100" shows 3.00.
    customizePoint.addTextChangedListener(DefaultTextWatcher { s ->
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_unselect)
        selectPoint2.setImageResource(R.mipmap.dialog_pos_point_unselect)
        val input = s?.toString() ?: ""
        if(input.isEmpty()){
            tempSelectPoint = "0"
            customizeAmount.text = "0"
        }else{
            tempSelectPoint = input
            // 按兑换比例换算成金额
            val amount = decimalFormat.format(BigDecimal(Integer.parseInt(tempSelectPoint).div(Integer.parseInt(ratio)).toString()))
            customizeAmount.text = formatMoney(context, amount)
        }
    })

    dialogPosPointDescription.setOnClickListener {
        createPosPointDescription(context)
    }
    confirm.setOnClickListener {
        success.invoke(tempSelectPoint)
        dialog.dismiss()
    }
    // Clearing the field before dismissing does not reach the caller, because success is not
    // called on this path.
    cancel.setOnClickListener {
        customizePoint.setText("")
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()

    return dialog
}

/**
 * success is handed to PayTypeAdapter and not to any button here; both the close icon and the
 * confirm button only dismiss.
 */
fun createPosPayType(context: Context, list:ArrayList<PayTpyeBean>,        success: (paytype:PayTpyeBean) -> Unit = {}): Dialog{
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_paytype, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    dialog.setBottomDialogAttributes()
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val confirm = view.findViewById<Button>(R.id.confirm)
    val mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
    val mCancel = view.findViewById<ImageView>(R.id.pos_cancel)
    mRecyclerView.layoutManager = LinearLayoutManager(context)
    mRecyclerView.adapter = PayTypeAdapter(list,success,context,context,
                    R.layout.recycler_item_pos_paytype,        PUBLIC_IMAGE_LOADER,list)
    mCancel.setOnClickListener { dialog.dismiss() }
    confirm.setOnClickListener { dialog.dismiss() }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 * Small info dialog at 55% width showing content, which defaults to the points-rate note; its only
 * button dismisses it.
 */
fun createPosPointDescription(context: Context, content:String="100积分抵1元"):Dialog{
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_point_description, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    setCustomDialogAttributes(dialog, 0.55F)
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val dialog_content = view.findViewById<TextView>(OssR.id.dialog_content)
    val commit = view.findViewById<Button>(R.id.confirm)
    dialog_content.text = content
    commit.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}
