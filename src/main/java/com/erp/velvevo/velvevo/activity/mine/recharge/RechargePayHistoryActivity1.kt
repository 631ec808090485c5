/*
 * Shows a paged list of recharge payment records, filtered by a start date, an end date and a
 * creator name. onCreate sets up the toolbar, the two date fields and the filter button. When
 * doTimeTask runs, it attaches the presenter, binds an adapter over the shared list and makes the
 * first request. loadList sends the dates converted from yyyy.MM.dd to yyyy-MM-dd, plus
 * createEmpName and page pageIndex + 1. Its callback either replaces or appends rows, and any
 * change to a filter sets isClickOther so the next load starts again at page one.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.RechargeHistoryBean
import com.velvevo.business.erp.RechargePresenter
import com.velvevo.business.erp.RechargeView
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastThreeMonths
import com.velvevo.pub.util.jumpNewPageForResult
import com.erp.velvevo.velvevo.activity.bean.PageBean
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.velvevo.velvevo.util.parseDateString
import com.erp.aq.yxx.R

class RechargePayHistoryActivity1 : BaseActivity(), RechargeView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_pay_history1)
        toolbarStyle(1, "充值记录", "筛选")
        // initDate fills both date fields, and loadList reads them back as the query range.
        initDate()
        initListener()
    }

    private fun initListener() {
        // Opens RechargeFilterActivity with request code 1 and passes the current creator name;
        // the chosen name comes back through onActivityResult.
        findViewById<TextView>(R.id.toolbar_text).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("creatUserName", createEmpName)
            jumpNewPageForResult(RechargeFilterActivity::class.java,bundle,1)
        }
    }
    /**
     * Last page number reported by the server; 0 means nothing is loaded, because requests ask for
     * pageIndex + 1.
     */
    private var pageIndex = 0

    /**
     * Creator-name filter sent with every request; it stays empty until the filter screen returns
     * a name.
     */
    private var createEmpName =""

    /**
     * 日期设置
     */
    private fun initDate() {
        // The end date defaults to today in yyyy.MM.dd, the same pattern loadList parses, so the
        // two must stay in step.
        findViewById<TextView>(R.id.account_time_end).apply {
            text = getCurrentDate("yyyy.MM.dd")
            setOnClickListener {
                createDatePickerDialog(
                    this@RechargePayHistoryActivity1,
                    "结束日期",
                    true,
                    getCurrentDate(),
                    true,
                    this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_start).text.toString(),
                    this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_end).text.toString(),
                    listener = object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            // Reloads only when the picked end date differs, and the flag makes
                            // loadList restart from page one instead of appending rows from the
                            // old range.
                            if (this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_end).text != msg) {
                                this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_end).text = msg
                                isClickOther=true
                                loadList()
                            }
                        }
                    })
            }
        }
        // The start date defaults to the value from getLastThreeMonths, and the picker receives
        // the current end date text as a bound.
        findViewById<TextView>(R.id.account_time_start).apply {
            text = getLastThreeMonths("yyyy.MM.dd")
            setOnClickListener {
                createDatePickerDialog(
                    this@RechargePayHistoryActivity1,
                    "开始日期",
                    true,
                    this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_end).text.toString(),
                    currentDate = this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_start).text.toString(),
                    listener = object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            if (this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_start).text != msg) {
                                this@RechargePayHistoryActivity1.findViewById<TextView>(R.id.account_time_start).text = msg
                                isClickOther=true
                                loadList()
                            }
                        }
                    })
            }
        }
    }

    /**
     * The adapter and the loadList callback share list, so the callback mutates it in place and
     * then notifies the recycler.
     */
    private val rechargePresenter = RechargePresenter()
    private val list = arrayListOf<RechargeHistoryBean>()
    override fun doTimeTask() {
        rechargePresenter.attachView(this)

        val adapter = object : CommonAdapter<RechargeHistoryBean>(
            this,
            R.layout.recycler_item_recharge_history1,
            null,
            list
        ) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: ViewHolder?, t: RechargeHistoryBean?, position: Int) {
                holder?.setText(R.id.recharge_transfer_amount,formatMoney(this@RechargePayHistoryActivity1, t!!.chargeAmount))
                holder?.setText(R.id.recharge_create_time, t!!.payTime)
                holder?.setText(R.id.recharge_create_username, t!!.createEmpName)
                val tv_state = holder!!.getView<TextView>(R.id.recharge_create_state)
                // A payStatus of 0 is shown as unpaid; any other value, such as 1, is shown as
                // paid.
                if (t!!.payStatus == 0){
                    tv_state.setBackgroundResource(R.drawable.shape_recharge_red)
                    tv_state.text = "未支付"
                }else{
                    tv_state.setBackgroundResource(R.drawable.shape_recharge_green)
                    tv_state.text = "已支付"
                }
                // payType may arrive as a display name or as code "1" or "2"; any other value,
                // such as "3", gets the generic label and icon.
                if (t.payType.equals("微信") || t.payType.equals("1")) {
                    holder?.setText(R.id.recharge_money, "微信充值：")
                    holder?.setImageResource(R.id.recharge_money_iv,R.mipmap.recharge_history_weixin)
                } else if (t.payType.equals("支付宝") || t.payType.equals("2")){
                    holder?.setText(R.id.recharge_money, "支付宝充值：")
                    holder?.setImageResource(R.id.recharge_money_iv,R.mipmap.recharge_history_zhifubao)
                }else{
                    holder?.setText(R.id.recharge_money, "其他充值：")
                    holder?.setImageResource(R.id.recharge_money_iv,R.mipmap.recharge_history_wangyin)
                }
            }
        }
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.layoutManager = GridLayoutManager(this, 1)
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.addItemDecoration(
            SpaceGridLayoutDecoration(includeTop = false, includeBottom = false, includeLeft = false)
        )
        // Scrolling to the end requests the next page without a progress dialog.
        findViewById<VelveVoRecyclerView>(R.id.recycler).setAdapter(adapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadList(false)
            }
        })
        findViewById<VelveVoRecyclerView>(R.id.recycler).changeLoadMoreViewBg(R.color.white)
        findViewById<VelveVoRecyclerView>(R.id.recycler).networkFail.setOnReloadListener(onClickListener = View.OnClickListener {
            loadList()
        })
        findViewById<VelveVoRecyclerView>(R.id.recycler).isEnabled = true
        // Pull-to-refresh sets the flag, so the request goes back to page one, again without a
        // dialog.
        findViewById<VelveVoRecyclerView>(R.id.recycler).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                isClickOther=true
                loadList(false)
            }
        })
        loadList()
    }

    /**
     * Set whenever a date, the creator name or a refresh changes what should be shown; loadList
     * then resets pageIndex to 0, and the response callback clears it again.
     */
    var isClickOther:Boolean = false

    private fun loadList(isShowDialog: Boolean = true) {
        if (isClickOther)pageIndex = 0// 筛选条件变化后从第一页加载
        // Both dates are reformatted from the displayed pattern to yyyy-MM-dd. The page sent is
        // one past the last loaded page, e.g. after page 2 the load-more asks for 3.
        rechargePresenter.rechageAllHistoryList(
            "https://recharge.example/fcbapp_v2/user/recharge/list",
            parseDateString(
                findViewById<TextView>(R.id.account_time_start).text.toString(),
                "yyyy.MM.dd",
                "yyyy-MM-dd"
            ),
            parseDateString(
                findViewById<TextView>(R.id.account_time_end).text.toString(),
                "yyyy.MM.dd",
                "yyyy-MM-dd"
            ),
            createEmpName,
            pageIndex + 1, isShowDialog = isShowDialog
        ) { pageDataBean: PageBean<RechargeHistoryBean> ->
            pageIndex = pageDataBean.pageIndex
            isClickOther = false
            // Page one replaces the old rows; later pages are appended after them.
            if (pageIndex == 1) {
                list.clear()
            }
            // The insert range is captured before addAll: with 20 rows present and 10 arriving,
            // rows 20 to 29 are reported as inserted.
            val prePosition = list.size
            val count = pageDataBean.datas.size
            pageDataBean.datas.iterator().forEach {
                it!!.payTime = parseDateString(
                    if (!it.payTime.isNullOrEmpty()&&!it.payTime.equals("-")) {
                        it.payTime+":00"
                    }else{
                        it.createTime
                    },"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"
                )
            }
            list.addAll(pageDataBean.datas)
            // A first page triggers a full refresh; later pages notify only the inserted range.
            // Both calls pass totalPage and pageIndex.
            if (pageIndex == 1) {
                findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged(pageDataBean.totalPage, pageIndex)
            } else {
                findViewById<VelveVoRecyclerView>(R.id.recycler).notifyItemRangeInserted(pageDataBean.totalPage, pageIndex, prePosition, count)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned data is read, whatever the request or result code, and the creator name
        // extra is required.
        if (data != null) {
            data.getStringExtra("creatUserName")!!.apply {
                if (createEmpName != this) {
                    isClickOther = true
                    createEmpName = this
                }
                // Reloads from page one when the name changed, or when an earlier change is still
                // waiting for its response.
                if (isClickOther){
                    loadList(isShowDialog = true)
                }
            }
        }
    }
}
