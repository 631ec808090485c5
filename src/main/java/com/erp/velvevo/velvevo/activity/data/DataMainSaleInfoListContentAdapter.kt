/*
 * Binds one sales detail row: a code and name cell, a horizontally scrolling strip of values drawn
 * by a nested horizontal list, and alternating backgrounds. Each row's scroll view forwards its
 * touch events to the activity's header scroll view. Holders are recorded once in the activity's
 * holder list, so the one-time layout listener is attached only on a holder's first bind.
 */
package com.erp.velvevo.velvevo.activity.data

import android.content.Context
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager

import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.SoSaleDetailBean
import com.velvevo.pub.ImageLoader
import com.erp.velvevo.velvevo.view.MyHorizontalScrollView
import com.erp.aq.yxx.R

import java.math.BigDecimal

class DataMainSaleInfoListContentAdapter(
    val activity: DataMainSaleInfoListActivity,
    context: Context,
    layoutResId: Int,
    loader: ImageLoader?,
    dataList: List<SoSaleDetailBean>?
) :
    CommonAdapter<SoSaleDetailBean>(context, layoutResId, loader, dataList) {

    override fun convert(holder: ViewHolder?, t: SoSaleDetailBean?, position: Int) {
        // Even positions are white and odd ones light grey, so position 0 is white, 1 grey and 2
        // white; both branches set a colour because holders are reused.
        if (position % 2 == 0) {
            holder!!.setBackgroundRes(R.id.ll_layout, R.color.white)
        } else {
            holder!!.setBackgroundRes(R.id.ll_layout, R.color.color_f5f5f5)
        }
        holder.setText(R.id.tv_code_name, "${t!!.code}\n${t.name}")
        val horizontalScrollView = holder.getView<MyHorizontalScrollView>(R.id.hor_item_scrollview)
        //将每一个列表项的视图放入viewHolder; a rebound holder keeps the layout listener it got once
        val isNewHolder = !activity.mViewHolderList.contains(holder)
        if (isNewHolder) {
            activity.mViewHolderList.add(holder)
        }
        // 把列表项的滑动事件转给表头的滑动控件
        horizontalScrollView.setEventListener(object : MyHorizontalScrollView.EventListener {
            // Feeding the row's raw motion events into the header's onTouchEvent makes dragging
            // any row drive the header scroll view as well.
            override fun onEvent(event: MotionEvent?) {
                activity.findViewById<MyHorizontalScrollView>(R.id.horScrollview).onTouchEvent(event)
            }
        })
        // 监听控件的onMeasure方法结束之后的回调
        if (isNewHolder) horizontalScrollView.viewTreeObserver
            .addOnGlobalLayoutListener(ScrollLayoutListener(this, t, horizontalScrollView))
        val mRecyclerScrollView = holder.getView<VelveVoRecyclerView>(R.id.rv_item_right)
        // A new inner adapter is built on every bind and written to the activity field, so that
        // field holds the adapter of whichever row was bound last.
        activity.mRightScrollAdapter = object :
            CommonAdapter<String>(
                activity,
                R.layout.layout_item_info_scroll,
                null,
                t.rightMoveDatas
            ) {
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                holder!!.setText(R.id.tv_right_scroll, t)
                holder.setText(R.id.tv_right_scroll1, t)
                // Positions 1 and 3 are shown as amounts: "-" is kept as is, empty becomes 0.00,
                // and any other value is parsed as a BigDecimal and passed through the activity's
                // format, so it must be numeric.
                if (position != 1 && position != 3) {
                    holder.setText(R.id.tv_right_scroll1, t)
                }else{
                    if(!t.isNullOrEmpty() && t == "-"){
                        holder.setText(R.id.tv_right_scroll1, t)
                    }else{
                        holder.setText(R.id.tv_right_scroll1, activity.format.format(BigDecimal(if (t.isNullOrEmpty()) "0.00" else t)))
                    }
                }
                // Positions 2 and 4 switch to the other text view and get a percent sign, so 12.5
                // becomes 12.5%; all other positions show the formatted view instead.
                if (position == 2 || position == 4) {
                    holder.setVisible(R.id.tv_right_scroll, true)
                    holder.setVisible(R.id.tv_right_scroll1, false)
                    if (!t.isNullOrEmpty() && t != "-") {
                        holder.setText(R.id.tv_right_scroll, "$t%")
                    }
                } else {
                    holder.setVisible(R.id.tv_right_scroll, false)
                    holder.setVisible(R.id.tv_right_scroll1, true)
                }
            }
        }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerScrollView.recyclerView.setLayoutManager(layoutManager)
        mRecyclerScrollView.recyclerView.setHasFixedSize(true)
        mRecyclerScrollView.setAdapter(activity.mRightScrollAdapter)
    }
}
