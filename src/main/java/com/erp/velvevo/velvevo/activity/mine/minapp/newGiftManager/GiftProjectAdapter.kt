/*
 * Binds each GiftProductBean to a list row, showing the quantity with an "x" prefix, the image and
 * the name. The tax price is formatted into a text view that is shown only while the activity's
 * gift_show_cl preview is visible.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.GiftProductBean
import com.velvevo.pub.ImageLoader
import com.erp.velvevo.velvevo.util.formatPoint
import com.erp.aq.yxx.R

class GiftProjectAdapter(
        private val activity: GiftProjectCreateActivity,
        context: Context, layoutId: Int, loader: ImageLoader, list: MutableList<GiftProductBean>)
    : CommonAdapter<GiftProductBean>(context, layoutId, loader, list) {

    override fun convert(holder: ViewHolder?, t: GiftProductBean?, position: Int) {
        holder!!.setText(R.id.gift_pro_num, "x"+t!!.qty)
        holder.initImageData(R.id.gift_pro_img,t.imgUrl)
        holder.setText(R.id.gift_pro_name,t.name)
        val giftProTv = holder.getView<TextView>(R.id.gift_pro_tv)
        // The preview's visibility is read when a row is bound, so a later change to it only shows
        // once rows are bound again.
        val visible = activity.findViewById<ConstraintLayout>(R.id.gift_show_cl)
        if(visible.visibility==View.VISIBLE){
            giftProTv.visibility = View.VISIBLE
        }else{
            giftProTv.visibility = View.GONE
        }
        // A null taxPrice is passed on as an empty string.
        formatPoint(giftProTv,t.taxPrice?:"",true)

    }
}
