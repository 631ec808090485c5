package com.erp.velvevo.velvevo.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.erp.aq.yxx.R

/**
 * Shows an amount with two decimals, the part from the point on in a smaller size; withSymbol keeps
 * the ¥ in front. Empty or unreadable text counts as 0.
 */
fun formatPoint(textView: TextView, price: String, withSymbol: Boolean) {
    val money = formatMoney(textView.context, price)
    val text = if (withSymbol) money else money.removePrefix(textView.context.getString(R.string.money_format, ""))
    textView.text = SpannableString(text).apply {
        val point = text.indexOf('.')
        if (point >= 0) setSpan(RelativeSizeSpan(0.8f), point, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
