/*
 * Opens a date-time wheel for the start date, starting from the current date and passing both the
 * existing start text and the current end text. The picked text is written into the start date
 * field.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

import android.app.Dialog
import android.view.View
import android.widget.TextView

import com.velvevo.pub.util.getCurrentDate
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDateTimeWheelDialog
import com.erp.aq.yxx.R

class StartDateClickListener(val activity: GiftProjectCreateActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Unlike the end picker, the current date is always the starting value here. The end
        // field's text fills the slot the end picker leaves null.
        createDateTimeWheelDialog(activity,null,true,
                activity.findViewById<TextView>(R.id.get_end_date).text.toString(),true,
                getCurrentDate(),activity.findViewById<TextView>(R.id.get_start_date).text.toString(),
                "yyyy-MM-dd HH:mm:ss",object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {
                activity.findViewById<TextView>(R.id.get_start_date).text = msg
            }
        })
    }
}
