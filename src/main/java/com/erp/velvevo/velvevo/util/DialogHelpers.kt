package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.velvevo.pub.util.LogUtil_e
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.parseDateToString
import com.velvevo.pub.util.showToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/* Helpers the dialogs of Dialog.kt call: day tabs, text colour, album, clipboard, image download. */

/** Tomorrow's date in format. */
fun getTomorrow(format: String = "yyyy-MM-dd"): String = parseDateToString(daysFromToday(1).time, format)

/** The day after tomorrow in format. */
fun getAfterTomorrow(format: String = "yyyy-MM-dd"): String = parseDateToString(daysFromToday(2).time, format)

/** The third day from today in format. */
fun getAfter3Tomorrow(format: String = "yyyy-MM-dd"): String = parseDateToString(getAfter3TomorrowCalendar().time, format)

fun getAfter3TomorrowCalendar(): Calendar = daysFromToday(3)

private fun daysFromToday(days: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }

fun TextView.textSetColor(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

/** A TextWatcher that only reports the text after each change. */
class DefaultTextWatcher(private val afterChanged: (Editable?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = afterChanged(s)
}

object ClipboardUtils {
    fun copyText(context: Context, text: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}

/** Saves the picture into the phone's album under name (a time stamp when empty) and says how it went. */
fun Bitmap.save2Album(activity: Activity, name: String) {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name.ifEmpty { "IMG_${System.currentTimeMillis()}" } + ".jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    }
    val uri = try {
        activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { uri ->
            activity.contentResolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    } catch (e: Exception) {
        LogUtil_e(e)
        null
    }
    showToast(if (uri != null) "已保存到相册" else "保存失败")
}

/**
 * Downloads each link of list into the app's cache and returns the files as content uris another
 * app may read (type 1: pictures, else videos). Blocks: call it off the main thread. Links that
 * fail are left out.
 */
fun getBitmaps(list: List<String>, type: Int): ArrayList<Uri> {
    val uris = ArrayList<Uri>()
    val context = PUBLIC_APPLICATION
    val dir = File(context.externalCacheDir ?: context.cacheDir, "share").apply { mkdirs() }
    list.forEachIndexed { index, url ->
        val bytes = download(url) ?: return@forEachIndexed
        val file = File(dir, "share_${System.currentTimeMillis()}_$index" + if (type == 1) ".jpg" else ".mp4")
        file.writeBytes(bytes)
        uris.add(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
    }
    return uris
}

/** Downloads the picture at url and saves it into the album. */
fun downloadImage(activity: Activity, url: String) {
    Thread {
        val bitmap = download(url)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        Handler(Looper.getMainLooper()).post {
            if (bitmap == null) showToast("图片下载失败") else bitmap.save2Album(activity, "")
        }
    }.start()
}

/**
 * Shares the first picture of list (links) to WeChat: a chat, or Moments when isTimeLine. The
 * picture is downloaded first.
 */
fun wechatShareMore(list: ArrayList<String>, isTimeLine: Boolean = false) {
    val url = list.firstOrNull() ?: return
    Thread {
        val bitmap = download(url)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        Handler(Looper.getMainLooper()).post {
            if (bitmap == null) showToast("图片下载失败") else shareWXBitmap(bitmap, !isTimeLine)
        }
    }.start()
}

/** The bytes at url (through the api.host setting like every request), or null. */
private fun download(url: String): ByteArray? = try {
    val connection = URL(PUBLIC_NETWORK_MANAGER.target(url)).openConnection() as HttpURLConnection
    try {
        if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.use { it.readBytes() } else null
    } finally {
        connection.disconnect()
    }
} catch (e: Exception) {
    LogUtil_e(e)
    null
}
