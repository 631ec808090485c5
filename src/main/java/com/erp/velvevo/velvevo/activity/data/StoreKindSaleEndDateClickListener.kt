/*
 * Opens a date picker for the end date when the bound view is clicked. The picker is seeded with
 * the shown end date, today's date as the default and the shown start date as minTime.
 */
package com.erp.velvevo.velvevo.activity.data

import android.app.Dialog
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.velvevo.pub.util.getCurrentDate
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.aq.yxx.R

internal class StoreKindSaleEndDateClickListener(private val activity: DataMainStoreKindSaleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        createDatePickerDialog(activity, "结束日期", enableFutureDate = true,
                defaultTimeStr = getCurrentDate(), hasFutureDate = true,
                minTime = activity.findViewById<TextView>(R.id.tv_date_start).text.toString(),
                currentDate = activity.findViewById<TextView>(R.id.tv_date_end).text.toString(),
                listener = object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {
                // When the picked text equals the shown end date, nothing happens. Otherwise
                // tv_date_end is updated and the date radio's label replaced. mDateListIndex is
                // set to -1, which matches no position in StoreKindSaleDateListAdapter, so no
                // preset stays highlighted, and then the data is reloaded.
                if (activity.findViewById<TextView>(R.id.tv_date_end).text != msg){
                    activity.findViewById<TextView>(R.id.tv_date_end).text = msg
                    activity.findViewById<RadioButton>(R.id.rb_date_choose).text = "自定义"
                    activity.mDateListIndex = -1
                    activity.loadDataAndReset()
                } }
        })
    }
}
