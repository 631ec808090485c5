/*
 * Shows the activity's date list in a popup RecyclerView and applies the entry the user picks.
 * initView builds an adapter over activity.mDateList that colors the row matching
 * activity.mDateListIndex. A click on any other row changes the date on the activity, sets
 * isClickOther, reloads data and redraws the rows. Every click then dismisses the popup.
 */
package com.erp.velvevo.velvevo.activity.data

import android.content.Context
import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.erp.aq.yxx.R

class DateListPopupWindow(private val activity: DataMainSaleInfoListActivity,
                          context: Context, layoutId: Int, listener: PopupWindow.OnDismissListener)
                          : VelveVoPopupWindow(context, layoutId, onDismissListener = listener) {

    override fun initView(view: View) {
        val recycler = view.findViewById<RecyclerView>(R.id.pop_recycler)
        val adapter = object : CommonAdapter<String>(context,
            R.layout.popup_window_recycler_item_text, null, activity.mDateList) {
            override fun convert(holder: ViewHolder?, t: String, position: Int) {
                holder?.setText(R.id.text, t)
                // Both branches set a color because RecyclerView reuses row views, so a row that
                // was once highlighted would otherwise keep the primary color.
                if (activity.mDateListIndex == position) {
                    holder?.setTextColorRes(R.id.text, R.color.colorPrimary)
                } else {
                    holder?.setTextColorRes(R.id.text, R.color.label_text)
                }
                holder?.setItemOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Clicking the row that is already selected skips the reload, and
                        // notifyDataSetChanged rebinds the rows so the highlight moves to the new
                        // index.
                        if (activity.mDateListIndex != position) {
                            activity.changeDate(position)
                            activity.isClickOther = true
                            activity.loadDataAndReset()
                            notifyDataSetChanged()
                        }
                        // Runs on every click, whether or not the selection changed.
                        this@DateListPopupWindow.popupWindow.dismiss()
                    }
                })
            }
        }
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.addItemDecoration(LineLinearLayoutDecoration(32f, 32f))
        recycler.adapter = adapter
    }
}
