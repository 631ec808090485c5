/*
 * Lists the chosen stores by name and code. Each row's cancel control removes its store from list,
 * refreshes the adapter and updates the count label.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.common.DeptBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class StoreSelectAdapter(
    private val list: ArrayList<DeptBean>,
    private val selectNum: TextView,
    private val activity: Activity?,
    context: Context?,
    layoutID: Int,
    imageLoader: ImageLoader,
    mData: MutableList<DeptBean>?
) : CommonAdapter<DeptBean>(context, layoutID, imageLoader, mData) {

    override fun convert(holder: ViewHolder?, t: DeptBean, position: Int) {

        holder!!.setText(R.id.item_name, t.name)
        holder.setText(R.id.item_code, t.code)
        // The removal happens on list. The row disappears after notifyDataSetChanged only if list
        // also backs mData. Positions are refreshed when the rows are rebound.
        holder.setOnClickListener(R.id.cancle, View.OnClickListener {
            list.removeAt(position)
            notifyDataSetChanged()
            updateSelectView()
        })
    }

    /**
     * Label comes from list.size after the removal: two stores with one cancelled gives "已选1个".
     */
    private fun updateSelectView() {
        val listSize = list.size
        selectNum.text = "已选${listSize}个"
    }
}
