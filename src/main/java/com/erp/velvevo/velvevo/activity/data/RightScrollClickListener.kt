package com.erp.velvevo.velvevo.activity.data

import android.view.View
import com.velvevo.application.base.view.VelveVoImageState

/** A tap anywhere on a header cell works as a tap on its sort icon. */
class RightScrollClickListener(
    private val adapter: TopScrollAdapter,
    private val iv: VelveVoImageState,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        iv.performClick()
    }
}
