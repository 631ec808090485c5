/*
 * On click, calls openWX, closes the dialog and then wires the three share icons found in
 * rootView. Each icon listener gets this listener as its argument.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.erp.aq.yxx.R

class ShareVideoDialogClickListener(
    private val dialog: AlertDialog,
    private val rootView: View,
    val context: Context,
    private val list: ArrayList<Any>,
    private val content: String
): View.OnClickListener{
    override fun onClick(v: View?) {
        openWX()
        dialog.dismiss()
        // The icons get their listeners only after this first click, so tapping them earlier does
        // nothing. Each id must exist in rootView, or setOnClickListener is called on null.
        val shareToTaobao = rootView.findViewById<ImageView>(R.id.share_to_taobao)
        shareToTaobao.setOnClickListener(ShareVideoTaobaoListener(this))
        val shareToDouyin = rootView.findViewById<ImageView>(R.id.share_to_douyin)
        shareToDouyin.setOnClickListener(ShareVideoDouyinListener(this))
        val shareToKuaishou = rootView.findViewById<ImageView>(R.id.share_to_kuaishou)
        shareToKuaishou.setOnClickListener(ShareVideoKuaishouListener(this))
        dialog.dismiss()
    }

}
