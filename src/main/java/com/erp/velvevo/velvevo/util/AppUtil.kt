package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import com.erp.aq.yxx.R
import com.google.gson.Gson
import com.velvevo.business.common.DeptBean
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.SaleBrandBean
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.oss.ImgUploadCallback
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.setBottomDialogAttributes
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/** The end of the store-review window; screens switch to their normal form once it is past. */
private const val REVIEW_WINDOW_END = "2021-01-01 00:00:00"

/** Whether the review window is over. */
fun checkTimeIsUp(): Boolean =
    System.currentTimeMillis() >= SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(REVIEW_WINDOW_END)!!.time

/** Callback of an input or choice dialog. */
interface InputClickListener {
    fun onClick(msg: String, dialog: Dialog) {}

    /** A tap on view in dialog: onClick gets the view's tag (DIALOG_CONFIRM on a confirm) as msg. */
    fun click(dialog: Dialog, view: View) = onClick(view.tag?.toString() ?: "", dialog)

    /** A button of an update, agreement or list dialog. */
    fun click() {}

    /** The text typed into an input dialog. */
    fun invoke(msg: String) {}

    /** The gift products left in the selection dialog. */
    fun onClick1(list: ArrayList<SelectProductBean1>) {}

    /** The stores left in the selection dialog. */
    fun onClick3(list: ArrayList<DeptBean>) {}
    /** A choice dialog's option was taken (Dialog.kt: coupon types, JD time slot). */
    fun onConfirm() {}

    /** The mini-shop product edit dialog was confirmed with the edited product. */
    fun onClick(bean: MinProductBean, dialog: AlertDialog) {}
}

/** The goods in the three carts (delivery, direct-supply, special) that the store picked. */
fun getCartNum(): String = listOf("sp_cart_num", "sp_cart_ds_num", "sp_cart_sc_num")
    .sumOf { getSharedPreString(it, "0").toIntOrNull() ?: 0 }.toString()

val cartNum: String
    @JvmName("cartNumValue") get() = getCartNum()

private fun money(amount: String?): String =
    (amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString()

/** An amount as shown to the user, e.g. ¥12.30; empty or unreadable text counts as 0. */
fun formatMoney(context: Context, amount: String?): String = context.getString(R.string.money_format, money(amount))

/** Shows a price, with `default` standing in for an empty one. */
fun formatProductPrice(textView: TextView, price: String?, default: String? = null) {
    textView.text = formatMoney(textView.context, if (price.isNullOrEmpty()) default else price)
}

@JvmName("formatProductPriceOf")
fun TextView.formatProductPrice(price: String?, default: String? = null) = formatProductPrice(this, price, default)

/** Shows a price with its yuan part in bold. */
fun formatPrice(textView: TextView, price: String) {
    val text = formatMoney(textView.context, price)
    textView.text = SpannableString(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, text.indexOf('.').takeIf { it > 0 } ?: text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Re-writes a date from one pattern to another; text that doesn't fit the first stays as it is. */
fun parseDateString(date: String, fromFormat: String, toFormat: String): String = try {
    SimpleDateFormat(toFormat, Locale.CHINA).format(SimpleDateFormat(fromFormat, Locale.CHINA).parse(date)!!)
} catch (e: Exception) {
    date
}

@JvmName("parseDateStringOf")
fun String.parseDateString(fromFormat: String, toFormat: String): String = parseDateString(this, fromFormat, toFormat)

/** A two-line table header: the first line bold. */
fun setSpannableString(context: Context, textView: TextView, text: String) {
    textView.text = SpannableString(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, text.indexOf('\n').takeIf { it > 0 } ?: text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The brands' names as a JavaScript array for the chart page. */
fun getBrandChartData(list: ArrayList<SaleBrandBean>): String = Gson().toJson(list.map { it.brandName })

/** The brands' sale amounts ("1") or quantities ("2") as a JavaScript array. */
fun getDataAllRotate(list: ArrayList<SaleBrandBean>, type: String): String =
    Gson().toJson(list.map { (if (type == "1") it.saleTaxAmount else it.saleQty).toBigDecimalOrNull() ?: BigDecimal.ZERO })

/** A bottom dialog with two choices and a cancel button. */
fun createCartDialog(activity: Activity, first: String, second: String, firstListener: View.OnClickListener,
                     secondListener: View.OnClickListener): Dialog {
    val dialog = Dialog(activity, com.velvevo.oss.R.style.PubDialogStyle_Bottom)
    setBottomDialogAttributes(dialog)
    dialog.setContentView(R.layout.dialog_two_choice)
    dialog.findViewById<TextView>(R.id.choice_first).apply {
        text = first
        setOnClickListener { dialog.dismiss(); firstListener.onClick(it) }
    }
    dialog.findViewById<TextView>(R.id.choice_second).apply {
        text = second
        setOnClickListener { dialog.dismiss(); secondListener.onClick(it) }
    }
    dialog.findViewById<View>(R.id.choice_cancel).setOnClickListener { dialog.dismiss() }
    dialog.show()
    return dialog
}

/** Opens the camera (result code 11); the photo is written to the returned uri. */
fun openCamera(activity: Activity): Uri? {
    val file = File(activity.externalCacheDir ?: activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    activity.startActivityForResult(intent, 11)
    return uri
}

/** Opens the gallery (result code 10). */
fun openPhoto(activity: Activity) {
    activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 10)
}

fun getBitmapForUri(uri: Uri, context: Context): Bitmap? =
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

/** Whether a photo is large enough (in bytes) to be legible. */
fun checkBitmapSize(bitmap: Bitmap, minBytes: Int): Boolean = bitmap.byteCount >= minBytes

/**
 * Uploads an image to the object storage under the folder `pathKey`; the callback gets the stored
 * file's URL.
 */
fun upLoadOssImage(uri: Uri, activity: Activity, pathKey: String, callback: ImgUploadCallback) {
    val bytes = activity.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
    PUBLIC_NETWORK_MANAGER.upload(activity, "https://oss.example/oss/$pathKey/${UUID.randomUUID()}.jpg", bytes, "image/jpeg") {
        callback.onProgressCallback(100.0)
        callback.onUploadSuccess(it)
    }
}

fun uploadProgress(progressBar: ProgressBar, progress: Int) {
    progressBar.progress = progress
}

/** The upload is done: its progress group goes. */
fun uploadSuccess(progressBar: ProgressBar, group: Group) {
    progressBar.progress = 100
    group.visibility = View.GONE
}
