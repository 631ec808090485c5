/*
 * Binds one department row of the store-kind sales table: a fixed left cell holding code and name,
 * and a horizontally scrolling strip of figures drawn by a nested horizontal list. Each row's
 * scroll view passes its touch events to the activity's top and bottom scroll views, and copies
 * the top one's scroll offset after layout, so that rows, header and footer stay aligned. Holders
 * are recorded in the activity's mViewHolderList, which is shared across binds.
 */
package com.erp.velvevo.velvevo.activity.data

import android.content.Context
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.BizdeptBean
import com.velvevo.pub.ImageLoader
import com.erp.velvevo.velvevo.view.MyHorizontalScrollView
import com.erp.aq.yxx.R

internal class StoreKindSaleContentAdapter(private val activity: DataMainStoreKindSaleActivity, context: Context, layoutId: Int, imageLoader: ImageLoader, data: MutableList<BizdeptBean>?)
    : CommonAdapter<BizdeptBean>(context, layoutId, imageLoader, data)
{
    override fun convert(viewHolder: ViewHolder?, item: BizdeptBean?, position: Int) {
        // Backgrounds alternate by position: even rows are white and odd rows light grey, so
        // position 3 gets color_f5f5f5.
        if(position%2==0){
            viewHolder!!.setBackgroundRes(R.id.id_root_view_item, R.color.white)
        }else{
            viewHolder!!.setBackgroundRes(R.id.id_root_view_item, R.color.color_f5f5f5)
        }

        // Code and name are stacked on two lines in the left cell; item is asserted non-null, so a
        // null item throws here.
        viewHolder.setText(R.id.text_left,item!!.deptCode+"\n"+item.deptName)
        val rv = viewHolder.getView(R.id.rv_item_right) as VelveVoRecyclerView
        // Each bind builds a new adapter over this row's rightMoveDatas and stores it in the
        // activity's mRightScrollAdapter. That replaces whatever the previously bound row put
        // there, and the adapter is then attached to this row's list below.
        activity.mRightScrollAdapter = object : CommonAdapter<String>(activity, R.layout.layout_item_info_scroll, null, item.rightMoveDatas)
        {
            override fun convert(viewHolder: ViewHolder?, item: String?, position: Int) {
                viewHolder!!.setText(R.id.tv_right_scroll,item)
                viewHolder?.setText(R.id.tv_right_scroll1,item)
                // Columns 2 and 4 show percentages with a trend icon in tv_right_scroll, while
                // every other column shows the raw text in tv_right_scroll1. Values in those two
                // columns must be empty, "-" or parseable as a double, or parseDouble throws
                // NumberFormatException.
                if(position==2||position==4){
                    viewHolder?.setVisible(R.id.tv_right_scroll,true)
                    viewHolder?.setVisible(R.id.tv_right_scroll1,false)
                    // An empty or "-" value keeps its plain text, with no percent sign and no
                    // icon.
                    if (item.isNullOrEmpty() || item == "-") {
                        viewHolder?.setVisible(R.id.iv_right_scroll,false)
                    } else {
                        viewHolder?.setText(R.id.tv_right_scroll,item+"%")
                        // For example, "3.5" shows as "3.5%" in red with the up arrow, "-2" as
                        // "-2%" in green with the down arrow, and "0" as "0%" in the neutral
                        // colour with no icon.
                        if (java.lang.Double.parseDouble(item)>0) {
                            viewHolder?.setVisible(R.id.iv_right_scroll,true)
                            viewHolder?.setTextColorRes(R.id.tv_right_scroll,R.color.red_ff591c)
                            (viewHolder?.getView(R.id.iv_right_scroll) as ImageView).setImageResource(R.mipmap.data_content_up)
                        } else if (java.lang.Double.parseDouble(item) < 0){
                            viewHolder?.setVisible(R.id.iv_right_scroll,true)
                            viewHolder?.setTextColorRes(R.id.tv_right_scroll,R.color.customer_green)
                            (viewHolder?.getView(R.id.iv_right_scroll) as ImageView).setImageResource(R.mipmap.data_content_down)
                        } else {
                            viewHolder?.setTextColorRes(R.id.tv_right_scroll,R.color.tv_text_3)
                            viewHolder?.setVisible(R.id.iv_right_scroll,false)
                        }
                    }
                }else {
                    viewHolder?.setVisible(R.id.iv_right_scroll,false)
                    viewHolder?.setVisible(R.id.tv_right_scroll,false)
                    viewHolder?.setVisible(R.id.tv_right_scroll1,true)
                }
            }
        }
        // Each bind gives the nested list a new horizontal LinearLayoutManager and the adapter
        // built above.
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv.recyclerView.layoutManager=manager
        rv.recyclerView.setHasFixedSize(true)
        rv.adapter = activity.mRightScrollAdapter

        val horizontalScrollView = viewHolder.getView(R.id.hor_item_scrollview) as MyHorizontalScrollView
        // convert runs again whenever a holder is rebound, so each holder is recorded, and gets its
        // layout listener, only once.
        val isNewHolder = !activity.mViewHolderList.contains(viewHolder)
        if (isNewHolder) {
            activity.mViewHolderList.add(viewHolder)
        }
        // 将触摸事件同步给顶部和底部的横向滚动视图
        horizontalScrollView.eventListener = object : MyHorizontalScrollView.EventListener {
            // Both target views are looked up by id on each event and receive the same
            // MotionEvent, so the header and footer follow the row's drag.
            override fun onEvent(e: MotionEvent) {
                activity.findViewById<MyHorizontalScrollView>(R.id.horScrollview).onTouchEvent(e)
                activity.findViewById<MyHorizontalScrollView>(R.id.horScrollviewBottom).onTouchEvent(e)
            }
        }
        // 布局完成后与顶部横向滚动视图保持相同的滚动位置
        if (isNewHolder) horizontalScrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A global layout listener fires after every layout pass, not only the first, so
                // the row snaps back to the header's scrollX whenever it is laid out again. The
                // isNewHolder guard keeps a rebound holder from stacking duplicate listeners.
                horizontalScrollView.scrollX = activity.findViewById<MyHorizontalScrollView>(R.id.horScrollview).scrollX
            }
        })
    }
}
