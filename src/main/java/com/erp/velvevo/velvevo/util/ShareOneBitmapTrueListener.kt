package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Shares the given path with the flag true, then dismisses the dialog.
 */
class ShareOneBitmapTrueListener(private val path: String,private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        shareWXBitmap(path, true)
        dialog.dismiss()
    }

}
