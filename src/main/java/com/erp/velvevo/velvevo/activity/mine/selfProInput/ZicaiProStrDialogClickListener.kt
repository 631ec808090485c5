/*
 * Hides the soft keyboard for the quantity and price inputs, then dismisses the given dialog.
 */
package com.erp.velvevo.velvevo.activity.mine.selfProInput

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.hideKeyboard

class ZicaiProStrDialogClickListener(private val addQty: VelveVoEditText, private val addPrice: VelveVoEditText, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The keyboard is hidden for both fields because either one may hold focus, and the dialog
        // is dismissed only after both.
        addQty.editText.hideKeyboard()
        addPrice.editText.hideKeyboard()
        dialog.dismiss()
    }
}
