/*
 * Handles the custom date dialog's result by writing the picked date to the start-date text and
 * reloading with no preset date range selected.
 */
package com.erp.velvevo.velvevo.activity.data

import android.app.Dialog
import android.widget.RadioButton
import android.widget.TextView

import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.aq.yxx.R

class DataMainSaleInfoListInputListener(private val activity: DataMainSaleInfoListActivity) :
    InputClickListener {
    override fun onClick(msg: String, dialog: Dialog) {
        val textDate = activity.findViewById<TextView>(R.id.tv_date_start)
        // An unchanged date is ignored, so confirming the same value again causes no reload;
        // otherwise the preset index becomes -1 and the button reads 自定义.
        if (textDate.text != msg) {
            activity.findViewById<TextView>(R.id.tv_date_start).text = msg
            activity.isClickOther = true
            val selectButton =
                activity.findViewById<RadioButton>(R.id.rb_date_choose)
            selectButton.text = "自定义"
            activity.mDateListIndex = -1
            activity.loadDataAndReset()
        }
    }
}
