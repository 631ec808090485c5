/*
 * Binds pre-selected products, with each row showing the name, formatted tax price, image and a
 * cancel button. Cancelling removes the product from the constructor's list, passes the removed
 * bean to deletClick, redraws the list and refreshes the count label.
 */
package com.erp.velvevo.velvevo.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class PreSelectProAdapter(
    private val activity: Activity,
    private val list: ArrayList<ProductBean>,
    private val deletClick: InputClickListener?,
    private val select_num: TextView,
    mContext: Context,
    itemLayout: Int,
    imgLoader: ImageLoader,
    mList: List<ProductBean>
) : CommonAdapter<ProductBean>(mContext, itemLayout, imgLoader, mList) {

    override fun convert(holder: ViewHolder?, model: ProductBean, position: Int) {
        holder!!.setText(R.id.brand_name, model.productName)
        holder.setText(R.id.brand_price, formatMoney(activity,model.taxPrice))
        holder.initImageData(R.id.brand_scan_img, model.imgUrl)
        holder.setOnClickListener(R.id.cancle, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is the one captured at bind time; notifyDataSetChanged then rebinds
                // the rows, so later clicks see the shifted indices.
                val bean = list.removeAt(position)
                // The removed bean goes to onClick1 before the list is redrawn and the count is
                // refreshed.
                deletClick!!.onClick1(bean)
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
        // The label reads the size of list, so three remaining products show 已选3件.
        select_num.text = "已选"+list.size+"件"
    }
}
