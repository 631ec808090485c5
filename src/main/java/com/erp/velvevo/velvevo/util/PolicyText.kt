/*
 * Colours each 《…》 part of text, brackets included, and puts the result in textView.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.erp.aq.yxx.R

/** Shows text with each 《document》 it names in the app's link colour. */
fun setPolicySpannableString(context: Context, textView: TextView, text: String) {
    val span = SpannableString(text)
    Regex("《[^》]*》").findAll(text).forEach {
        // [^》]* stops each match at the first 》, so 《A》和《B》 gives two spans. The inclusive
        // range.last needs +1 to become setSpan's end.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
            it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = span
}
