/*
 * Shares only the first path in list with the flag true, then dismisses. An empty list throws
 * before the dismiss.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog

class ShareMoreBitmapTrueListener(private val list: ArrayList<String>,private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        val path= list[0]
        shareWXBitmap(path, true)
        dialog.dismiss()
    }

}
