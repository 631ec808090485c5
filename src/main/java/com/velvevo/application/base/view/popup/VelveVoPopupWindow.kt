package com.velvevo.application.base.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Base of the app's popups: on first use of popupWindow, inflates layoutId, lets initView wire
 * it and wraps it in a focusable PopupWindow. listener is the older name of onDismissListener.
 */
abstract class VelveVoPopupWindow(
    val context: Context,
    private val layoutId: Int,
    listener: PopupWindow.OnDismissListener? = null,
    onDismissListener: PopupWindow.OnDismissListener? = listener
) {
    val popupWindow: PopupWindow by lazy {
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        initView(view)
        PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            setOnDismissListener(onDismissListener)
        }
    }

    abstract fun initView(view: View)

    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) = popupWindow.showAsDropDown(anchor, xoff, yoff)
}
