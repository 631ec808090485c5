package com.erp.velvevo.velvevo.activity.data

import com.velvevo.application.base.view.VelveVoImageState
import com.erp.aq.yxx.R

/**
 * A header sort icon was toggled: the other columns' icons go back to unchecked and the table is
 * sorted by column position, high to low when checked, low to high when not.
 */
class ScrollCheckedChangeListener(
    private val adapter: TopScrollAdapter,
    private val iv: VelveVoImageState,
    private val position: Int
) : VelveVoImageState.OnCheckedChangeListener {
    override fun onCheckedChanged(isCheck: Boolean) {
        for (holder in adapter.activity.mTopHolderList) {
            val other = holder.getView<VelveVoImageState>(R.id.scroll_iv)
            if (other !== iv) other.setCheck(false)
        }
        adapter.activity.sortData(position, isCheck)
    }
}
