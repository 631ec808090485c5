/*
 * Dismisses the dialog first, then passes the bitmap to shareWXBitmap with the flag true.
 */
package com.erp.velvevo.velvevo.util

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AlertDialog

class ShareBitmapTrueListener(private val dialog: AlertDialog,private val bitmap: Bitmap): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        shareWXBitmap(bitmap,true)
    }

}
