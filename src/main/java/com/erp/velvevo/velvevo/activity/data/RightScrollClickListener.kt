package com.erp.velvevo.velvevo.activity.data

import android.view.View
import com.velvevo.application.base.view.VelveVoImageState
import kotlin.jvm.internal.Ref

/** A tap anywhere on a header cell works as a tap on its sort icon. */
class RightScrollClickListener(
    private val adapter: TopScrollAdapter,
    private val iv: Ref.ObjectRef<VelveVoImageState>,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        iv.element.performClick()
    }
}
