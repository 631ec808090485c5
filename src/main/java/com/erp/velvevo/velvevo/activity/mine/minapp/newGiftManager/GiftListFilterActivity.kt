/*
 * Shows a filter form for a gift list, pre-filled from the launching Intent's extras, and hands
 * the chosen values back to the caller as an OK result. onCreate sets the layout, then initView
 * seeds the fields and views and wires the date and status pickers, then initListeners wires the
 * reset and submit buttons. The status row and its map are set up only when the "from" extra
 * equals "GifProjectListActivity", and every later status step repeats that check. The picked
 * status is kept in useStatus, while names and dates live only in the views.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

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
import com.velvevo.business.erp.DataView
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getCurrentDate
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.velvevo.velvevo.util.createWheelDialog
import com.erp.aq.yxx.R

/**
 * Implements DataView but overrides none of its members here.
 */
class GiftListFilterActivity : BaseActivity(), DataView{
    private var nickName = ""
    private var modifyName = ""
    private var startTime = ""
    private var endTime = ""
    private var from = ""
    /**
     * Holds a statusMap key, not the label shown in tv_status.
     */
    var useStatus = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_list_filter)
        toolbarStyle(0, "筛选", null, null, null, true)
        initView()
        initListeners()
    }

    private fun initView() {
        // Each of these extras must be present, or the !! throws and the screen fails to open.
        from = intent.getStringExtra("from")!!
        nickName = intent.getStringExtra("name")!!
        modifyName = intent.getStringExtra("modify")!!
        startTime = intent.getStringExtra("startTime")!!
        endTime = intent.getStringExtra("endTime")!!
        // useStatus is read only for this caller, so other callers need not send it.
        if (from == "GifProjectListActivity") {
            useStatus = intent.getStringExtra("useStatus")!!
        }
        if (from == "GifProjectListActivity") {
            findViewById<RelativeLayout>(R.id.rl_status).visibility = View.VISIBLE
            initStatus()
            // Shows the label for the incoming key.
            findViewById<TextView>(R.id.tv_status).text = statusMap[useStatus]
            findViewById<RelativeLayout>(R.id.rl_status).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The wheel starts at the index of the label currently shown, so reopening it
                    // lands on the last pick.
                    createWheelDialog(this@GiftListFilterActivity, statusMap.values.toTypedArray(), object : OnWheelClickedListener {
                        override fun onItemClicked(wheel: WheelView?, itemIndex: Int) {
                            // A LinkedHashMap keeps insertion order, so toList() lines up with
                            // values, and the wheel index picks the matching key. For example,
                            // index 2 gives key "1" and its label.
                            val list = statusMap.toList()
                            useStatus = list[itemIndex].first
                            findViewById<TextView>(R.id.tv_status).text = list[itemIndex].second
                        }

                    }, statusMap.values.indexOf(findViewById<TextView>(R.id.tv_status).text))
                }

            })
        }
        findViewById<VelveVoEditText>(R.id.nick_name).editText.setText(nickName)
        findViewById<VelveVoEditText>(R.id.member_code).editText.setText(modifyName)
        findViewById<TextView>(R.id.start_time).text = startTime
        findViewById<TextView>(R.id.end_time).text = endTime
        findViewById<TextView>(R.id.start_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both date texts are read when the view is clicked, not at setup, so each dialog
                // gets the latest pick from the other field.
                createDatePickerDialog(this@GiftListFilterActivity, "起始日期", true, findViewById<TextView>(R.id.end_time).text.toString(), false, null, findViewById<TextView>(R.id.start_time).text.toString(), "yyyy-MM-dd", object : InputClickListener {
                    override fun onClick(msg: String, dialog: Dialog) {
                        findViewById<TextView>(R.id.start_time).text = msg
                    }

                })
            }

        })
        findViewById<TextView>(R.id.end_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike the start picker, this one gets today's date from getCurrentDate() and
                // the current start_time text.
                createDatePickerDialog(this@GiftListFilterActivity, "结束日期", true, getCurrentDate(), true, findViewById<TextView>(R.id.start_time).text.toString(), findViewById<TextView>(R.id.end_time).text.toString(), "yyyy-MM-dd", object : InputClickListener {
                    override fun onClick(msg: String, dialog: Dialog) {
                        findViewById<TextView>(R.id.end_time).text = msg
                    }

                })
            }

        })
    }
    /**
     * Filled only by initStatus(), which runs only for the GifProjectListActivity caller. All uses
     * of the map sit behind the same check, so it is never touched while uninitialised.
     */
    private lateinit var statusMap : LinkedHashMap<String , String>
    /**
     * Insertion order here fixes the wheel's item order and the index-to-key mapping used above.
     */
    private fun initStatus() {
        statusMap = LinkedHashMap()
        statusMap!!.put("","全部")
        statusMap!!.put("0","在用")
        statusMap!!.put("1","停用")
    }

    private fun initListeners() {
        // Clears the views, which the submit button reads, and also the seed fields, so the two
        // stay in step.
        findViewById<Button>(R.id.resetting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<VelveVoEditText>(R.id.nick_name).editText.setText("")
                findViewById<VelveVoEditText>(R.id.member_code).editText.setText("")
                findViewById<TextView>(R.id.start_time).text = ""
                findViewById<TextView>(R.id.end_time).text = ""
                nickName = ""
                modifyName = ""
                startTime = ""
                endTime = ""
                // Sets the status back to the first map entry. Both the key and the label are
                // written, so they cannot drift apart.
                if (from == "GifProjectListActivity") {
                    useStatus = ""
                    findViewById<TextView>(R.id.tv_status).text = "全部"
                }
            }

        })
        // The result uses the same extra keys that initView() reads, so the caller can pass them
        // straight back in on the next visit. Values come from the views, not the fields, which
        // only seed the screen.
        findViewById<Button>(R.id.filter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("name", findViewById<VelveVoEditText>(R.id.nick_name).editText.text.toString())
                intent.putExtra("modify", findViewById<VelveVoEditText>(R.id.member_code).editText.text.toString())
                intent.putExtra("startTime", findViewById<TextView>(R.id.start_time).text.toString())
                intent.putExtra("endTime", findViewById<TextView>(R.id.end_time).text.toString())
                // Mirrors the read in initView, so useStatus is returned only to the caller that
                // sent it.
                if (from == "GifProjectListActivity") {
                    intent.putExtra("useStatus", useStatus)
                }
                // The result must be set before finishing, or the caller gets no data.
                setResult(Activity.RESULT_OK, intent)
                finishAndAnimation()
            }

        })
    }


}
