/*
 * Shows a paged list of recharge records, filtered by a start date, an end date and a creator
 * name, and reloads from page one whenever one of those filters changes. The dates default to
 * three months ago through today and are shown as yyyy.MM.dd. They are converted to yyyy-MM-dd
 * before each request. doTimeTask attaches the presenter, builds the adapter over the shared list
 * and starts the first load, and every later load goes through loadList. The isClickOther and
 * pageIndex fields together decide whether a request fetches the next page or starts again at page
 * one.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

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
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createDatePickerDialog
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.velvevo.velvevo.util.parseDateString
import com.erp.aq.yxx.R

/**
 * 充值列表(历史记录)
 */
class RechargePayHistoryActivity2 : BaseActivity(), RechargeView {
    private val rechargePresenter = RechargePresenter()

    /**
     * Set to true when a date or the creator name changes, or on pull-to-refresh, so that the next
     * loadList resets paging. The response callback clears it once a page arrives.
     */
    private var isClickOther = false
    /**
     * Backing data of the adapter. It is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private val list = arrayListOf<RechargeHistoryBean>()
    /**
     * Last page number reported by the server, and each request asks for pageIndex + 1. For
     * example, after page 2 has loaded, load-more asks for page 3. It starts at 0, so the first
     * request asks for page 1.
     */
    private var pageIndex = 0
    /**
     * Creator-name filter, empty until the filter screen returns one. It is sent to that screen
     * and with every list request.
     */
    private var createEmpName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_pay_history1)

        toolbarStyle(1, "充值记录", "筛选")

        initDate()

        initListener()
    }

    private fun initListener() {
        // Opens the filter screen with request code 1 and the current name under the key
        // creatUserName. The result comes back in onActivityResult.
        findViewById<TextView>(R.id.toolbar_text).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("creatUserName", createEmpName)
            jumpNewPageForResult(RechargeFilterActivity::class.java, bundle, 1)
        }
    }

    private fun initDate() {
        //设置时间
        findViewById<TextView>(R.id.account_time_end).text = getCurrentDate("yyyy.MM.dd")
        // The end-date picker gets the current start and end text. Its callback reloads only when
        // the picked date differs from the one shown, so picking the same date sends no request.
        findViewById<TextView>(R.id.account_time_end).setOnClickListener {
            //时间选择器
            createDatePickerDialog(this@RechargePayHistoryActivity2, "结束日期", true,
                    getCurrentDate(), true, findViewById<TextView>(R.id.account_time_start).text.toString(),
                    findViewById<TextView>(R.id.account_time_end).text.toString(),
                    listener = object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            if (findViewById<TextView>(R.id.account_time_end).text != msg) {
                                findViewById<TextView>(R.id.account_time_end).text = msg
                                isClickOther = true
                                loadList()
                            }
                        }
                    })
        }
        // The start date defaults to three months before today, in the same display pattern as the
        // end date.
        findViewById<TextView>(R.id.account_time_start).text = getLastThreeMonths("yyyy.MM.dd")
        // The start-date picker gets the current end date as an argument. As with the end date,
        // the list reloads from page 1 only on an actual change.
        findViewById<TextView>(R.id.account_time_start).setOnClickListener {
            //时间选择器
            createDatePickerDialog(this@RechargePayHistoryActivity2, "开始日期", true,
                    findViewById<TextView>(R.id.account_time_end).text.toString()
                    , currentDate = findViewById<TextView>(R.id.account_time_start).text.toString(),
                    listener = object : InputClickListener {
                        override fun onClick(msg: String, dialog: Dialog) {
                            if (findViewById<TextView>(R.id.account_time_start).text != msg) {
                                findViewById<TextView>(R.id.account_time_start).text = msg
                                isClickOther = true
                                loadList()
                            }
                        }
                    })
        }
    }

    override fun doTimeTask() {
        rechargePresenter.attachView(this)

        // Binds one record per row. Any null item throws. A payStatus of 0 shows as unpaid in red,
        // and every other value shows as paid in green.
        val myAdapter = object : CommonAdapter<RechargeHistoryBean>(this@RechargePayHistoryActivity2, R.layout.recycler_item_recharge_history1, null, list) {
            override fun convert(holder: ViewHolder?, t: RechargeHistoryBean?, position: Int) {
                holder?.setText(R.id.recharge_transfer_amount, formatMoney(this@RechargePayHistoryActivity2, t!!.chargeAmount))

                holder?.setText(R.id.recharge_create_time, t!!.payTime)
                holder?.setText(R.id.recharge_create_username, t!!.createEmpName)
                val rePayStatus = holder!!.getView<TextView>(R.id.recharge_transfer_status)
                if (t!!.payStatus == 0) {
                    rePayStatus.setBackgroundResource(R.drawable.shape_recharge_red)
                    rePayStatus.text = "未支付"
                } else {
                    rePayStatus.setBackgroundResource(R.drawable.shape_recharge_green)
                    rePayStatus.text = "已支付"
                }

                // payType may be a name or a code: "微信" or "1" selects WeChat, and "支付宝" or "2"
                // selects Alipay. Any other value gets the generic label and icon.
                if (t.payType.equals("微信") || t.payType.equals("1")) {
                    holder.setText(R.id.recharge_transfer_text, "微信充值：")
                    holder.setImageResource(R.id.recharge_money_iv, R.mipmap.recharge_history_weixin)

                } else if (t.payType.equals("支付宝") || t.payType.equals("2")) {
                    holder.setText(R.id.recharge_transfer_text, "支付宝充值：")
                    holder.setImageResource(R.id.recharge_money_iv, R.mipmap.recharge_history_zhifubao)

                } else {
                    holder.setText(R.id.recharge_transfer_text, "其他充值：")
                    holder.setImageResource(R.id.recharge_money_iv, R.mipmap.recharge_history_wangyin)
                }
            }
        }

        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.layoutManager = GridLayoutManager(this@RechargePayHistoryActivity2, 1)
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.addItemDecoration(SpaceGridLayoutDecoration(includeLeft = false, includeTop = false, includeRight = false))
        // Load-more runs without a dialog. isClickOther is normally false here, so the request
        // continues from the current page instead of restarting.
        findViewById<VelveVoRecyclerView>(R.id.recycler).setAdapter(myAdapter, loadMoreListener = object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadList(false)
            }
        })
        findViewById<VelveVoRecyclerView>(R.id.recycler).changeLoadMoreViewBg(R.color.white)
        // Retry after a network failure uses the default dialog. If the first load failed,
        // pageIndex is still 0, so the retry asks for page 1.
        findViewById<VelveVoRecyclerView>(R.id.recycler).networkFail.setOnReloadListener(onClickListener = View.OnClickListener {
            loadList()
        })
        findViewById<VelveVoRecyclerView>(R.id.recycler).isEnabled = true
        // Pull-to-refresh sets isClickOther, so the request restarts at page 1 without showing a
        // dialog.
        findViewById<VelveVoRecyclerView>(R.id.recycler).setOnRefreshListener(listener = object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                isClickOther = true
                loadList(false)
            }
        })

        // Initial load. pageIndex is 0, so this asks for page 1.
        loadList()
    }

    // 加载数据
    private fun loadList(isShowDailog: Boolean = true) {
        // Resetting to 0 makes the pageIndex + 1 below request page 1.
        if (isClickOther) {
            pageIndex = 0
        }

        rechargePresenter.rechageAllHistoryList(
                url = "https://api.example/fcbapp_v2/user/recharge/list/supply",
                startDate = findViewById<TextView>(R.id.account_time_start).text.toString().parseDateString("yyyy.MM.dd", "yyyy-MM-dd"),
                endDate = findViewById<TextView>(R.id.account_time_end).text.toString().parseDateString("yyyy.MM.dd", "yyyy-MM-dd"),
                creatEmpName = createEmpName,
                pageIndex = pageIndex + 1, isShowDialog = isShowDailog, listener = { pageDataBean ->
            pageIndex = pageDataBean.pageIndex
            isClickOther = false

            if (pageIndex == 1) {
                // The list is cleared only when page 1 arrives, so a refresh replaces the rows
                // instead of appending to them.
                list.clear()
            }

            val positionStart = list.size
            val itemCount = pageDataBean.datas.size
            pageDataBean.datas.forEach {
                // normalize payTime, falling back to createTime when it is missing
                val isEmpty: Boolean = it!!.payTime.isNullOrEmpty()
                // A payTime that is neither empty nor "-" gets ":00" appended so that it fits the
                // yyyy-MM-dd HH:mm:ss input pattern. Otherwise createTime is parsed with that same
                // pattern. Either way the stored value is rewritten as yyyy-MM-dd HH:mm, which
                // drops the seconds again.
                it.payTime = (if (!isEmpty && it.payTime != "-")
                    it.payTime + ":00" else it.createTime).parseDateString("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")
            }
            list.addAll(pageDataBean.datas)

            if (pageIndex == 1) {
                // Page 1 redraws everything. A later page notifies only the inserted range: with
                // 20 rows already shown and 20 new rows, positions 20 to 39 are inserted.
                findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged(pageDataBean.totalPage, pageIndex)
            } else {
                findViewById<VelveVoRecyclerView>(R.id.recycler).notifyItemRangeInserted(pageDataBean.totalPage, pageIndex, positionStart, itemCount)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Without result data, nothing changes and no reload happens.
        if (data == null)
            return

        // 筛选数据回调
        val stringExtra = data.getStringExtra("creatUserName")!!
        // Only a different name counts as a filter change. The reload below then starts again from
        // page 1.
        if (createEmpName != stringExtra) {
            isClickOther = true
            createEmpName = stringExtra
        }

        if (isClickOther) loadList()
    }
}
