package com.erp.velvevo.velvevo.util

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.velvevo.pub.util.retScreenWidthPx

/*
 * Window settings that DialogKt.kt calls from this package. DialogKt.4.kt (not in the build) holds
 * the same two functions: this file goes when that one joins the build.
 */

/** A centred dialog without title or frame, widthRate of the screen wide; call before show(). */
fun setCustomDialogAttributes(dialog: Dialog, widthRate: Float = 0.8f): Window {
    val window = dialog.window!!
    window.requestFeature(Window.FEATURE_NO_TITLE)
    window.decorView.setPadding(0, 0, 0, 0)
    window.setLayout((retScreenWidthPx() * widthRate).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    window.setBackgroundDrawableResource(android.R.color.transparent)
    return window
}

/** A full-width dialog without title or frame at the top of the screen; call before show(). */
fun setTopDialogAttributes(dialog: Dialog) {
    val window = dialog.window!!
    window.requestFeature(Window.FEATURE_NO_TITLE)
    window.decorView.setPadding(0, 0, 0, 0)
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    window.setBackgroundDrawableResource(android.R.color.transparent)
    window.setGravity(Gravity.TOP)
    window.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Bottom)
}
