/*
 * Runs an optional cancel action and then always dismisses the dialog; the action receives null
 * instead of the clicked view.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog

class SecretDialogCancelListener(private val cancel: View.OnClickListener?,private val dialog:AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        if(cancel != null){
            cancel.onClick(null)
        }
        dialog.dismiss()
    }

}
