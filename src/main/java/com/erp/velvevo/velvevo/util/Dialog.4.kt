package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.business.erp.JdDateBean
import com.velvevo.business.erp.PayTpyeBean
import com.velvevo.business.erp.PosCollectionPresenter
import com.velvevo.oss.R as OssR
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.setBottomDialogAttributes
import com.velvevo.pub.util.setCustomDialogAttributes
import com.erp.aq.yxx.R

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Requires date1, date2, date3, view and recycler to be non-null; each is dereferenced with !!.
 * Resets the three date tabs to grey, then highlights view as the chosen tab.
 */
fun upDateJdView(activity: Activity,date1:TextView?,date2:TextView?,
                 date3:TextView?,view:TextView?,list: ArrayList<JdDateBean>,recycler:RecyclerView?,isUpdateRecylerView:Boolean,hour:String){
    date1!!.setBackgroundColor(Color.parseColor("#EEEEEE"))
    date2!!.setBackgroundColor(Color.parseColor("#EEEEEE"))
    date3!!.setBackgroundColor(Color.parseColor("#EEEEEE"))
    view!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
    date1.setTextColor(activity.resources.getColor(R.color.tv_text_3))
    date2.setTextColor(activity.resources.getColor(R.color.tv_text_3))
    date3.setTextColor(activity.resources.getColor(R.color.tv_text_3))
    view.setTextColor(activity.resources.getColor(R.color.color_26BBFF))
    LogUtil_d("upDateJdView","====isUpdateRecylerView:"+isUpdateRecylerView)
    // Clear every flag first, so at most the beans matching hour stay selected after this call.
    list.forEach {
        it.isSelect = false
    }

    var isSelect:Boolean = false
    if(isUpdateRecylerView){
        list.forEachIndexed { index, bean ->
            if(hour== bean.hour){
                isSelect = true
                bean.isSelect = true
                // If several beans share hour, the last match decides the scroll position.
                recycler!!.scrollToPosition(index)
            }
        }
    }
    // Covers both isUpdateRecylerView == false and no bean matching hour, so the list always
    // returns to the top.
    if(!isSelect){
        recycler!!.scrollToPosition(0)
    }
}

/**
 * Keeps only the slot whose hour equals hour and the slots after it. The matching slot is renamed
 * "一小时内". Example: hour "15" over getDateList() gives 一小时内(15), then 16:00-17:00 through
 * 20:00-21:00, six entries. If nothing matches, the result is empty.
 */
fun getCurrentDateList(mAllList: ArrayList<JdDateBean>,hour:String):  ArrayList<JdDateBean> {
    var jdCurrentDateList= ArrayList<JdDateBean>()
    var isSelectTime = false
    ArrayList<JdDateBean>().apply {
        addAll(mAllList)
    }.forEach {
        // Checked before the match test, so the matching slot is added once, as the renamed entry,
        // and not again under its own name.
        if(isSelectTime){
            jdCurrentDateList.add(JdDateBean(name = it.name,hour = it.hour))
        }
        if(hour== it.hour){
            isSelectTime = true
            jdCurrentDateList.add(JdDateBean(name = "一小时内",hour =  it.hour))
        }
    }
    return jdCurrentDateList
}


/**
 * Builds 12 one-hour slots from 9 to 20. name is "09:00-10:00" up to "20:00-21:00", and hour is
 * the start hour without padding ("9" ... "20"). Only 9 is padded, since every later start hour
 * already has two digits.
 */
fun getDateList():  ArrayList<JdDateBean>{
    var date = ArrayList<JdDateBean>()
    var hour = 9
    var endHour = 0
    while (hour<=20){
        endHour = hour+1
        var satrtHourStr = hour.toString()
        var datStr = "${satrtHourStr}:00-${endHour}:00"
        if(hour == 9){
            satrtHourStr = "0$hour"
            datStr = "${satrtHourStr}:00-${endHour}:00"
        }
        val jdDateBean = JdDateBean(name = "$datStr",hour = "$hour")
        date.add(jdDateBean)
        hour = endHour
    }
    return date
}




/***
 * 创建pos会员码输入弹窗
 * 搜集输入会员手机号信息
 * success 回调输入的内容
 */
fun createPosCodeInputDialog(activity: Activity, posPresenter: PosCollectionPresenter,
                             success: (msg: String) -> Unit = {}) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_pos_member_check, null)
    val dialog = AlertDialog.Builder(activity)
        .setView(view)
        .create()
    dialog.setBottomDialogAttributes()
    dialog.window!!.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val posCode = view.findViewById<VelveVoEditText>(R.id.dialog_pos_code)
    val cancel = view.findViewById<ImageView>(OssR.id.dialog_cancel)
    val posSearch = view.findViewById<ImageView>(R.id.pos_search)
    cancel.setOnClickListener {
        dialog.dismiss()
    }
    // Acts only on ACTION_DOWN, so one Enter press is not handled twice on ACTION_UP. Returning
    // false still passes the event on.
    posCode.editText.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {//修改回车键功能
            // 先隐藏键盘
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                posCode.editText.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            // Empty input closes the dialog without calling success.
            if (posCode.editText.text.toString().isEmpty()) {
                dialog.dismiss()
            } else {
                success(posCode.editText.text.toString())
                dialog.dismiss()
            }
        }
        false
    })
    posSearch.setOnClickListener {
        if (posCode.editText.text.toString().isEmpty()) {
            dialog.dismiss()
        } else {
            success(posCode.editText.text.toString())
            dialog.dismiss()
        }
    }
    // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the dialog shows.
    posCode.editText.setFocusable(true)
    posCode.editText.setFocusableInTouchMode(true)
    posCode.editText.requestFocus()
    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()

}


fun createMsgDialog2(context: Context, title:String, content:String,isShowCancel:Boolean=true,click1Content:String="取消",click2Content:String="确定",
                     cancel:View.OnClickListener?=null,confirm: View.OnClickListener?=null): Dialog {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_title_content1, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    dialog.setCustomDialogAttributes()
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    view.findViewById<TextView>(OssR.id.dialog_title).text = title
    view.findViewById<TextView>(OssR.id.dialog_content).text = content
    val click1 = view.findViewById<TextView>(R.id.click1)
    // An empty label keeps the text from the layout.
    if(click1Content.isNotEmpty()){
        click1.text = click1Content
    }
    if (!isShowCancel) {
        click1.visibility = View.GONE
    } else {
        // The caller's listener runs before dismiss. Either one may be null.
        click1.setOnClickListener {
            cancel?.onClick(it)
            dialog.dismiss()
        }
    }
    val click2 = view.findViewById<TextView>(R.id.click2)
    if (click2Content.isNotEmpty()) {
        click2.text = click2Content
    }
    click2.setOnClickListener {
        confirm?.onClick(it)
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

fun createPosPoint(context: Context, selectPoint:String,selectMaxPoint:String,totalPoint:String,ratio: String = "100", success: (point: String) -> Unit = {}): Dialog{
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_point, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    dialog.setBottomDialogAttributes()
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val decimalFormat = DecimalFormat("0.00")
    val customizePoint = view.findViewById<EditText>(R.id.customize_point)
    val customizeAmount = view.findViewById<TextView>(R.id.customize_amount)
    val dialog_pos_point = view.findViewById<TextView>(R.id.dialog_pos_point)
    val select_point_amount = view.findViewById<TextView>(R.id.select_point_amount)
    val dialogPosPointDescription = view.findViewById<TextView>(R.id.dialog_pos_point_description)
    val selectPointView = view.findViewById<TextView>(R.id.select_point)
    val cancel = view.findViewById<ImageView>(R.id.pos_cancel)
    val selectPoint1 = view.findViewById<ImageView>(R.id.select1)
    val selectPoint2 = view.findViewById<ImageView>(R.id.select2)
    val confirm = view.findViewById<Button>(R.id.confirm)
    dialog_pos_point.text =  "(${totalPoint})"
    // selectMaxPoint and ratio must be integer strings, and ratio must be nonzero. Integer
    // division truncates: 250 points at ratio 100 gives 2, shown as "2.00".
    var currentSelectPoint =  Integer.parseInt(selectMaxPoint).div(Integer.parseInt(ratio)).toString()
    currentSelectPoint = decimalFormat.format(BigDecimal(currentSelectPoint))
    select_point_amount.text = formatMoney(context, currentSelectPoint)
    selectPointView.text = " 最高可使用"+selectMaxPoint+"积分"
    var tempSelectPoint = selectPoint


    // Empty or "0" preselects the first option, the max value preselects the second, and any other
    // value fills the custom field.
    if(selectPoint.isEmpty()||selectPoint=="0"){
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_select)
    }else{
        if(selectPoint==selectMaxPoint){
            selectPoint2.setImageResource(R.mipmap.dialog_pos_point_select)
        }else{
            // The watcher is not attached yet, so this setText does not fire it. That is why the
            // amount is set here directly, as a plain integer quotient.
            customizePoint.setText(selectPoint)
            customizeAmount.text = (Integer.parseInt(selectPoint).div(Integer.parseInt(ratio))).toString()
        }
    }

    selectPoint1.setOnClickListener {
        tempSelectPoint = "0"
        // Clearing the field fires the watcher, which unselects both icons. The icons are set
        // after it for that reason.
        customizePoint.setText("")
        customizeAmount.text = "0"
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_select)
        selectPoint2.setImageResource(R.mipmap.dialog_pos_point_unselect)
    }
    selectPoint2.setOnClickListener {
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_unselect)
        selectPoint2.setImageResource(R.mipmap.dialog_pos_point_select)
        tempSelectPoint  = selectMaxPoint
        customizePoint.setText("")
        customizeAmount.text = "0"
    }
    customizePoint.addTextChangedListener(DefaultTextWatcher { s ->
        selectPoint1.setImageResource(R.mipmap.dialog_pos_point_unselect)
        selectPoint2.setImageResource(R.mipmap.dialog_pos_point_unselect)
        val input = s?.toString() ?: ""
        if(input.isEmpty()){
            tempSelectPoint = "0"
            customizeAmount.text = "0"
        }else{
            tempSelectPoint = input
            // 按兑换比例换算成金额
            val amount = decimalFormat.format(BigDecimal(Integer.parseInt(tempSelectPoint).div(Integer.parseInt(ratio)).toString()))
            customizeAmount.text = formatMoney(context, amount)
        }
    })

    dialogPosPointDescription.setOnClickListener {
        createPosPointDescription(context)
    }
    confirm.setOnClickListener {
        // Passes the points as a string. It is "0" when nothing or an empty custom value was
        // chosen.
        success.invoke(tempSelectPoint)
        dialog.dismiss()
    }
    cancel.setOnClickListener {
        customizePoint.setText("")
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()

    return dialog
}

fun createPosPayType(context: Context, list:ArrayList<PayTpyeBean>,        success: (paytype:PayTpyeBean) -> Unit = {}): Dialog{
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_paytype, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    dialog.setBottomDialogAttributes()
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val confirm = view.findViewById<Button>(R.id.confirm)
    val mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
    val mCancel = view.findViewById<ImageView>(R.id.pos_cancel)
    mRecyclerView.layoutManager = LinearLayoutManager(context)
    // A choice is reported only through success handed to the adapter. confirm and cancel just
    // close the dialog.
    mRecyclerView.adapter = CreatePosPayTypeAdapter1(list,success,context,
                    R.layout.recycler_item_pos_paytype,        PUBLIC_IMAGE_LOADER,list)
    mCancel.setOnClickListener { dialog.dismiss() }
    confirm.setOnClickListener { dialog.dismiss() }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

fun createPosPointDescription(context: Context, content:String="100积分抵1元"):Dialog{
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_pos_point_description, null)
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()
    setCustomDialogAttributes(dialog, 0.55F)
    dialog.window?.setWindowAnimations(OssR.style.PubDialogStyle_Scale_Alpha)
    val dialog_content = view.findViewById<TextView>(OssR.id.dialog_content)
    val commit = view.findViewById<Button>(R.id.confirm)
    dialog_content.text = content
    commit.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}
