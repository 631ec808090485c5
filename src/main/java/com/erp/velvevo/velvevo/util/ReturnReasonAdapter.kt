/*
 * Binds return reasons as rows that show the description text and a VelveVoImageState check
 * control, whose state comes from each reason's isSelect.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ReturnReasons
import com.velvevo.pub.ImageLoader
import com.erp.aq.yxx.R

class ReturnReasonAdapter(
    val list:List<ReturnReasons>,
    val activity: Activity,
    mContext: Context,
    itemLayout: Int,
    imgLoader: ImageLoader,
    mList: List<ReturnReasons>
) : CommonAdapter<ReturnReasons>(mContext, itemLayout, imgLoader, mList) {

    override fun convert(holder: ViewHolder?, model: ReturnReasons, position: Int) {
        val image = holder!!.getView(R.id.reason_select) as VelveVoImageState
        holder.setText(R.id.reason_text,model.description)
        image.setCheck(model.isSelect)
        // Each bind sets a new ReturnReasonCheckedListener that holds this adapter and the row's
        // current model.
        image.setListener(ReturnReasonCheckedListener(this,model))
    }

}
