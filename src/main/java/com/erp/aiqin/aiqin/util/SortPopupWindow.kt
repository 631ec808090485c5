package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.velvevo.application.base.view.popup.PopupWindowClick
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder

/** The sort options of each list type: (sort field, direction) and the name shown. 9: mini-shop products. */
private val SORT_OPTIONS = mapOf(
    9 to listOf(
        Pair("", "") to "综合排序",
        Pair("price2", "asc") to "价格从低到高",
        Pair("price2", "desc") to "价格从高到低"
    )
)

/**
 * A drop-down list of the sort options of type, in layoutId (a RecyclerView with id recycler):
 * a tap hands the option to click and closes the popup; dismiss runs on every close.
 */
fun initSortPopupWindow(
    activity: Activity, layoutId: Int, type: Int, click: PopupWindowClick, dismiss: PopupWindow.OnDismissListener
): VelveVoPopupWindow = object : VelveVoPopupWindow(activity, layoutId, dismiss) {
    override fun initView(view: View) {
        val options = SORT_OPTIONS[type] ?: emptyList()
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = object : CommonAdapter<Pair<Pair<String, String>, String>>(activity, R.layout.recycler_item_text, null, options) {
            override fun convert(holder: ViewHolder?, t: Pair<Pair<String, String>, String>?, position: Int) {
                holder!!.setText(R.id.text, t!!.second)
                holder.setItemOnClickListener(View.OnClickListener {
                    popupWindow.dismiss()
                    click.click(t.first, t.second, null)
                })
            }
        }
    }
}
