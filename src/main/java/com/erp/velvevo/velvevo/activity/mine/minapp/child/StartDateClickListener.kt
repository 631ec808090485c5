package com.erp.velvevo.velvevo.activity.mine.minapp.child

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.getCurrentDate
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDateTimeWheelDialog
import com.erp.aq.yxx.R

internal class StartDateClickListener(private val activity: ChildCreateActivity) : View.OnClickListener {

    //活动开始时间
    override fun onClick(view: View) {
        // Reads both date fields, with the end field passed as maxTime under isSetMaxTime = true.
        createDateTimeWheelDialog(activity, isSetMaxTime = true, maxTime = activity.findViewById<TextView>(R.id.get_end_date).text.toString(), isSetMinTime = true, minTime = getCurrentDate(),initTime = activity.findViewById<TextView>(R.id.get_start_date).text.toString(), format = "yyyy-MM-dd HH:mm:ss", listener = object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {
                // The chosen value goes into get_start_date, which EndDateClickListener reads
                // for its minTime.
                activity.findViewById<TextView>(R.id.get_start_date).text=msg
            }
        })
    }

}
