package com.erp.velvevo.velvevo.activity.mine.minapp.child

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.getCurrentDate
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDateTimeWheelDialog
import com.erp.aq.yxx.R

internal class ExpireDateClickListener(private val activity: ChildCreateActivity) : View.OnClickListener {

    override fun onClick(view: View) {//红包过期时间
        // The field's current text is passed as initTime, so its format must match the one given
        // here.
        createDateTimeWheelDialog(activity, isSetMinTime = true, minTime = getCurrentDate(), initTime = activity.findViewById<TextView>(R.id.expire_date).text.toString(), format = "yyyy-MM-dd HH:mm:ss", listener = object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {
                // The next open of the dialog reads this text back as initTime.
                activity.findViewById<TextView>(R.id.expire_date).text=msg
            }
        })
    }

}
