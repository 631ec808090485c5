/*
 * Lets the user pick the gift project's end date and time on a wheel dialog, and writes the picked
 * text into the end date field. The wheel starts from the current date or from the chosen start
 * date, whichever is later.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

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

class EndDateClickListener(val activity: GiftProjectCreateActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        //时间选择
        var isCurrent = true
        // With no start date set, isCurrent stays true. Otherwise the start text is parsed with
        // the same pattern the dialog uses, and a start earlier than now, such as yesterday, also
        // keeps the current date as the wheel's starting value.
        if(activity.findViewById<TextView>(R.id.get_start_date).text.toString().isNotEmpty()){
            val selectDate = parseDate(activity.findViewById<TextView>(R.id.get_start_date).text.toString(),"yyyy-MM-dd HH:mm:ss")
            isCurrent = selectDate.before(Date())
        }
        LogUtil_d("isCurrentDate","============isCurrentDate:$isCurrent")
        val selectDate  = if(isCurrent){
            getCurrentDate()
        }else{
            activity.findViewById<TextView>(R.id.get_start_date).text.toString()
        }
        // The existing end text is passed alongside the starting value, and the picked value comes
        // back through the InputClickListener.
        createDateTimeWheelDialog(activity,null,false,null,true,
                selectDate,activity.findViewById<TextView>(R.id.get_end_date).text.toString(),
                "yyyy-MM-dd HH:mm:ss",object : InputClickListener{
            override fun onClick(msg: String, dialog: Dialog) {
                activity.findViewById<TextView>(R.id.get_end_date).text = msg
            }
        })
    }

}
