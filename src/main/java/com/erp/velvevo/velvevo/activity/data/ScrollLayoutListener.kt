package com.erp.velvevo.velvevo.activity.data

import android.view.ViewTreeObserver
import com.velvevo.business.erp.SoSaleDetailBean
import com.erp.velvevo.velvevo.view.MyHorizontalScrollView
import com.erp.aq.yxx.R

/** After each layout pass, puts a row's scroller at the header's horizontal offset. */
class ScrollLayoutListener(
    private val adapter: DataMainSaleInfoListContentAdapter,
    private val bean: SoSaleDetailBean,
    private val scrollView: MyHorizontalScrollView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        scrollView.scrollX = adapter.activity.findViewById<MyHorizontalScrollView>(R.id.horScrollview).scrollX
    }
}
