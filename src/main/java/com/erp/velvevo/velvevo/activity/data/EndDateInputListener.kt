/*
 * Applies a date picked for the end field: it writes the date, sets isClickOther on the activity,
 * relabels the date radio button and reloads data, but only when the date differs from the shown
 * text.
 */
package com.erp.velvevo.velvevo.activity.data

import android.app.Dialog
import android.widget.RadioButton
import android.widget.TextView

import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.aq.yxx.R

class EndDateInputListener(private val clickListener: EndDateClickListener) : InputClickListener {

    override fun onClick(msg: String, dialog: Dialog) {
        val tvDateEnd = clickListener.activity.findViewById<TextView>(R.id.tv_date_end)
        if (tvDateEnd.text != msg) {
            clickListener.activity.findViewById<TextView>(R.id.tv_date_end).text = msg
            clickListener.activity.isClickOther = true
            clickListener
                .activity
                .findViewById<RadioButton>(R.id.rb_date_choose)
                    .text = "自定义"
            // An index of -1 matches no row, so DateListPopupWindow highlights none of its preset
            // dates.
            clickListener.activity.mDateListIndex = -1
            clickListener.activity.loadDataAndReset()
        }
    }
}
