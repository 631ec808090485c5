/*
 * Shows a filter screen for a gift list: it reads name, code, start date, end date and status from
 * the launching intent, fills the matching rows and lets the user change them. The status row is
 * driven by statusMap, whose insertion order lines up wheel positions with status keys. The
 * toolbar text button resets the inputs. The filter button packs the values back under the same
 * extra keys and finishes with RESULT_OK.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newgift

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastThreeMonths
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.velvevo.velvevo.util.createWheelDialog
import com.erp.velvevo.velvevo.util.initFilterEditText
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_new_gift_filter.*

class NewGiftFilterActivity : BaseActivity() {

    // Filter values taken from the intent extras; status holds a statusMap key, not its label, and
    // both the wheel and reset change it.
    private lateinit var modifyName: String
    private lateinit var code: String
    private lateinit var start: String
    private lateinit var end: String
    private lateinit var status:String
    private lateinit var statusMap:LinkedHashMap<String,String>




    override fun doTimeTask() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_gift_filter)

        this.toolbarStyle(1,"筛选","重置","",null,true,null,0,false,false)

        initView()

        // initListeners runs after initView so the reset and filter buttons act on rows that
        // initView has already filled.
        initListeners()
    }

    private fun initView() {
        // Each extra is read with !!, so the caller must send all five keys; the result intent
        // uses the same keys.
        modifyName = intent.getStringExtra("people")!!
        code = intent.getStringExtra("code")!!
        start = intent.getStringExtra("start")!!
        end = intent.getStringExtra("end")!!
        status = intent.getStringExtra("status")!!

        if (this::status.isInitialized){
            rl_status.visibility = View.VISIBLE
            initStatus()
            // Shows the label for the incoming key, e.g. status "2" shows the label of the third
            // map entry.
            tv_status.text = statusMap[status]
            rl_status.setOnClickListener {
                createWheelDialog(this@NewGiftFilterActivity,statusMap.values.toTypedArray(),OnWheelClickedListener{ _, currentItem ->
                    run {
                        // statusMap is a LinkedHashMap, so toList() keeps insertion order: wheel
                        // item 1 maps to key "1" and item 0 to the empty key.
                        val  stateTrigger= statusMap.toList()[currentItem]
                        status = stateTrigger.first
                        tv_status.text = stateTrigger.second
                    }
                },statusMap.values.indexOf(tv_status.text))
            }
        }

        if (this::code.isInitialized) {
            rl_code.visibility = View.VISIBLE
            order_code.initFilterEditText(true)
            order_code.editText.setText(code)
        }
        if (this::modifyName.isInitialized) {
            rl_name.visibility = View.VISIBLE
            order_name.initFilterEditText(true)
            order_name.editText.setText(modifyName)
        }
        if (this::start.isInitialized && this::end.isInitialized) {

            rl_time.visibility = View.VISIBLE
            order_start_time.text = start
            order_end_time.text = end
            order_start_time.setOnClickListener {
                // The start picker gets the current end text and the current start text; the
                // picked date goes straight back into the start field.
                createDatePickerDialog(this@NewGiftFilterActivity, "开始日期", true, order_end_time.text.toString(), false, null, order_start_time.text.toString(), "yyyy-MM-dd", object : InputClickListener {
                    override fun onClick(msg: String, dialog: Dialog) {
                        order_start_time.text = msg
                    }

                })
            }
            order_end_time.setOnClickListener {
                val startTime = order_start_time.text.toString()
                // The start text is read at click time, so a start chosen earlier on this screen
                // is passed to the end picker along with today's date.
                createDatePickerDialog(this@NewGiftFilterActivity, "结束日期", true, getCurrentDate(), true, startTime, order_end_time.text.toString(), "yyyy-MM-dd", object : InputClickListener {
                    override fun onClick(msg: String, dialog: Dialog) {
                        order_end_time.text = msg
                    }
                })
            }
        }
    }

    // Insertion order matters: the wheel lists values in this order and the selection handler
    // indexes back into it.
    private fun initStatus(){
        statusMap = LinkedHashMap<String,String>()
        statusMap.put("","全部")
        statusMap.put("1","在用")
        statusMap.put("2","停用")
    }

    private fun initListeners() {
        // Reset clears name and code, but the dates go back to the start and end values from the
        // intent rather than to empty.
        toolbar_text.setOnClickListener {
            if (this::modifyName.isInitialized) {
                modifyName = ""
                order_name.editText.setText("")
            }
            if (this::code.isInitialized) {
                code = ""
                order_code.editText.setText("")
            }
            if (this::start.isInitialized && this::end.isInitialized) {
                // After a reset, an empty start date falls back to the last three months
                order_start_time.setOnClickListener {
                    val maxTime = order_start_time.text.toString().let { if (it.length == 0) getLastThreeMonths() else it }
                    createDatePickerDialog(this@NewGiftFilterActivity, "开始日期", true, getCurrentDate(), false, null, maxTime, "yyyy-MM-dd", object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            order_start_time.text = msg
                            val endTime = order_end_time.text.toString()
                            if (endTime.length == 0) {
                                order_end_time.text = getCurrentDate()
                            }
                        }

                    })
                }
                // Passes whether a start is set and the start text, and opens on the current end
                // text, or on today's date when the end is empty.
                order_end_time.setOnClickListener {
                    val startTime = order_start_time.text.toString()
                    val endTime = order_end_time.text.toString()
                    createDatePickerDialog(this@NewGiftFilterActivity, "结束日期", true, getCurrentDate(), startTime.length > 0, order_start_time.text.toString(), if (endTime.length > 0) endTime else getCurrentDate(), "yyyy-MM-dd", object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            order_end_time.text = msg
                        }
                    })
                }
                // These run after the listeners are replaced and restore the incoming dates.
                order_start_time.text = start
                order_end_time.text = end
            }
            if (this::status.isInitialized) {
                // The empty key is the first statusMap entry, whose label is the one set on the
                // next line.
                status = ""
                tv_status.text = "全部"
            }
        }

        order_filter.setOnClickListener {
            val intent = Intent()
            // Name and code are read from the edit texts, so text typed after a reset is returned;
            // status comes from the field because its row is only a label.
            if (this::modifyName.isInitialized) intent.putExtra("people", order_name.editText.text.toString())
            if (this::code.isInitialized) intent.putExtra("code", order_code.editText.text.toString())
            if (this::start.isInitialized && this::end.isInitialized) {
                intent.putExtra("start", order_start_time.text.toString())
                intent.putExtra("end", order_end_time.text.toString())

            }
            if (this::status.isInitialized)intent.putExtra("status",status)
            // RESULT_OK is set before finishing so the caller receives these extras.
            setResult(Activity.RESULT_OK, intent)
            finishAndAnimation(this@NewGiftFilterActivity)
        }
    }
}
