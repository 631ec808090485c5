package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.util.InputClickListener
import com.velvevo.pub.util.setCustomDialogAttributes

/* Dialogs and text helpers of the direct-supply order detail. */

/** Edits input under title; confirm hands the text to confirm, cancel runs cancel (or closes). */
fun createOrderDesDialog(activity: Activity, title: String, input: String, cancel: View.OnClickListener?,
                         confirm: InputClickListener?, singleLine: Boolean = false) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_des, null)
    val dialog = AlertDialog.Builder(activity).setView(view).create()
    setCustomDialogAttributes(dialog)
    view.findViewById<TextView>(R.id.order_des_title).text = title
    val edit = view.findViewById<EditText>(R.id.order_des_input)
    edit.isSingleLine = singleLine
    edit.setText(input)
    view.findViewById<TextView>(R.id.order_des_cancel).setOnClickListener {
        if (cancel == null) dialog.dismiss() else cancel.onClick(it)
    }
    view.findViewById<TextView>(R.id.order_des_confirm).setOnClickListener {
        confirm?.onClick(edit.text.toString(), dialog) ?: dialog.dismiss()
    }
    dialog.show()
}

/** Shows label in the main text colour followed by text in grey. */
fun setSpannableStr(textView: TextView, label: String, text: String) {
    val span = SpannableString(label + text)
    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(textView.context, R.color.i4_text_grey)),
        label.length, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = span
}
