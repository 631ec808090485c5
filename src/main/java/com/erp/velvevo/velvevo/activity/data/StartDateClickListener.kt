/*
 * Opens a date picker for the start date when clicked, passing the end field's text and the start
 * field's current text, and hands the picked value to DataMainSaleInfoListInputListener.
 */
package com.erp.velvevo.velvevo.activity.data

import android.view.View
import android.widget.TextView

import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.aq.yxx.R

class StartDateClickListener(val activity: DataMainSaleInfoListActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val maxDate = activity.findViewById<TextView>(R.id.tv_date_end)
            .text.toString()
        val selectDate = activity.findViewById<TextView>(R.id.tv_date_start)
            .text.toString()
        createDatePickerDialog(activity, "开始日期", true, maxDate, currentDate = selectDate,
            listener = DataMainSaleInfoListInputListener(activity))
    }
}
