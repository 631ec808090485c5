/*
 * Lists the chosen flash-sale products with name and picture. Each row's cancel control removes
 * its item from list, refreshes the adapter and rewrites the count label.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class SeckillProListAdapter(
    private val list: ArrayList<SelectProductBean1>,
    private val selectNum: TextView,
    private val activity: Activity?,
    context: Context?,
    layoutID: Int,
    imageLoader: ImageLoader,
    mData: MutableList<SelectProductBean1>?
) : CommonAdapter<SelectProductBean1>(context, layoutID, imageLoader, mData) {

    override fun convert(holder: ViewHolder?, t: SelectProductBean1, position: Int) {

        holder!!.setText(R.id.product_name, t.name)
        holder.initImageData(R.id.product_pic, t.imageUrl)
        // position is captured when the row is bound; notifyDataSetChanged rebinds every row, so
        // later cancels use fresh positions. For the row to disappear, list must be the same list
        // that backs mData.
        holder.setOnClickListener(R.id.cancle, View.OnClickListener {
            list.removeAt(position)
            notifyDataSetChanged()
            updateSelectView()
        })
    }

    /**
     * Counts from list after the removal: three items with one cancelled gives "已选2件".
     */
    private fun updateSelectView() {
        val listSize = list.size
        selectNum.text = "已选${listSize}件"
    }
}
