/*
 * Opens a date picker for the start date on click. It defaults to the shown end date and displays
 * the shown start date; unlike the end-date picker, it passes no minTime or hasFutureDate.
 */
package com.erp.velvevo.velvevo.activity.data

import android.app.Dialog
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.aq.yxx.R

internal class StoreKindSaleStartDateClickListener(private val activity: DataMainStoreKindSaleActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        createDatePickerDialog(activity, "开始日期", enableFutureDate = true, defaultTimeStr = activity.findViewById<TextView>(R.id.tv_date_end).text.toString(),
                currentDate = activity.findViewById<TextView>(R.id.tv_date_start).text.toString(),
                listener = object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {
                // An unchanged pick is ignored. Otherwise tv_date_start is updated and the radio
                // label switches to the custom text. mDateListIndex goes to -1 so no preset entry
                // stays highlighted, and loadDataAndReset reloads with the new range.
                if (activity.findViewById<TextView>(R.id.tv_date_start).text != msg){
                    activity.findViewById<TextView>(R.id.tv_date_start).text = msg
                    activity.findViewById<RadioButton>(R.id.rb_date_choose).text = "自定义"
                    activity.mDateListIndex = -1
                    activity.loadDataAndReset()
                }
            }
        })
    }
}
