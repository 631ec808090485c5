/*
 * Lists the preset date ranges inside the date popup. The entry whose position equals the
 * activity's mDateListIndex is coloured colorPrimary and the rest label_text; tapping an entry
 * applies it and closes the popup.
 */
package com.erp.velvevo.velvevo.activity.data

import android.content.Context
import android.view.View
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class StoreKindSaleDateListAdapter(val datePopup: StoreKindSaleDatePopup, context: Context, layoutId: Int, imageLoader: ImageLoader,

                                   data: MutableList<String>
) : CommonAdapter<String>(context, layoutId, imageLoader, data) {
    override fun convert(viewHolder: ViewHolder?, item: String?, position: Int) {
        viewHolder?.setText(R.id.text, item)
        if (datePopup.activity.mDateListIndex==position){
            viewHolder?.setTextColorRes(R.id.text, R.color.colorPrimary)
        }else{
            viewHolder?.setTextColorRes(R.id.text, R.color.label_text)
        }
        viewHolder?.setItemOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Tapping the already-selected entry only dismisses the popup. Otherwise the date
                // is changed and the data reloaded before notifyDataSetChanged, which redraws the
                // list so the highlight moves to the new mDateListIndex.
                if (datePopup.activity.mDateListIndex!=position) {
                    datePopup.activity.changeDate(position)
                    datePopup.activity.loadDataAndReset()
                    notifyDataSetChanged()
                }
                datePopup.popupWindow.dismiss()
            }

        })
    }
}
