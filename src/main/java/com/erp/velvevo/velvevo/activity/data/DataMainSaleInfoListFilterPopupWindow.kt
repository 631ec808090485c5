/*
 * Builds the grouping-choice popup from the activity's filter list. Picking an entry relabels the
 * activity's filter radio button, sets the activity's groupType code and selected index, marks
 * isClickOther and reloads through loadDataAndReset. Entry 1 behaves differently: tapping it only
 * expands or collapses two sub-options, first level and second level, and it is those sub-options
 * that trigger its reload.
 */
package com.erp.velvevo.velvevo.activity.data

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.erp.aq.yxx.R

class DataMainSaleInfoListFilterPopupWindow(
    private val activity: DataMainSaleInfoListActivity,
    context: Context,
    layoutId: Int,
    listener: PopupWindow.OnDismissListener?
) : VelveVoPopupWindow(context, layoutId, listener = listener) {


    override fun initView(view: View) {
        val rvContentList = view.findViewById<RecyclerView>(R.id.rv_content_list_popup)
        val popUpAdapter = object :
            CommonAdapter<String?>(
                context,
                R.layout.popup_window_recycler_item_data,
                null,
                activity.mFilterList
            ) {
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                holder?.setText(R.id.text, t)
                // Both sub-option labels are reset to the neutral colour on every bind, so a
                // recycled holder does not keep an old highlight.
                holder?.setTextColorRes(R.id.category_first, R.color.tv_text_6)
                holder?.setTextColorRes(R.id.category_second, R.color.tv_text_6)
                // The selected entry is shown in colorPrimary, except entry 1, whose own label
                // stays label_text while the matching sub-option is highlighted instead.
                if (activity.mDataFilterIndex == position) {
                    if (position == 1) {
                        holder?.setTextColorRes(
                            R.id.text,
                            R.color.label_text
                        )
                        val selectButton =
                            activity.findViewById<RadioButton>(R.id.rb_filter_choose)
                        // Which sub-option is highlighted is read back from the radio button's
                        // text, which the sub-option clicks below set to contain 一级 or 二级.
                        if (selectButton.text.toString().contains("一级")) {
                            holder?.setTextColorRes(
                                R.id.category_first,
                                R.color.colorPrimary
                            )
                        } else if (selectButton.text.toString().contains("二级")) {
                            holder?.setTextColorRes(
                                R.id.category_second,
                                R.color.colorPrimary
                            )
                        }
                    } else {
                        holder?.setTextColorRes(
                            R.id.text,
                            R.color.colorPrimary
                        )
                    }
                } else {
                    holder?.setTextColorRes(
                        R.id.text,
                        R.color.label_text
                    )
                }
                // Only entry 1 shows the indicator icon, and its sub-option panel is visible only
                // while the activity's isShowCategory flag is on.
                if (position == 1) {
                    holder!!.setVisible(R.id.filter_iv, true)
                    if (activity.isShowCategory) {
                        holder.setVisible(R.id.category_info_cl, true)
                    } else {
                        holder.setVisible(R.id.category_info_cl, false)
                    }
                } else {
                    holder!!.setVisible(R.id.filter_iv, false)
                }

                holder.setItemOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (position == 1) {
                            // Tapping entry 1 just flips the flag and rebinds the list to show or
                            // hide the panel; no reload happens and the popup stays open.
                            activity.isShowCategory = !activity.isShowCategory
                            notifyDataSetChanged()
                        } else {
                            val selectButton =
                                activity.findViewById<RadioButton>(R.id.rb_filter_choose)
                            selectButton.text = "按" + activity.mFilterList[position] + "汇总"
                            // The entry index maps to a groupType code: 0 gives "1", 2 gives "4",
                            // and every other index reaching this branch (3 or above) gives "5";
                            // the sub-options use "2" and "3".
                            when (position) {
                                0 -> {
                                    activity.groupType = "1"
                                }
                                2 -> {
                                    activity.groupType = "4"
                                }
                                else -> {
                                    activity.groupType = "5"
                                }
                            }
                            // The index and flag are stored before loadDataAndReset is called; the
                            // list is then rebound to move the highlight, and the popup closes.
                            activity.mDataFilterIndex = position
                            activity.isClickOther = true
                            activity.loadDataAndReset()
                            notifyDataSetChanged()
                            popupWindow.dismiss()
                        }
                    }
                })
                holder.setOnClickListener(R.id.category_first, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val selectButton =
                            activity.findViewById<RadioButton>(R.id.rb_filter_choose)
                        // The first-level sub-option records this entry as selected with groupType
                        // "2"; its label ending in 一级汇总 is what the highlight check above reads
                        // back.
                        selectButton.text = "按" + activity.mFilterList[position] + "一级汇总"
                        activity.mDataFilterIndex = position
                        popupWindow.dismiss()
                        activity.groupType = "2"
                        activity.isClickOther = true
                        activity.loadDataAndReset()
                    }
                })
                holder.setOnClickListener(R.id.category_second, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val selectButton =
                            activity.findViewById<RadioButton>(R.id.rb_filter_choose)
                        // This works like the first-level choice but uses groupType "3" and a
                        // label containing 二级; the list is not rebound before the popup is
                        // dismissed.
                        selectButton.text = "按" + activity.mFilterList[position] + "二级汇总"
                        activity.mDataFilterIndex = position
                        popupWindow.dismiss()
                        activity.groupType = "3"
                        activity.isClickOther = true
                        activity.loadDataAndReset()
                    }
                })
            }
        }
        val layoutManager = LinearLayoutManager(activity)
        rvContentList.setLayoutManager(layoutManager)
        val itemDecoration = LineLinearLayoutDecoration(32f,32f)
        rvContentList.addItemDecoration(itemDecoration)
        rvContentList.setAdapter(popUpAdapter)
    }
}
