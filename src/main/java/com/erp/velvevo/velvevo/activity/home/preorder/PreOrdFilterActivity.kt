/*
 * Collects pre-order filter criteria from the calling screen, lets the user edit them, and returns
 * them as result extras. The "from" extra decides which lateinit fields initViews sets. Every
 * later step checks isInitialized on those same fields, so a field that was never set keeps its
 * section hidden and its key out of the result. The reserve activity list comes from
 * PreOrderPresenter: doTimeTask fetches it silently, showReserveWheel requests it with a dialog
 * when it is missing, and preOrdActivitySuccess caches it in reserveMap.
 */
package com.erp.velvevo.velvevo.activity.home.preorder

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.velvevo.business.erp.PreOrdActivityBean
import com.velvevo.business.erp.PreOrderPresenter
import com.velvevo.business.erp.PreOrderView
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastThreeMonths
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.velvevo.velvevo.util.createWheelDialog
import com.erp.velvevo.velvevo.util.initFilterEditText
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_pre_ord_filter.*

class PreOrdFilterActivity : BaseActivity(), PreOrderView {

    private val preOrderPresenter = PreOrderPresenter()

    // Each lateinit field here doubles as a flag. It is initialized only when the caller supplies
    // that criterion, and showing, resetting and returning a section all depend on that.
    private lateinit var from: String
    private lateinit var createEmpName: String
    private lateinit var preOrderCode: String
    private lateinit var begDate: String
    private lateinit var endDate: String
    private lateinit var reserveId: String         // 活动代码
    private lateinit var reserveName: String
    // Maps activity id to name in the order the server sent them, so wheel positions can be mapped
    // back to entries; it is built once, in preOrdActivitySuccess.
    private lateinit var reserveMap: LinkedHashMap<String, String>
    private lateinit var statusMap: LinkedHashMap<String, String>
    private var status: String = ""            // 审核状态

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_ord_filter)
        toolbarStyle(
                nav_icon = 1,
                toolbarText = "预订单筛选",
                rightIconText_1 = "重置",
                isClose = true
        )
        initViews()
        initListeners()
    }

    private fun initViews() {
        // A missing "from" extra, or any missing extra for the matched caller, throws here because
        // of !!. A "from" value that matches neither branch initializes nothing, so no section is
        // shown and the result carries only "status".
        from = intent.getStringExtra("from")!!
        when (from) {
            "PreOrdSendActivity" -> {
                createEmpName = intent.getStringExtra("createEmpName")!!
                preOrderCode = intent.getStringExtra("preOrderCode")!!
                begDate = intent.getStringExtra("begDate")!!
                endDate = intent.getStringExtra("endDate")!!
                reserveId = intent.getStringExtra("reserveId")!!
                reserveName = intent.getStringExtra("reserveName")!!
            }
            "PreOrdApplyActivity" -> {
                createEmpName = intent.getStringExtra("createEmpName")!!
                preOrderCode = intent.getStringExtra("preOrderCode")!!
                begDate = intent.getStringExtra("begDate")!!
                endDate = intent.getStringExtra("endDate")!!
            }
        }
        if (::createEmpName.isInitialized) {
            rl_name.visibility = View.VISIBLE
            initFilterEditText(pre_order_name, true)
            pre_order_name.editText.setText(createEmpName)
        }
        if (::preOrderCode.isInitialized) {
            rl_code.visibility = View.VISIBLE
            initFilterEditText(pre_order_code, true)
            pre_order_code.editText.setText(preOrderCode)
        }
        if (::begDate.isInitialized && ::endDate.isInitialized) {
            rl_time.visibility = View.VISIBLE
            pre_order_start_time.text = begDate
            pre_order_end_time.text = endDate
            if (from == "PreOrdSendActivity" || from == "PreOrdApplyActivity") {
                pre_order_start_time.setOnClickListener {
                    var dateText = pre_order_start_time.text.toString()
                    if (dateText.isEmpty()) {
                        dateText = getLastThreeMonths()
                    }
                    // The start can be no later than the end date chosen, or today when none is.
                    createDatePickerDialog(this@PreOrdFilterActivity, "开始日期", true,
                            pre_order_end_time.text.toString().ifEmpty { getCurrentDate() }, currentDate = dateText, format = "yyyy-MM-dd",
                            listener = object : InputClickListener {
                                override fun onClick(msg: String, dialog: Dialog) {
                                    pre_order_start_time.text = msg
                                    // Filling an empty end date with today gives the range both
                                    // ends as soon as a start is picked.
                                    if (pre_order_end_time.text.toString().isEmpty()) {
                                        pre_order_end_time.text = getCurrentDate()
                                    }
                                }
                            })
                }
                pre_order_end_time.setOnClickListener {
                    val dateTextStart = pre_order_start_time.text.toString()
                    var dateTextEnd = pre_order_end_time.text.toString()
                    // The picker opens on the current end date, or on today when none is chosen
                    // yet; the start date text and whether it is set are passed along with it.
                    createDatePickerDialog(this@PreOrdFilterActivity, "结束日期", true,
                            getCurrentDate(), dateTextStart.isNotEmpty(), pre_order_start_time.text.toString(),
                            if (dateTextEnd.isEmpty()) {
                                dateTextEnd = getCurrentDate()
                                dateTextEnd
                            } else {
                                dateTextEnd
                            }, "yyyy-MM-dd",
                            object : InputClickListener {
                                override fun onClick(msg: String, dialog: Dialog) {
                                    pre_order_end_time.text = msg
                                }
                            })
                }
            }
        }
        if (::reserveName.isInitialized) {
            rl_reserve.visibility = View.VISIBLE
            rl_reserve.setOnClickListener {
                showReserveWheel()
            }
            initFilterEditText(pre_order_activity)
            pre_order_activity.editText.setText(reserveName)
            pre_order_activity.editText.setOnClickListener {
                showReserveWheel()
            }
            // Clearing the field also clears the id, so the result sends both as empty strings
            // rather than a name-less stale id.
            pre_order_activity.setClearListener(View.OnClickListener {
                reserveName = ""
                reserveId = ""
            })
        }
    }

    private fun initStatus() {
        statusMap = linkedMapOf()
        statusMap.put("-1", "全部")
        statusMap.put("1", "未审核")
        statusMap.put("3", "已审核")
    }

    private fun initListeners() {
        // This is the reset button. It clears each section that exists in both its field and its
        // view, and leaves sections that were never initialized alone, so a reset cannot make them
        // appear in the result.
        toolbar_text.setOnClickListener {
            if (::createEmpName.isInitialized) {
                createEmpName = ""
                pre_order_name.editText.setText(createEmpName)
            }
            if (::preOrderCode.isInitialized) {
                preOrderCode = ""
                pre_order_code.editText.setText(preOrderCode)
            }
            if (::begDate.isInitialized && ::endDate.isInitialized) {
                begDate = ""
                endDate = ""
                pre_order_start_time.text = begDate
                pre_order_end_time.text = endDate
            }
            if (::reserveName.isInitialized) {
                reserveName = ""
                reserveId = ""
                pre_order_activity.editText.setText(reserveName)
            }
        }
        order_filter.setOnClickListener {
            val intent = Intent()
            // Name, code and dates are read from the views at submit time. The reserve pair comes
            // from the fields, because the wheel sets the id and the text box only shows the name.
            if (::createEmpName.isInitialized) {
                intent.putExtra("createEmpName", pre_order_name.editText.text.toString().trim())
            }
            if (::preOrderCode.isInitialized) {
                intent.putExtra("preOrderCode", pre_order_code.editText.text.toString().trim())
            }
            if (::begDate.isInitialized && ::endDate.isInitialized) {
                intent.putExtra("begDate", pre_order_start_time.text.toString())
                intent.putExtra("endDate", pre_order_end_time.text.toString())
            }
            if (::reserveName.isInitialized) {
                intent.putExtra("reserveId", reserveId)
                intent.putExtra("reserveName", reserveName)
            }
            intent.putExtra("status", status)
            setResult(Activity.RESULT_OK, intent)
            finishAndAnimation()
        }
    }

    override fun doTimeTask() {
        // The view is attached before the silent fetch, and isShowDialog false keeps that response
        // from opening the wheel.
        preOrderPresenter.attachView(this)
        preOrderPresenter.preOrdActivity("https://api.example/fcbapp_v2/reserve/list/", isShowDialog = false)
    }

    override fun preOrdActivitySuccess(pageDataBean: PageDataBean<PreOrdActivityBean>, isShowDialog: Boolean) {
        super.preOrdActivitySuccess(pageDataBean, isShowDialog)
        if (pageDataBean.list.isNotEmpty()) {
            // Only the first non-empty response builds the map; later responses reuse it. With
            // entries (7, "A"), (9, "B") and (7, "C"), the map ends as 7 to "C" and 9 to "B": a
            // repeated id keeps its first position and takes the last name.
            if (!::reserveMap.isInitialized) {
                reserveMap = linkedMapOf()
                pageDataBean.list.forEach {
                    reserveMap.put(it.id, it.name)
                }
            }
            // Only a user-triggered request (isShowDialog true) opens the wheel or shows the
            // empty-list toast, also when the silent prefetch filled the map first.
            if (isShowDialog) {
                showReserveWheel()
            }
        } else {
            if (isShowDialog) {
                showToast("目前没有预订活动")
            }
        }
    }

    /**
     * 显示预订活动选择器，活动列表未加载时先请求列表
     */
    private fun showReserveWheel() {
        if (::reserveMap.isInitialized) {
            if (reserveMap.size > 0) {
                // The last argument preselects the entry whose name equals the trimmed text in the
                // box.
                createWheelDialog(this@PreOrdFilterActivity, reserveMap.values.toTypedArray(), object : OnWheelClickedListener {
                    override fun onItemClicked(wheel: WheelView, itemIndex: Int) {
                        // This works because values and toList() both follow insertion order. With
                        // the map 7 to "A", 9 to "B", clicking index 1 sets reserveId "9" and
                        // reserveName "B".
                        val pair = reserveMap.toList()[itemIndex]
                        reserveId = pair.first
                        reserveName = pair.second
                        pre_order_activity.editText.setText(reserveName)
                    }
                }, reserveMap.values.indexOf(pre_order_activity.editText.text.toString().trim()))
            } else {
                // A loaded but empty map is requested again with isShowDialog true, so an empty
                // answer shows the toast instead of opening an empty wheel.
                preOrderPresenter.preOrdActivity("https://api.example/fcbapp_v2/reserve/list/", isShowDialog = true)
            }
        } else {
            // No list yet, because the silent fetch has not returned or came back empty.
            // Requesting with isShowDialog true makes the response open the wheel directly.
            preOrderPresenter.preOrdActivity("https://api.example/fcbapp_v2/reserve/list/", isShowDialog = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call made in doTimeTask.
        preOrderPresenter.detachView()
    }

}
