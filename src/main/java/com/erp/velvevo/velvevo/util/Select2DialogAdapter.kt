/*
 * Shows each item of an untyped list as text and sends row clicks to Select2ItemClickListener. The
 * adapter passes itself to that listener, so dialog and callback are public and the listener reads
 * them from the adapter.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class Select2DialogAdapter(
    val dialog: AlertDialog,
    val callback: (Any?) -> Unit,
    private val activity: Activity?,
    private val data: MutableList<Any?>?,
    context: Context?,
    layoutID: Int,
    imageLoader: ImageLoader,
    mData: MutableList<Any?>?
)
    : CommonAdapter<Any?>(context, layoutID, imageLoader, mData) {


    override fun convert(holder: ViewHolder?, t: Any?, position: Int) {

        // Kotlin's toString on a null item yields the text "null", so null entries still show as a
        // row.
        holder!!.setText(R.id.tv_value, t.toString())
            .setItemOnClickListener(Select2ItemClickListener(this,t))
    }
}
