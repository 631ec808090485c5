/*
 * Binds SelectProductBean rows with name, image and a cancel button. Cancelling removes the row's
 * product from the constructor's list, redraws the list and refreshes the count label, and it
 * reports the removal to no listener.
 */
package com.erp.velvevo.velvevo.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class SeckillProAdapter(
    private val list: ArrayList<SelectProductBean>,
    private val select_num: TextView,
    private val activity: Activity,
    mContext: Context,
    itemLayout: Int,
    imgLoader: ImageLoader,
    mList: List<SelectProductBean>
) : CommonAdapter<SelectProductBean>(mContext, itemLayout, imgLoader, mList) {

    override fun convert(holder: ViewHolder?, model: SelectProductBean, position: Int) {
        holder!!.setText(R.id.brand_name, model.name)
        holder.initImageData(R.id.brand_scan_img, model.imageUrl)
        holder.setOnClickListener(R.id.cancle, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Removal uses the position captured at bind; the following notifyDataSetChanged
                // rebinds the rows so their listeners get the current indices.
                list.removeAt(position)
                notifyDataSetChanged()
                updateSelectView()
            }
        })
    }

    /**
     * 刷新已选文案
     */
    @SuppressLint("SetTextI18n")
    private fun updateSelectView(){
        // The count comes from list, so it matches the rows only while list and the adapter data
        // are the same collection.
        select_num.text = "已选"+list.size+"件"
    }

}
