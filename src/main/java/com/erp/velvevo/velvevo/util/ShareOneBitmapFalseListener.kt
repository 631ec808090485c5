/*
 * Logs the path, shares it through shareWXBitmap with the flag false, then dismisses the dialog.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.pub.util.LogUtil_d

class ShareOneBitmapFalseListener(private val path: String,private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        LogUtil_d("createShareMoreBitmapDialog1", "====path:$path")
        shareWXBitmap(path, false)
        dialog.dismiss()
    }

}
