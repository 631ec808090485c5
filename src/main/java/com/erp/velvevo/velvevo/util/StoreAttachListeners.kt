package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog

/** Delete in the store-attachment dialog: closes it, then runs delete. */
internal class StoreAttachDeleteListener(private val delete: () -> Unit, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        delete()
    }
}

/** Download in the store-attachment dialog: closes it, then runs download. */
internal class StoreAttachDownloadListener(private val download: () -> Unit, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        download()
    }
}
