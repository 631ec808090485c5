package com.velvevo.pub.util

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.velvevo.oss.R
import com.velvevo.pub.Receiver
import java.lang.reflect.Type
import java.util.Collections
import java.util.WeakHashMap

/** The running application; set by VelveVoApplication. */
lateinit var PUBLIC_APPLICATION: Application

private val preferences
    get() = PUBLIC_APPLICATION.getSharedPreferences("velvevo", Context.MODE_PRIVATE)

fun getSharedPreString(key: String, default: String): String = preferences.getString(key, default) ?: default

fun getSharedPreBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

fun getSharedPreInt(key: String, default: Int): Int = preferences.getInt(key, default)

fun putSharedPreString(key: String, value: String) = preferences.edit().putString(key, value).apply()

fun putSharedPreBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

fun putSharedPreInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

fun showToast(msg: String) {
    Toast.makeText(PUBLIC_APPLICATION, msg, Toast.LENGTH_SHORT).show()
}

fun showToast(resId: Int) = showToast(PUBLIC_APPLICATION.getString(resId))

fun LogUtil_d(tag: String, msg: String) {
    Log.d(tag, msg)
}

fun LogUtil_e(e: Throwable) {
    Log.e("velvevo", e.message, e)
}

fun <T> generateEntity(json: String, type: Type): T = Gson().fromJson(json, type)

@JvmName("generateEntityOf")
fun <T> String.generateEntity(type: Type): T = generateEntity(this, type)

fun <T> generateList(json: String, type: Type): List<T> = Gson().fromJson(json, type)

/** Screens alive now, fed by notifyReceivers. */
val RECEIVERS: MutableSet<Receiver> = Collections.newSetFromMap(WeakHashMap())

fun notifyReceivers(type: String, list: List<String>? = null, orderQty: String = "", index: Int = 0, any: Any? = null) {
    RECEIVERS.toList().forEach { it.receive(type, list, orderQty, index, any) }
}

fun dip2px(dp: Float): Int = (dp * PUBLIC_APPLICATION.resources.displayMetrics.density + 0.5f).toInt()

fun getStatusHeight(): Int {
    val res = PUBLIC_APPLICATION.resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

fun jumpNewPage(context: Context, cls: Class<*>, bundle: Bundle? = null) {
    val intent = Intent(context, cls)
    bundle?.let { intent.putExtras(it) }
    context.startActivity(intent)
}

fun createNetworkDialog(context: Context): Dialog {
    val dialog = Dialog(context, R.style.PubDialogStyle_Scale_Alpha)
    dialog.setContentView(R.layout.pub_dialog_network)
    dialog.setCancelable(false)
    return dialog
}
