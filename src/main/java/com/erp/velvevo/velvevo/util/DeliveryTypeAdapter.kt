/*
 * Draws each delivery type's name and a tick image chosen by isSelect. A tap flips isSelect on the
 * bean in list, but rows are drawn from data, so both must hold the same beans at the same
 * positions.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

/** The delivery types of the delivery-type dialog: a tap ticks or unticks a type (isSelect). */
class DeliveryTypeAdapter(
    activity: Activity,
    private val list: ArrayList<ServiceTypeBean>,
    layoutId: Int,
    imageLoader: ImageLoader?,
    data: List<ServiceTypeBean>
) : CommonAdapter<ServiceTypeBean>(activity, layoutId, imageLoader, data) {

    override fun convert(holder: ViewHolder, model: ServiceTypeBean, position: Int) {
        holder.setText(R.id.delivery_type_name, model.name)
        holder.setImageResource(R.id.delivery_type_select,
            if (model.isSelect) R.mipmap.dialog_min_app_select_default else R.mipmap.min_list_select_no)
        // The position is captured at bind time. notifyItemChanged then redraws only that row, so
        // its image follows the new isSelect.
        holder.setItemOnClickListener {
            list[position].isSelect = !list[position].isSelect
            notifyItemChanged(position)
        }
    }
}
