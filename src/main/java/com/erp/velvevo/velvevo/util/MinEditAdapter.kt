/*
 * List adapter for the service-type rows of a product edit dialog. Each row shows a name and a
 * check state. Only rows flagged isUpdateDeliveryType get a white background, an enabled check
 * view and listeners, and those listeners receive this adapter. updateSelectView looks up two
 * price rows in contentView. It passes them, together with the stored list, descriptions, price
 * inputs and bean, to a top-level updateSelectView function. That lets anything holding the
 * adapter trigger that refresh.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

internal class MinEditAdapter(
    val serviceTypes: ArrayList<ServiceTypeBean>,
    val costPriceDescription: TextView,
    val currentPriceDescription: TextView,
    val contentView: View,
    val dialogCostPrice: EditText,
    val currentPrice: EditText,
    val minProductBean: MinProductBean,
    val activity: Activity,
    context: Context?,
    layoutId: Int,
    imageLoader: ImageLoader?, dates: List<ServiceTypeBean>?
) : CommonAdapter<ServiceTypeBean>(context, layoutId, imageLoader, dates) {
    override fun convert(holder: ViewHolder, t: ServiceTypeBean, position: Int) {
        holder.setText(R.id.dialog_name, t.name)
        // Both branches below use !! on this view, so every row layout must contain dialog_select
        // or binding throws.
        val select = holder.getView(R.id.dialog_select) as VelveVoImageState?
        select?.isCheck = t.isSelect
        // Non-updatable rows get a grey background and a disabled check view, and no listeners are
        // set for them.
        if (t.isUpdateDeliveryType) {
            holder.setBackgroundRes(R.id.pro_info_bg, R.drawable.shape_corner4_stroke_bbbbbb_solid_ffffff)
            select!!.isEnabled = true
            select.setListener(DeliveryTypeCheckListener(this, t))
            holder.setOnClickListener(R.id.pro_info_bg, DeliveryTypeClickListener(this, t, select))
        } else {
            select!!.isEnabled = false
            holder.setBackgroundRes(R.id.pro_info_bg, R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        }
    }

    fun updateSelectView() {
        // Both price rows are looked up in contentView on every call rather than kept as fields.
        val dialogCostPriceCl: ConstraintLayout = contentView.findViewById(R.id.dialog_cost_price_cl)
        val currentPriceCl: ConstraintLayout = contentView.findViewById(R.id.current_price_cl)
        updateSelectView(
            serviceTypes,
            costPriceDescription,
            currentPriceDescription,
            dialogCostPriceCl,
            currentPriceCl,
            dialogCostPrice,
            currentPrice,
            minProductBean
        )
    }
}
