package com.velvevo.pub.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import com.velvevo.oss.R

/* Message dialog and the window settings of the app's dialogs (call them before show()). */

/**
 * Shows a message with a cancel button (when isShowCancel) and a confirm button; each button runs
 * its listener, then closes the dialog. msg1 is the confirm listener's older name (and takes a
 * trailing lambda); it defaults to listener. Returns null, showing nothing, without a context.
 */
fun createMsgDialog(
    context: Context?, title: String, msg: String, isShowCancel: Boolean = true,
    cancelListener: View.OnClickListener? = null, listener: View.OnClickListener? = null,
    msg1: View.OnClickListener? = listener
): Dialog? {
    context ?: return null
    val view = LayoutInflater.from(context).inflate(R.layout.pub_dialog_msg, null)
    val dialog = AlertDialog.Builder(context).setView(view).create()
    setCustomDialogAttributes(dialog)
    dialog.window!!.setWindowAnimations(R.style.PubDialogStyle_Scale_Alpha)
    ViewCompat.requireViewById<TextView>(view, R.id.dialog_title).text = title
    ViewCompat.requireViewById<TextView>(view, R.id.dialog_content).text = msg
    val cancel = ViewCompat.requireViewById<TextView>(view, R.id.dialog_cancel)
    cancel.visibility = if (isShowCancel) View.VISIBLE else View.GONE
    cancel.setOnClickListener {
        cancelListener?.onClick(it)
        dialog.dismiss()
    }
    ViewCompat.requireViewById<TextView>(view, R.id.dialog_confirm).setOnClickListener {
        msg1?.onClick(it)
        dialog.dismiss()
    }
    dialog.show()
    return dialog
}

/** A centred dialog without title or frame, widthRate of the screen wide. */
fun setCustomDialogAttributes(dialog: Dialog, widthRate: Float = 0.8f) {
    val window = plainWindow(dialog)
    window.setLayout((retScreenWidthPx() * widthRate).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

@JvmName("setCustomDialogAttributesOf")
fun Dialog.setCustomDialogAttributes() = setCustomDialogAttributes(this)

/** A full-width dialog without title or frame at the bottom of the screen, sliding up. */
fun setBottomDialogAttributes(dialog: Dialog) {
    val window = plainWindow(dialog)
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    window.setGravity(Gravity.BOTTOM)
    window.setWindowAnimations(R.style.PubDialogStyle_Bottom)
}

@JvmName("setBottomDialogAttributesOf")
fun Dialog.setBottomDialogAttributes() = setBottomDialogAttributes(this)

private fun plainWindow(dialog: Dialog): Window {
    val window = dialog.window!!
    window.requestFeature(Window.FEATURE_NO_TITLE)
    window.decorView.setPadding(0, 0, 0, 0)
    window.setBackgroundDrawableResource(android.R.color.transparent)
    return window
}
