/*
 * Opens a date picker for the end date when its view is clicked, passing the start field's text,
 * today's date from getCurrentDate and the end field's current text; EndDateInputListener handles
 * the chosen value.
 */
package com.erp.velvevo.velvevo.activity.data

import android.view.View
import android.widget.TextView

import com.velvevo.pub.util.getCurrentDate
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.aq.yxx.R

class EndDateClickListener(val activity: DataMainSaleInfoListActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val minDate = activity.findViewById<TextView>(R.id.tv_date_start)
            .text.toString()
        val maxDate = getCurrentDate()
        val selectDate = activity.findViewById<TextView>(R.id.tv_date_end).text.toString()
        createDatePickerDialog(activity, "结束日期", true, maxDate, true, minDate,
            selectDate, listener = EndDateInputListener(this))
    }
}
