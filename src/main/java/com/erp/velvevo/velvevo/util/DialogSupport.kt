package com.erp.velvevo.velvevo.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat

/* Helpers the app's dialogs call: error log, check-code handling states, text with an icon. */

/** The app's error log. */
object VelveVoLogUtils {
    fun e(msg: String) {
        Log.e("velvevo", msg)
    }
}

/** How a check-code exception is handled: state is what the reply sends. */
enum class CheckCodeHandleEnum(val state: String) {
    HADNLE("1"),
    WAIT("0")
}

/**
 * Shows drawableId as an icon one line high in front of content and attach, attach in color
 * (e.g. "#333333").
 */
fun addSpanStr(context: Context, textView: TextView, drawableId: Int, content: String, attach: String?, color: String) {
    val text = SpannableStringBuilder(content).append(attach ?: "")
    text.setSpan(ForegroundColorSpan(Color.parseColor(color)), content.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    ContextCompat.getDrawable(context, drawableId)?.let {
        val height = textView.lineHeight
        val width = if (it.intrinsicWidth > 0 && it.intrinsicHeight > 0) it.intrinsicWidth * height / it.intrinsicHeight else height
        it.setBounds(0, 0, width, height)
        text.insert(0, "  ")
        text.setSpan(ImageSpan(it), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = text
}
