/*
 * Binds coupons into a multi-select list and keeps a separate total label in step with the
 * selection. Each row shows the use note, range and formatted face value, plus a select icon drawn
 * from isSelect. A row click flips that flag, recomputes the sum over the constructor's list and
 * rebinds every row so the icons match the flags. The total is read from list, not from the
 * adapter's own data, so both must hold the same coupon objects for the label to agree with the
 * rows.
 */
package com.erp.velvevo.velvevo.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CouponPosBean
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R
import java.math.BigDecimal

class CouponListAdapter(
    private val activity: Activity,
    private val list: ArrayList<CouponPosBean>,
    private val total_amount: TextView,
    mContext: Context,
    itemLayout: Int,
    imgLoader: ImageLoader,
    mList: List<CouponPosBean>
) : CommonAdapter<CouponPosBean>(mContext, itemLayout, imgLoader, mList) {

    override fun convert(holder: ViewHolder?, model: CouponPosBean, position: Int) {
        holder?.setText(R.id.coupon_usenote,model.useNote)
        holder?.setText(R.id.coupon_use_range,model.categoryName)
        holder?.setText(R.id.coupon_price,formatMoney(activity,model.faceValue))
        val select = holder!!.getView(R.id.select) as ImageView
        if (model.isSelect){
            select.setImageResource(R.mipmap.dialog_pos_point_select)
        }else{
            select.setImageResource(R.mipmap.dialog_pos_point_default)
        }
        // The listener captures this row's model, so a click toggles the bean that was bound, and
        // the new state is written before the total is recomputed.
        holder.setItemOnClickListener(View.OnClickListener {
            model.isSelect = !model.isSelect
            updateAmount()
            notifyDataSetChanged()
        })
    }

    /**
     * 刷新总金额
     */
    @SuppressLint("SetTextI18n")
    private fun updateAmount(){
        // Starting at scale 2 keeps the sum at two decimals: selected coupons of 20 and 30 give
        // 50.00, and none selected gives 0.00.
        var total = BigDecimal("0.00")
        for (item in list){
            if (item.isSelect){
                total = total.add(BigDecimal(item.faceValue))
            }
        }
        total_amount.text = formatMoney(activity,total.toString())
    }
}
