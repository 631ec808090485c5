/*
 * Dismisses the dialog first, then passes the bitmap to shareWXBitmap with the flag false.
 */
package com.erp.velvevo.velvevo.util

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AlertDialog

class ShareBitmapFalseListener(private val dialog: AlertDialog,private val bitmap: Bitmap): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        shareWXBitmap(bitmap,false)
    }

}
