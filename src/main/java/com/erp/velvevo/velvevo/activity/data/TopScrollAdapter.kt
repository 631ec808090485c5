/*
 * Binds a list of strings into the activity's top scrolling row. Each bind attaches a row click
 * listener and an image checked listener, both given the position and the image view, then sets
 * the label and records the holder in activity.mTopHolderList.
 */
package com.erp.velvevo.velvevo.activity.data

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class TopScrollAdapter(val activity: DataMainSaleInfoListActivity, context: Context,
                       layoutId: Int, loader: ImageLoader?,
                       list: MutableList<String>) : CommonAdapter<String>(context, layoutId,
    loader, list) {

    override fun convert(holder: ViewHolder?, t: String, position: Int) {
        val layout = holder!!.getView<ConstraintLayout>(R.id.right_scroll_cl)
        // The row click listener and the checked listener share the one image view.
        val iv = holder.getView<VelveVoImageState>(R.id.scroll_iv)
        layout.setOnClickListener(RightScrollClickListener(this, iv, position))
        iv.setListener(ScrollCheckedChangeListener(this, iv, position))
        holder.setText(R.id.tv_right_scroll, t)

        // Holders are bound again as rows are recycled, so the contains check keeps each holder in
        // the list only once.
        if (!activity.mTopHolderList.contains(holder)) {
            activity.mTopHolderList.add(holder)
        }
    }
}
