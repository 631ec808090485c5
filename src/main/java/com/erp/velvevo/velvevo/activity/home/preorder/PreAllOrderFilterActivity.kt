/*
 * Filter screen for pre-orders that reads the current criteria from the launching intent, shows
 * them in editable rows, and returns the edited values with RESULT_OK when the filter button is
 * tapped. The store comes back through receive under type select_store, the dates come from
 * date-picker dialogs, and the reservation activity comes from a wheel dialog fed by
 * PreOrderPresenter. The activity list is fetched silently in doTimeTask and cached in reserveMap.
 * If the wheel is opened before that list exists, a second request with isShowDialog true opens
 * the wheel from the success callback. Reset clears each row both on screen and in the fields.
 */
package com.erp.velvevo.velvevo.activity.home.preorder

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.velvevo.business.erp.PreOrdActivityBean
import com.velvevo.business.erp.PreOrderPresenter
import com.velvevo.business.erp.PreOrderView
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastThreeMonths
import com.velvevo.pub.util.getLastWeek
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.parseDateToString
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.data.StoreListActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.velvevo.velvevo.util.createWheelDialog
import com.erp.velvevo.velvevo.util.initFilterEditText
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_all_pre_order_filter.*

/**
 * 预订单筛选页面
 */

class PreAllOrderFilterActivity : BaseActivity(), PreOrderView {
    /**
     * 网络请求 presenter
     */
    private val preOrderPresenter = PreOrderPresenter()
    /**
     * 入口标志
     */
    private lateinit var from: String
    /**
     * 预约人姓名
     */
    private lateinit var createEmpName: String
    /**
     * 预约单号
     */
    private lateinit var preOrderCode: String
    /**
     * 所属仓库id
     */
    private lateinit var soId: String
    /**
     * 所属仓库name
     */
    private lateinit var soName: String
    /**
     * 起始日期
     */
    private lateinit var begDate: String
    /**
     * 结束日期
     */
    private lateinit var endDate: String
    /**
     * 预订单活动id
     */
    private lateinit var reserveId: String
    /**
     * 预订单活动name
     */
    private lateinit var reserveName: String
    /**
     * 审核状态
     */
    private var status = ""
    /**
     * 预订单活动列表
     */
    private lateinit var reserveMap: LinkedHashMap<String, String>
    /**
     * 状态map
     * -1、全部
     * 1、未审核
     * 3、已审核
     */
    private lateinit var statusMap: LinkedHashMap<String, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because the synthetic view references used
        // there resolve against it.
        setContentView(R.layout.activity_all_pre_order_filter)
        toolbarStyle(1, "预订单筛选", "重置", null, null, true, null)
        initViews()
        initListeners()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // Every extra is read with !!, so a missing one throws here. Once this block finishes,
        // every lateinit field is set, and each isInitialized check below finds it set.
        soId = intent.getStringExtra("storeId")!!
        soName = intent.getStringExtra("storeName")!!
        createEmpName = intent.getStringExtra("createEmpName")!!
        preOrderCode = intent.getStringExtra("preOrderCode")!!
        begDate = intent.getStringExtra("begDate")!!
        endDate = intent.getStringExtra("endDate")!!
        reserveId = intent.getStringExtra("reserveId")!!
        reserveName = intent.getStringExtra("reserveName")!!
        // Nothing on this screen edits status. It only steers the reset, where "2" restores a
        // one-week range, and it is echoed back unchanged in the result.
        status = intent.getStringExtra("status")!!

        //预定人姓名
        if (this@PreAllOrderFilterActivity::createEmpName.isInitialized) {
            rl_name.visibility = View.VISIBLE
            initFilterEditText(pre_order_name, true)
            pre_order_name.editText.setText(this@PreAllOrderFilterActivity.createEmpName)
        }
        //预订单号
        if (this@PreAllOrderFilterActivity::preOrderCode.isInitialized) {
            rl_code.visibility = View.VISIBLE
            initFilterEditText(pre_order_code, true)
            pre_order_code.editText.setText(this@PreAllOrderFilterActivity.preOrderCode)
        }
        //所属仓库
        if (this@PreAllOrderFilterActivity::soId.isInitialized) {
            rl_store.visibility = View.VISIBLE
            // The row and its text field both open the same store list, so a tap anywhere on the
            // row works; the chosen store is applied in receive.
            rl_store.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putString("storeContent", "")
                    bundle.putBoolean("isShowRightBar", true)
                    jumpNewPage(this@PreAllOrderFilterActivity, StoreListActivity::class.java, bundle)
                }
            })
            stock_name.editText.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putString("storeContent", "")
                    bundle.putBoolean("isShowRightBar", true)
                    jumpNewPage(this@PreAllOrderFilterActivity, StoreListActivity::class.java, bundle)
                }
            })
            initFilterEditText(stock_name)
            stock_name.editText.setText(this@PreAllOrderFilterActivity.soName)
            // Clearing drops both id and name, so the result carries empty store values instead of
            // the previous store.
            stock_name.setClearListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    soId = ""
                    soName = ""
                }
            })
        }
        //预约起始日期与结束日期
        if (this@PreAllOrderFilterActivity::begDate.isInitialized && this@PreAllOrderFilterActivity::endDate.isInitialized) {
            rl_time.visibility = View.VISIBLE
            // Dates are shown exactly as passed in and may be empty; the pickers below handle the
            // empty case.
            pre_order_start_time.text = this@PreAllOrderFilterActivity.begDate
            pre_order_end_time.text = this@PreAllOrderFilterActivity.endDate
            //选择起始日期
            pre_order_start_time.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    // With no start date yet, the picker opens three months before today,
                    // formatted as yyyy.MM.dd to match the stored dates.
                    val string = pre_order_start_time.text.toString()
                    var startTime = string
                    if (string.isEmpty()) startTime = getLastThreeMonths("yyyy.MM.dd")
                    // The end-date text, or today when it is empty, is passed along with the start
                    // so the picker has the other end of the range.
                    createDatePickerDialog(this@PreAllOrderFilterActivity, "开始日期", true, pre_order_end_time.text.toString().ifEmpty { getCurrentDate() }, false, null, startTime, null, object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            pre_order_start_time.text = msg
                            // Picking a start fills an empty end with today, so the range is never
                            // left half-set.
                            if (pre_order_end_time.text.toString().isEmpty()) {
                                pre_order_end_time.text = getCurrentDate()
                            }
                        }
                    })
                }
            })
            //选择结束日期
            pre_order_end_time.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    val startTime = pre_order_start_time.text.toString()
                    val endTime = pre_order_end_time.text.toString()
                    // The picker receives today, whether a start exists, and the start text
                    // itself; it opens on the current end date, or on today when none is set.
                    createDatePickerDialog(this@PreAllOrderFilterActivity, "结束日期", true, getCurrentDate(), startTime.isNotEmpty(), pre_order_start_time.text.toString(), if (endTime.isNotEmpty()) endTime else getCurrentDate(), null, object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            pre_order_end_time.text = msg
                        }
                    })
                }
            })
        }
        //预订单活动名称
        if (this@PreAllOrderFilterActivity::reserveName.isInitialized) {
            rl_reserve.visibility = View.VISIBLE
            // As with the store row, both the row and its text field open the reservation wheel.
            rl_reserve.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    showReserveWheel()
                }
            })
            initFilterEditText(pre_order_activity)
            pre_order_activity.editText.setText(this@PreAllOrderFilterActivity.reserveName)
            pre_order_activity.editText.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    showReserveWheel()
                }
            })
            // Clearing empties both name and id, so the filter returns no reservation activity.
            pre_order_activity.setClearListener(object :OnClickListener{
                override fun onClick(v: View?) {
                    reserveName = ""
                    reserveId = ""
                }
            })
        }
    }

    // LinkedHashMap keeps insertion order, so iteration yields -1, 1, 3 in that order.
    private fun initStatus() {
        statusMap = LinkedHashMap()
        statusMap["-1"] = "全部"
        statusMap["1"] = "未审核"
        statusMap["3"] = "已审核"
    }

    /**
     * 页面事件体
     */
    private fun initListeners() {
        //重置
        toolbar_text.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                // Reset clears each row in both the field and the view, so a later filter tap
                // returns the cleared values.
                if (this@PreAllOrderFilterActivity::createEmpName.isInitialized) {
                    this@PreAllOrderFilterActivity.createEmpName = ""
                    pre_order_name.editText.setText(this@PreAllOrderFilterActivity.createEmpName)
                }
                if (this@PreAllOrderFilterActivity::preOrderCode.isInitialized) {
                    this@PreAllOrderFilterActivity.preOrderCode = ""
                    pre_order_code.editText.setText(this@PreAllOrderFilterActivity.preOrderCode)
                }
                if (this@PreAllOrderFilterActivity::begDate.isInitialized && this@PreAllOrderFilterActivity::endDate.isInitialized) {
                    // Status "2" resets to a range from one week ago to today. Any other status,
                    // such as "1", leaves both date texts blank.
                    if (status == "2") {
                        begDate = getLastWeek("yyyy.MM.dd")
                        endDate = parseDateToString(null, "yyyy.MM.dd")
                    } else {
                        this@PreAllOrderFilterActivity.begDate = ""
                        this@PreAllOrderFilterActivity.endDate = ""
                    }
                    pre_order_start_time.text = this@PreAllOrderFilterActivity.begDate
                    pre_order_end_time.text = this@PreAllOrderFilterActivity.endDate
                }
                if (this@PreAllOrderFilterActivity::reserveName.isInitialized) {
                    this@PreAllOrderFilterActivity.reserveName = ""
                    this@PreAllOrderFilterActivity.reserveId = ""
                    pre_order_activity.editText.setText(this@PreAllOrderFilterActivity.reserveName)
                }
                // Store state is cleared together with its text, matching what the store clear
                // listener does.
                if (this@PreAllOrderFilterActivity::soName.isInitialized) {
                    soName = ""
                    soId = ""
                    stock_name.editText.setText("")
                }
            }
        })
        //筛选
        order_filter.setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent()
                // Name and code are read from the edit texts and trimmed, so typed edits count
                // even though the fields were only set at startup.
                if (this@PreAllOrderFilterActivity::createEmpName.isInitialized) intent.putExtra("createEmpName", pre_order_name.editText.text.toString().trim())
                if (this@PreAllOrderFilterActivity::preOrderCode.isInitialized) intent.putExtra("preOrderCode", pre_order_code.editText.text.toString().trim())
                if (this@PreAllOrderFilterActivity::begDate.isInitialized && this@PreAllOrderFilterActivity::endDate.isInitialized) {
                    // Dates are taken from the TextViews rather than begDate/endDate, because the
                    // pickers write only to the views.
                    intent.putExtra("begDate", pre_order_start_time.text.toString())
                    intent.putExtra("endDate", pre_order_end_time.text.toString())
                }
                if (this@PreAllOrderFilterActivity::reserveName.isInitialized) {
                    // Reservation and store values come from the fields. The wheel, the clear
                    // listeners, reset and receive keep these fields in step with the visible
                    // text.
                    intent.putExtra("reserveId", reserveId)
                    intent.putExtra("reserveName", this@PreAllOrderFilterActivity.reserveName)
                }
                if (this@PreAllOrderFilterActivity::soName.isInitialized) {
                    intent.putExtra("storeId", soId)
                    intent.putExtra("storeName", soName)
                }
                // Status is added unconditionally, so the caller always gets it back.
                intent.putExtra("status", status)
                LogUtil_d("=================", "soId:" + soId)
                LogUtil_d("=================", "soName:" + soName)
                // The result must be set before finishing so the caller receives it.
                setResult(Activity.RESULT_OK, intent)
                finishAndAnimation(this@PreAllOrderFilterActivity)
            }

        })
    }

    /**
     * 获取预订单活动列表
     */
    override fun doTimeTask() {
        // The activity is attached as the view for preOrdActivitySuccess. The request passes
        // false, so a successful prefetch only fills reserveMap and opens no wheel.
        preOrderPresenter.attachView(this)
        preOrderPresenter.preOrdActivity("https://api.example/app_v2/reserve/ho/list/", 0, 0, false)
    }

    /**
     * 预订单活动列表回调
     */
    override fun preOrdActivitySuccess(pageDataBean: PageDataBean<PreOrdActivityBean>, isShowDialog: Boolean) {
        super.preOrdActivitySuccess(pageDataBean, isShowDialog)
        if (!pageDataBean.list.isEmpty()) {
            // The map is built only from the first non-empty response; later responses leave the
            // cached list as it is.
            if (!this::reserveMap.isInitialized) {
                reserveMap = LinkedHashMap()
                for (bean in pageDataBean.list) {
                    // LinkedHashMap keeps server order, so wheel indices match
                    // reserveMap.toList(). A repeated id replaces the name but keeps its first
                    // position.
                    reserveMap.put(bean.id, bean.name)
                }
            }
            // Only a fetch started from showReserveWheel passes true, and it opens the wheel even
            // when the silent prefetch in doTimeTask filled the map first.
            if (isShowDialog) showReserveWheel()
        } else {
            // The empty-list toast appears only for a fetch the user triggered, not for the silent
            // prefetch.
            if (isShowDialog)
                showToast("目前没有预订活动")
        }
    }

    /**
     * 显示预订单活动选择框，无活动数据时先请求
     */
    private fun showReserveWheel() {
        // With no cached activities, this only starts a fetch, and the success callback reopens
        // the wheel. The wheel is not shown on this tap.
        if (!this::reserveMap.isInitialized || reserveMap.size <= 0) {
            preOrderPresenter.preOrdActivity("https://api.example/app_v2/reserve/ho/list/", 0, 0, true)
        } else {
            // Names are shown in map order, and the wheel starts at the index of the currently
            // shown name, or -1 when the text matches none.
            createWheelDialog(this, reserveMap.values.toTypedArray(), object : OnWheelClickedListener {
                override fun onItemClicked(wheel: WheelView, itemIndex: Int) {
                    // The tapped index is mapped back to its id through the same order; for
                    // example, with entries 7→A and 9→B, index 1 yields id "9" and name "B".
                    val pair = reserveMap.toList().get(itemIndex)
                    reserveId = pair.first
                    reserveName = pair.second
                    pre_order_activity.editText.setText(reserveName)
                }

            }, reserveMap.values.indexOf(pre_order_activity.editText.text.toString().trim()))
        }
    }

    /**
     * 选择仓库回调
     */
    override fun receive(type: String, list: MutableList<String>?, str: String, index: Int, any: Any?) {
        super.receive(type, list, str, index, any)
        when (type) {
            "select_store" -> {
                // The store id arrives in the untyped any argument. Anything that is not a String
                // becomes an empty id, while the name is still taken from str.
                soId = if (any is String) "$any" else ""
                soName = str
                stock_name.editText.setText(soName)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from holding this activity after it is destroyed.
        preOrderPresenter.detachView()
    }
}
