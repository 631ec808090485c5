/*
 * Lets the user edit order filters passed in through the launching Intent, then hands the edited
 * values back as an activity result. The "from" extra picks which extras are read into lateinit
 * fields, and only the initialized fields get their rows shown, wired and returned, so
 * isInitialized is the on/off switch for every filter. Status and type labels come from fixed
 * maps, while delivery types are fetched through MinAppPresenter. Each wheel dialog maps a picked
 * index back to a key through the map's insertion order. The toolbar text resets the visible
 * filters, and the filter button packs them into the result and finishes.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.orderManager

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.velvevo.business.erp.MinAppPresenter
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastThreeMonths
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.velvevo.velvevo.util.createWheelDialog
import com.erp.velvevo.velvevo.util.initFilterEditText
import com.erp.aq.yxx.R

class MinAppOrderFilterActivity : BaseActivity() {
    // Each filter is shown only when the caller passed it in
    private lateinit var code: String
    private lateinit var memberCode: String
    private lateinit var start: String
    private lateinit var end: String
    private lateinit var deliveryType: String
    private lateinit var status: String
    private lateinit var marketType: String
    var minAppPresenter = MinAppPresenter()
    private lateinit var from: String
    /**
     * In each of these maps the keys are the codes sent back to the caller and the values are the
     * labels shown. LinkedHashMap keeps insertion order, so wheel row i is always toList()[i].
     */
    private var statusMap = LinkedHashMap<String, String>()
    private var typeMap = LinkedHashMap<String, String>()
    private var deliveryTypeMap = LinkedHashMap<String, String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_min_app_order_filter)
        toolbarStyle(1, "订单筛选", "重置", isToolbarDivide = true)
        initView()
        // Starts loading delivery types in the background without opening the dialog, so the label
        // can be filled before the user taps the row.
        getDeliveryTypeList()
        initListeners()
    }

    private fun initView() {
        minAppPresenter.attachView(this)
        // getStringExtra returns null for an absent extra, so the !! here and in each branch below
        // throws unless the caller sends "from" and every key its branch reads.
        from = intent.getStringExtra("from")!!

        // A "from" value other than these two leaves every filter field uninitialized, so every
        // filter row stays hidden.
        when (from) {
            "MinAppOrderCheckListActivity" -> {
                code = intent.getStringExtra("code")!!
                memberCode = intent.getStringExtra("memberCode")!!
                start = intent.getStringExtra("start")!!
                end = intent.getStringExtra("end")!!
                deliveryType = intent.getStringExtra("deliveryType")!!
                status = intent.getStringExtra("status")!!
                marketType = intent.getStringExtra("marketType")!!
            }
            "MinAppOrderListActivity" -> {
                start = intent.getStringExtra("start")!!
                end = intent.getStringExtra("end")!!
                deliveryType = intent.getStringExtra("deliveryType")!!
                marketType = intent.getStringExtra("marketType")!!

            }
        }
        // The code field only seeds the edit text. The result reads the edit text itself, and
        // memberCode works the same way.
        if (this::code.isInitialized) {
            findViewById<RelativeLayout>(R.id.rl_code).visibility = View.VISIBLE
            findViewById<VelveVoEditText>(R.id.order_code).initFilterEditText(true)
            findViewById<VelveVoEditText>(R.id.order_code).editText.setText(code)
        }
        if (this::memberCode.isInitialized) {
            findViewById<RelativeLayout>(R.id.rl_member_code).visibility = View.VISIBLE
            findViewById<VelveVoEditText>(R.id.member_code).initFilterEditText(true)
            findViewById<VelveVoEditText>(R.id.member_code).editText.setText(memberCode)
        }
        if (this::start.isInitialized && this::end.isInitialized) {
            findViewById<RelativeLayout>(R.id.rl_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_start_time).text = start
            findViewById<TextView>(R.id.order_end_time).text = end
            findViewById<TextView>(R.id.order_start_time).setOnClickListener {
                // The start picker gets the current start text, or getLastThreeMonths() when it is
                // blank, along with today's date.
                var minDate = findViewById<TextView>(R.id.order_start_time).text.toString()
                if (minDate.isNullOrEmpty()) minDate = getLastThreeMonths()
                createDatePickerDialog(this, "开始日期", true, getCurrentDate(), false, null, minDate, "yyyy-MM-dd", object : InputClickListener {
                    override fun onClick(msg: String, dialog: Dialog) {
                        findViewById<TextView>(R.id.order_start_time).text = msg
                        // Picking only a start still gives a full range, because a blank end is
                        // filled with today.
                        if(findViewById<TextView>(R.id.order_end_time).text.toString().isNullOrEmpty()){
                            findViewById<TextView>(R.id.order_end_time).text = getCurrentDate()
                        }
                    }

                })
            }
            findViewById<TextView>(R.id.order_end_time).setOnClickListener {
                var start = findViewById<TextView>(R.id.order_start_time).text.toString()
                var minDate = findViewById<TextView>(R.id.order_end_time).text.toString()
                // Tells the end picker whether a start date exists to pass along. A blank end
                // falls back to today.
                var havaMindDate = !start.isNullOrEmpty()
                if(minDate.isNullOrEmpty()){
                    minDate = getCurrentDate()
                }
                createDatePickerDialog(this, "结束日期", true, getCurrentDate(), havaMindDate, start, minDate, "yyyy-MM-dd", object : InputClickListener {
                    override fun onClick(msg: String, dialog: Dialog) {
                        findViewById<TextView>(R.id.order_end_time).text = msg
                    }

                })
            }
        }
        if (this::deliveryType.isInitialized) {
            findViewById<RelativeLayout>(R.id.rl_delivery_type).visibility = View.VISIBLE
            //配送方式
            findViewById<RelativeLayout>(R.id.rl_delivery_type).setOnClickListener {
                // The map stays empty until the request from onCreate answers. A tap before then
                // requests again with isShowDialog true, so the dialog opens once the data
                // arrives.
                if(deliveryTypeMap.size > 0){
                    findViewById<TextView>(R.id.delivery_type).text = deliveryTypeMap.get(deliveryType)
                    creatDeliveryDialog()
                }else{
                    getDeliveryTypeList(true)
                }
            }
        }
        if (this::status.isInitialized) {
            findViewById<RelativeLayout>(R.id.rl_status).visibility = View.VISIBLE
            // initStatus must fill statusMap before the lookup below. A status code with no entry
            // yields a null label.
            initStatus()
            //订单状态
            findViewById<TextView>(R.id.tv_status).text = statusMap[status]
            findViewById<RelativeLayout>(R.id.rl_status).setOnClickListener {
                creatStatusDialog()

            }
        }
        if (this::marketType.isInitialized) {
            findViewById<RelativeLayout>(R.id.rl_type_name).visibility = View.VISIBLE
            initType()
            //活动类型
            findViewById<TextView>(R.id.type_name).text = typeMap[marketType]
            findViewById<RelativeLayout>(R.id.rl_type_name).setOnClickListener {
                creatTypeDialog()
            }
        }

    }


    private fun initStatus() {
        statusMap = LinkedHashMap()
        statusMap["0"] = "全部"
        statusMap["1"] = "待发货"
        statusMap["2"] = "待收货"
        statusMap["3"] = "已完成"
        statusMap["4"] = "已关闭"
    }
    private fun initType() {
        typeMap = LinkedHashMap()
        // The empty key means all types, which is the same value the reset writes into marketType.
        typeMap[""] = "全部"
        typeMap["0"] = "普通订单"
        typeMap["1"] = "配置页"
        typeMap["2"] = "品牌新客"
        typeMap["3"] = "会员新客"
        typeMap["4"] = "门店新客"
    }
    private fun getDeliveryTypeList(isShowDialog: Boolean = false) {
        minAppPresenter.getDeliveryTypeList("https://erp.example/fcbapp_v2/miniapp/order/deliverytype") {
            // Clearing first means a repeated request replaces entries instead of adding to them.
            // Re-adding the empty key first keeps row 0 as the all entry.
            deliveryTypeMap.clear()
            deliveryTypeMap[""] = "全部"
            it.forEach { deliveryTypeMap[it.id] = it.name }
            findViewById<TextView>(R.id.delivery_type).text = deliveryTypeMap[deliveryType]
            if(isShowDialog) {
                creatDeliveryDialog()
            }
        }
    }

    //状态选择弹窗
    private fun creatStatusDialog() {
        val quantityList = statusMap.values.toTypedArray()  //转换成数组
        // The wheel opens on the row whose label equals the current text, so the label view
        // doubles as the record of the current pick.
        createWheelDialog(this, quantityList, object : OnWheelClickedListener {
            override fun onItemClicked(wheel: WheelView?, itemIndex: Int) {
                // For example, row 2 gives the pair ("2", label), so status becomes "2" and that
                // label is shown. This works because the value array and toList() share one order.
                var itemStr = statusMap.toList()[itemIndex]
                    status = itemStr.first
                    findViewById<TextView>(R.id.tv_status).text = itemStr.second
            }
        }, statusMap.values.indexOf(findViewById<TextView>(R.id.tv_status).text))
    }
    //类型选择弹窗
    private fun creatTypeDialog() {
        val quantityList = typeMap.values.toTypedArray()  //转换成数组
        createWheelDialog(this, quantityList, object : OnWheelClickedListener {
            override fun onItemClicked(wheel: WheelView?, itemIndex: Int) {
                var itemStr = typeMap.toList()[itemIndex]
                // Only the field and label change here. The caller sees the new marketType only
                // when the filter button builds the result.
                marketType = itemStr.first
                findViewById<TextView>(R.id.type_name).text = itemStr.second
            }
        },typeMap.values.indexOf(findViewById<TextView>(R.id.type_name).text) )
    }

    private fun creatDeliveryDialog() {
        val quantityList = deliveryTypeMap.values.toTypedArray()  //转换成数组
        createWheelDialog(this, quantityList, object : OnWheelClickedListener {
            override fun onItemClicked(wheel: WheelView?, itemIndex: Int) {
                var itemStr = deliveryTypeMap.toList()[itemIndex]
                // The same index-to-pair lookup applies here, over whatever list the last
                // delivery-type request returned.
                deliveryType = itemStr.first
                findViewById<TextView>(R.id.delivery_type).text = itemStr.second
            }
        }, deliveryTypeMap.values.indexOf(findViewById<TextView>(R.id.delivery_type).text))
    }


    private fun initListeners() {
        // The toolbar text acts as reset. Each filter goes back to the key of its first map entry:
        // "0" for status, an empty string for type and delivery, and blank dates. Nothing reaches
        // the caller until the filter button is pressed.
        findViewById<TextView>(R.id.toolbar_text).setOnClickListener {
            if (this::code.isInitialized) {
                code = ""
                findViewById<VelveVoEditText>(R.id.order_code).editText.setText("")
            }
            if (this::memberCode.isInitialized) {
                memberCode = ""
                findViewById<VelveVoEditText>(R.id.member_code).editText.setText("")
            }
            if (this::start.isInitialized && this::end.isInitialized) {
                start = ""
                end = ""
                findViewById<TextView>(R.id.order_start_time).text = start
                findViewById<TextView>(R.id.order_end_time).text = end
            }
            if (this::status.isInitialized) {
                status = "0"
                findViewById<TextView>(R.id.tv_status).text = "全部"
            }
            if (this::marketType.isInitialized) {
                marketType = ""
                findViewById<TextView>(R.id.type_name).text = "全部"
            }
            if (this::deliveryType.isInitialized) {
                deliveryType = ""
                findViewById<TextView>(R.id.delivery_type).text = "全部"
            }

        }
        // Codes and dates are read from the views, while wheel picks are read from the fields.
        // Only initialized filters are added, so the caller gets back exactly the keys it sent.
        findViewById<Button>(R.id.order_filter).setOnClickListener {
            val intent = Intent()
            if (this::code.isInitialized) {
                intent.putExtra("code", findViewById<VelveVoEditText>(R.id.order_code).editText.text.toString())
            }
            if (this::memberCode.isInitialized) {
                intent.putExtra("memberCode", findViewById<VelveVoEditText>(R.id.member_code).editText.text.toString())
            }
            if (this::start.isInitialized && this::end.isInitialized) {
                intent.putExtra("start", findViewById<TextView>(R.id.order_start_time).text.toString())
                intent.putExtra("end", findViewById<TextView>(R.id.order_end_time).text.toString())
            }
            if (this::status.isInitialized) {
                intent.putExtra("status", status)
            }
            if (this::deliveryType.isInitialized) {
                intent.putExtra("deliveryType", deliveryType)
            }
            if (this::marketType.isInitialized) {
                intent.putExtra("marketType", marketType)
            }
            // RESULT_OK is set before finishing, so the caller's result handler receives this
            // Intent even when nothing was changed.
            this@MinAppOrderFilterActivity.setResult(Activity.RESULT_OK, intent)
            finishAndAnimation()
        }
    }
}
