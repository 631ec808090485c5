package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener

/* Helpers of the filter screens: the pick wheel and the filter text fields. */

/** Shows a wheel of items opening on index (the first row when below 0); 确定 tells listener the row. */
fun createWheelDialog(activity: Activity, items: Array<String>, listener: OnWheelClickedListener, index: Int): Dialog {
    val wheel = WheelView(activity)
    wheel.setItems(items)
    wheel.currentItem = if (index in items.indices) index else 0
    val dialog = AlertDialog.Builder(activity)
        .setView(wheel)
        .setNegativeButton("取消", null)
        .setPositiveButton("确定") { _, _ -> listener.onItemClicked(wheel, wheel.currentItem) }
        .create()
    dialog.show()
    return dialog
}

/** A filter field: typed into when isEdit, else only tapped (a picker fills it). */
fun initFilterEditText(view: VelveVoEditText, isEdit: Boolean = false) = view.editText.initFilterEditText(isEdit)

/** A text field that can be typed into only when isEdit (the dialogs lock price fields with it). */
fun EditText.initFilterEditText(isEdit: Boolean = false) {
    isFocusable = isEdit
    isFocusableInTouchMode = isEdit
    isCursorVisible = isEdit
}

@JvmName("initFilterEditTextOf")
fun VelveVoEditText.initFilterEditText(isEdit: Boolean = false) = initFilterEditText(this, isEdit)
