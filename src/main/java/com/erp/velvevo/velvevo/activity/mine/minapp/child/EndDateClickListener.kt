package com.erp.velvevo.velvevo.activity.mine.minapp.child

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.parseDate
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDateTimeWheelDialog
import com.erp.aq.yxx.R
import java.util.Date

internal class EndDateClickListener(private val activity: ChildCreateActivity) : View.OnClickListener {

    override fun onClick(view: View) {//活动结束时间
        // The || short-circuits, so parseDate only runs on non-empty text. That text must use the
        // same format.
        val isCurrentDate = (activity.findViewById<TextView>(R.id.get_start_date).text.toString().isEmpty()) ||
                //是否在当前时间之前
                parseDate(activity.findViewById<TextView>(R.id.get_start_date).text.toString(), "yyyy-MM-dd HH:mm:ss").before(Date())
        LogUtil_d("isCurrentDate", "============isCurrentDate:$isCurrentDate")
        // The current time is used when the start field is empty or already past, so minTime is
        // never earlier than now.
        createDateTimeWheelDialog(activity, isSetMinTime = true, minTime = if (isCurrentDate) getCurrentDate() else activity.findViewById<TextView>(R.id.get_start_date).text.toString(), initTime = activity.findViewById<TextView>(R.id.get_end_date).text.toString(), format = "yyyy-MM-dd HH:mm:ss", listener = object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {
                // The chosen value goes into get_end_date, which StartDateClickListener passes as
                // maxTime.
                activity.findViewById<TextView>(R.id.get_end_date).text=msg
            }
        })
    }
}
