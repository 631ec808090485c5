/*
 * Fills the date popup of the store sales table. initView puts a vertical list over the activity's
 * mDateList, one row per preset range. Its adapter holds this popup, so a row tap can reach the
 * activity and dismiss the window.
 */
package com.erp.velvevo.velvevo.activity.data

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.aq.yxx.R

/** The preset date ranges of the store sales table, one row each. */
class StoreKindSaleDatePopup(val activity: DataMainStoreKindSaleActivity, context: Context,
                             layoutId: Int, listener: PopupWindow.OnDismissListener)
    : VelveVoPopupWindow(context, layoutId, onDismissListener = listener) {

    override fun initView(view: View) {
        val recycler = view.findViewById<RecyclerView>(R.id.pop_recycler)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.addItemDecoration(LineLinearLayoutDecoration(32f, 32f))
        // The adapter reads activity.mDateListIndex to highlight the current preset, and on a new
        // pick calls changeDate, then loadDataAndReset.
        recycler.adapter = StoreKindSaleDateListAdapter(this, context,
            R.layout.popup_window_recycler_item_text, PUBLIC_IMAGE_LOADER, activity.mDateList)
    }
}
