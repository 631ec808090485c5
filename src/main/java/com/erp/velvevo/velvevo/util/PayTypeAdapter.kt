/*
 * Binds payment types into a single-choice list in which each row shows its name and a select icon
 * drawn from isSelect. Clicking a row clears the flag on every bean in the constructor's list and
 * sets it on the clicked one. It then redraws all rows and reports the chosen bean through the
 * success callback.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PayTpyeBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class PayTypeAdapter(
    private val list: ArrayList<PayTpyeBean>,
    private val success: (bean:PayTpyeBean) -> Unit,
    private val context: Context,
    mContext: Context,
    itemLayout: Int,
    imgLoader: ImageLoader,
    mList: List<PayTpyeBean>
) : CommonAdapter<PayTpyeBean>(mContext, itemLayout, imgLoader, mList) {

    override fun convert(holder: ViewHolder?, model: PayTpyeBean, position: Int) {
        holder?.setText(R.id.name,model.typeName)
        val select = holder!!.getView(R.id.select) as ImageView
        if (model.isSelect){
            select.setImageResource(R.mipmap.dialog_pos_point_select)
        }else{
            select.setImageResource(R.mipmap.dialog_pos_point_default)
        }
        holder.setItemOnClickListener(View.OnClickListener {
            // Clearing every flag before setting the clicked one keeps at most one type selected,
            // as long as list holds the same beans the adapter shows.
            list.forEach { item -> item.isSelect = false }
            model.isSelect = true
            notifyDataSetChanged()
            success(model)
        })
    }
}
