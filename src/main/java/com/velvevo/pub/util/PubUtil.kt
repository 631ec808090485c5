/*
 * App-wide helpers that all read PUBLIC_APPLICATION and so need it set first. notifyReceivers
 * sends an event to every screen in RECEIVERS, which base activities and fragments join on create
 * and leave on destroy. The session value stored under "jsessionid" is read by the network code
 * and emptied by clearLoginState.
 */
package com.velvevo.pub.util

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.gson.Gson
import com.velvevo.oss.R
import com.velvevo.pub.ImageLoader
import com.velvevo.pub.Receiver
import com.velvevo.pub.VelveVoApplication
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.Collections
import java.util.WeakHashMap

/** The running application; set by VelveVoApplication. */
lateinit var PUBLIC_APPLICATION: Application

val PUBLIC_IMAGE_LOADER = ImageLoader()

/** Image shown while loading and when an image fails. */
val PUBLIC_IMAGE_ERROR = R.drawable.pub_image_error

/** Frame animation of the loading dialogs. */
val PUBLIC_NETWORK_ANIM_RES = R.drawable.pub_network_anim

/** Folder that downloads go to (before Android 10), ending in "/". */
val PUBLIC_DOWNLOAD_PATH: String
    get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/"

/**
 * A getter rather than a stored value, so the preferences are looked up on each access and never
 * at file load, when PUBLIC_APPLICATION may not be set yet.
 */
private val preferences
    get() = PUBLIC_APPLICATION.getSharedPreferences("velvevo", Context.MODE_PRIVATE)

fun getSharedPreString(key: String, default: String): String = preferences.getString(key, default) ?: default

fun getSharedPreBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

fun getSharedPreInt(key: String, default: Int): Int = preferences.getInt(key, default)

/**
 * apply updates the in-memory copy at once, so the getters see the value immediately, while the
 * write to disk happens later.
 */
fun putSharedPreString(key: String, value: String) = preferences.edit().putString(key, value).apply()

fun putSharedPreBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

fun putSharedPreInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

fun showToast(msg: String) {
    Toast.makeText(PUBLIC_APPLICATION, msg, Toast.LENGTH_SHORT).show()
}

fun showToast(resId: Int) = showToast(PUBLIC_APPLICATION.getString(resId))

@JvmName("showToastOf")
fun String.showToast() = showToast(this)

/** Toast from a given context. */
object MToast {
    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}

fun LogUtil_d(tag: String, msg: String) {
    Log.d(tag, msg)
}

fun LogUtil_e(e: Throwable) {
    Log.e("velvevo", e.message, e)
}

fun <T> generateEntity(json: String, type: Type): T = Gson().fromJson(json, type)

@JvmName("generateEntityOf")
fun <T> String.generateEntity(type: Type): T = generateEntity(this, type)

/** MD5 of str, as lower-case hex. */
fun hashByString(str: String): String =
    MessageDigest.getInstance("MD5").digest(str.toByteArray()).joinToString("") { "%02x".format(it) }

fun <T> generateList(json: String, type: Type): List<T> = Gson().fromJson(json, type)

/** Screens alive now, fed by notifyReceivers. */
val RECEIVERS: MutableSet<Receiver> = Collections.newSetFromMap(WeakHashMap())

/**
 * Iterates over a copy, because a receiver may open or close a screen inside receive, which
 * changes the set. The weak keys also drop a screen once it is garbage collected.
 */
fun notifyReceivers(type: String, list: List<String>? = null, orderQty: String = "", index: Int = 0, any: Any? = null) {
    RECEIVERS.toList().forEach { it.receive(type, list, orderQty, index, any) }
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 +
 * 0.5, which becomes 28 px.
 */
fun dip2px(dp: Float): Int = (dp * PUBLIC_APPLICATION.resources.displayMetrics.density + 0.5f).toInt()

fun getStatusHeight(): Int {
    val res = PUBLIC_APPLICATION.resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

/**
 * Computed on every read. The JvmName keeps the generated Java getter from clashing with the
 * getStatusHeight function.
 */
@get:JvmName("statusHeightPx")
val statusHeight: Int
    get() = getStatusHeight()

/** Opens cls; a null context (a fragment no longer attached) opens nothing. */
fun jumpNewPage(context: Context?, cls: Class<*>, bundle: Bundle? = null) {
    context ?: return
    val intent = Intent(context, cls)
    bundle?.let { intent.putExtras(it) }
    context.startActivity(intent)
}

fun Activity.jumpNewPage(cls: Class<*>, bundle: Bundle? = null) = jumpNewPage(this, cls, bundle)

fun jumpNewPageAndFinish(activity: Activity, cls: Class<*>, bundle: Bundle? = null) {
    jumpNewPage(activity, cls, bundle)
    activity.finish()
}

@JvmName("jumpNewPageAndFinishOf")
fun Activity.jumpNewPageAndFinish(cls: Class<*>, bundle: Bundle? = null) = jumpNewPageAndFinish(this, cls, bundle)

fun jumpNewPageForResult(activity: Activity, cls: Class<*>, bundle: Bundle? = null, requestCode: Int = 0) {
    val intent = Intent(activity, cls)
    bundle?.let { intent.putExtras(it) }
    activity.startActivityForResult(intent, requestCode)
}

@JvmName("jumpNewPageForResultOf")
fun Activity.jumpNewPageForResult(cls: Class<*>, bundle: Bundle? = null, requestCode: Int = 0) =
    jumpNewPageForResult(this, cls, bundle, requestCode)

/** Opens cls with the new page sliding in from the left. */
fun Activity.jumpNewPageFromLeft(cls: Class<*>) {
    startActivity(Intent(this, cls))
    // Called right after startActivity so the transition applies to this launch.
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}

/** Closes the page, sliding it out to the right. */
fun finishAndAnimation(activity: Activity) {
    activity.finish()
    // Must follow finish() immediately to affect the closing transition.
    activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}

@JvmName("finishAndAnimationOf")
fun Activity.finishAndAnimation() = finishAndAnimation(this)

/** Finishes every activity still alive. */
fun clearAllActivity() {
    (PUBLIC_APPLICATION as? VelveVoApplication)?.activities?.toList()?.forEach { it.finish() }
}

/** Forgets the session and the saved password, then opens the app's start page in a new task. */
fun clearLoginState() {
    // With an empty session, the network code sends no Cookie header, because it skips the header
    // for an empty value.
    putSharedPreString("jsessionid", "")
    putSharedPreString("sp_user_pwd", "")
    // If the package has no launch intent, nothing opens, but both keys are already cleared.
    val intent = PUBLIC_APPLICATION.packageManager.getLaunchIntentForPackage(PUBLIC_APPLICATION.packageName) ?: return
    // NEW_TASK is needed to start from the application context. CLEAR_TASK removes every screen of
    // the old task, so Back cannot return to one of them.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    PUBLIC_APPLICATION.startActivity(intent)
}

fun closeKeyboard(activity: Activity) {
    // Falls back to the decor view when nothing has focus, because any view of the window carries
    // the same window token.
    hideKeyboard(activity.currentFocus ?: activity.window.decorView)
}

fun hideKeyboard(view: View?) {
    view ?: return
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun View.hideKeyboard() = hideKeyboard(this)

fun retScreenWidthPx(): Int = PUBLIC_APPLICATION.resources.displayMetrics.widthPixels

fun retScreenHeightPx(): Int = PUBLIC_APPLICATION.resources.displayMetrics.heightPixels

fun createNetworkDialog(context: Context): Dialog {
    // setCancelable(false) stops back presses from closing it, so only code, such as
    // NetworkCallback.dismiss, can remove it.
    val dialog = Dialog(context, R.style.PubDialogStyle_Scale_Alpha)
    dialog.setContentView(R.layout.pub_dialog_network)
    dialog.setCancelable(false)
    return dialog
}
