/*
 * Click handler that only dismisses the dialog given to its constructor.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
