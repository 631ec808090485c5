/*
 * Shows inventory products in a selectable list and hands the tapped product back to the caller.
 * convert fills four text fields per row and attaches an item click listener. Each click runs
 * callback before anything else, then picks how to close. A sheet sub-product ends the choice by
 * dismissing dialogConfirm; any other product leaves that dialog open and shows a hint for the
 * product.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.InventoryProductBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class InventoryProductSelectAdapter(
    private val callback: (InventoryProductBean) -> Unit,
    private val dialogConfirm: AlertDialog,
    private val activity: Activity?,
    private val dataList: List<InventoryProductBean>?,
    context: Context?,
    layoutID: Int,
    imageLoader: ImageLoader?,
    mData: List<InventoryProductBean>?
) : CommonAdapter<InventoryProductBean>(context, layoutID, imageLoader, mData) {

    override fun convert(holder: ViewHolder?, t: InventoryProductBean, position: Int) {

        // holder must be non-null. Each setter returns the holder, so the whole row is bound in
        // one chain.
        holder!!.setText(R.id.product_barcode, t.barcode)
            .setText(R.id.product_code, t.code)
            .setText(R.id.product_name, t.name)
            .setText(R.id.product_manufacture, t.productManufacture)
            .setItemOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Both branches run callback first, so the caller sees the choice before the
                    // dialog closes or the hint opens.
                    if(t.isSheetSubProduct) {
                        callback.invoke(t)
                        dialogConfirm.dismiss()
                    }else {
                        callback.invoke(t)
                        // activity must be non-null whenever a product that is not a sheet
                        // sub-product is tapped, or the !! throws.
                        createInventoryProductHint(activity!!, t)
                    }
                }
            })
    }
}
