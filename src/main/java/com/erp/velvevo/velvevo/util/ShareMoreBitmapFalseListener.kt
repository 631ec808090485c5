/*
 * Shares one image path with the flag false, then closes the dialog.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog

class ShareMoreBitmapFalseListener(private val list: ArrayList<String>,private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the first path is used. An empty list throws here, before the dialog is dismissed.
        val path= list[0]
        shareWXBitmap(path, false)
        dialog.dismiss()
    }

}
