/*
 * Builds a sales dashboard screen. When the host activity is created, the fragment attaches itself
 * to two presenters, moves the title below the status bar, and wires its click and refresh
 * listeners. It then asks for the summary figures, the brand chart, the per-department rows and
 * the store list. Each presenter call takes a callback that writes straight into the views. The
 * chart data goes into a WebView page as a JavaScript call, so initChart must start loading that
 * page before loadEchart's callback runs. Pull-to-refresh reruns the three data loads. A
 * "change_all_store" message reloads only the summary.
 */
package com.erp.velvevo.velvevo.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.business.common.DeptListPresenter
import com.velvevo.business.common.DeptListView
import com.velvevo.business.erp.DataPresenter
import com.velvevo.business.erp.SaleBrandBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.getStatusHeight
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.data.DataMainSaleAnalyseActivity
import com.erp.velvevo.velvevo.activity.data.DataMainSaleInfoListActivity
import com.erp.velvevo.velvevo.activity.data.DataMainSaleTopActivity
import com.erp.velvevo.velvevo.activity.data.DataSaleInfoListActivity
import com.erp.velvevo.velvevo.activity.data.DataSaleReportActivity
import com.erp.velvevo.velvevo.activity.data.DataTargetListActivity
import com.erp.velvevo.velvevo.util.getBrandChartData
import com.erp.velvevo.velvevo.util.getDataAllRotate
import com.erp.velvevo.velvevo.util.setSpannableString
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.fragment_data_main.*
import kotlinx.android.synthetic.main.layout_sale_info.view.*
import kotlinx.android.synthetic.main.layout_sale_info_title.view.*

class DataAllFragment: VelveVoFragment(), DeptListView{
    private val mDataPresenter = DataPresenter()
    private val deptListPresenter = DeptListPresenter()
    private var soIds = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_data_main, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both presenters are attached before any load is started, so every callback below has a
        // view to report to.
        mDataPresenter.attachView(this)
        deptListPresenter.attachView(this)
        // On API 21 and above, the status bar height is added to the title's existing top margin.
        // For example, a 10 px margin and a 24 px bar give 34 px. setMargins also sets the left,
        // right and bottom margins to 0.
        if (Build.VERSION.SDK_INT >= 21) {
            val params = tv_title.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, params.topMargin + getStatusHeight(), 0, 0)
            tv_title.layoutParams = params
        }
        initListeners()
        initData()
    }

    // initChart runs first so the WebView begins loading its page. The chart request waits 200 ms
    // and goes out after the summary request. The summary load uses its default, which shows a
    // dialog on this first load.
    private fun initData() {
        initChart()
        soIds.add(getSharedPreString("sp_store_id",""))
        loadDataAll()
        Handler().postDelayed({
            loadEchart()
        },200)
        loadDataInfo()
        loadStoreList()
    }

    private fun loadStoreList() {
        // The callback caches the store count and the first store's name, id and code in shared
        // preferences. If the list is null or empty, only the count is written, and any earlier
        // first-store values stay as they were.
        deptListPresenter.deptList("https://app.example/fcbapp_v2/user/deptList/",null,0,"-1",false){
            putSharedPreString("store_numbers",it.dataCount.toString())
            if (it.list != null && it.list!!.size > 0) {
                putSharedPreString("store_first_name",it.list!![0].name)
                putSharedPreString("store_first_id",it.list!![0].id)
                putSharedPreString("store_code",it.list!![0].code)
            }
        }
    }

    private fun initListeners() {
        swipe_refresh.setColorSchemeResources(R.color.customer_blue)
        // Refresh reloads everything except the store list, with no dialogs. The spinner is
        // stopped by the loadDataAll or loadEchart callback, whichever returns first. loadDataInfo
        // never touches it.
        swipe_refresh.setOnRefreshListener {
            loadDataAll(false)
            loadEchart()
            loadDataInfo()
        }
        // Each entry opens its page through jumpNewPage, using the host activity cast to Context.
        data_fragment_main_sale_analyse.setOnClickListener{  // 销售简析
            jumpNewPage(activity as Context, DataMainSaleAnalyseActivity::class.java)
        }
        data_fragment_main_sale_info.setOnClickListener{  // 销售情况
            jumpNewPage(activity as Context, DataMainSaleInfoListActivity::class.java)
        }
        data_fragment_main_sale_top.setOnClickListener{  // 销售TOP排行
            jumpNewPage(activity as Context, DataMainSaleTopActivity::class.java)
        }
        data_fragment_store_report.setOnClickListener{  // 门店报表
            jumpNewPage(activity as Context, DataSaleReportActivity::class.java)
        }
        data_fragment_store_info.setOnClickListener{    // 门店信息
            jumpNewPage(activity as Context, DataSaleInfoListActivity::class.java)
        }
        data_target_check.setOnClickListener {          // 目标完成查询
            jumpNewPage(activity as Context, DataTargetListActivity::class.java)
        }
        toolbar_title_comments.setOnClickListener {
            // 说明
            createMsgDialog(activity as Context,"温馨提示",getString(R.string.data_comments),false)
        }
        data_fragment_store_state_operation.setOnClickListener {
            showToast("开发中...")
        }
        data_fragment_store_kind_sale.setOnClickListener {
            showToast("开发中...")
        }
        data_fragment_store_member_add.setOnClickListener {
            showToast("开发中...")
        }
        data_fragment_store_visitor_analyse.setOnClickListener {
            showToast("开发中...")
        }
        data_fragment_store_settle_analyse.setOnClickListener {
            showToast("开发中...")
        }
    }

    private fun initChart() {
        // JavaScript has to be on here, because loadEchart draws the chart by calling createChart
        // inside the loaded asset page through a javascript: URL.
        echart_show!!.settings.javaScriptEnabled = true
        echart_show.settings.javaScriptCanOpenWindowsAutomatically = true
        echart_show.settings.allowFileAccess = true
        echart_show.loadUrl("file:///android_asset/barlinechart.html")
    }

    // The callback first clears the refresh spinner. With a non-empty brand list, the header shows
    // the brand count (for example 5 brands gives TOP5), the chart replaces the placeholder image,
    // and three series are built. With an empty list, the placeholder image is shown instead.
    fun loadEchart(isShowDialog: Boolean = false) {
        mDataPresenter.getSaleBrand(isShowDialog) {
            if (swipe_refresh.isRefreshing) {
                swipe_refresh.isRefreshing = false
            }
            if (it.size > 0) {
                sale_echart_title_tv.text = "本月各品牌销售额、销量情况(TOP" + it.size + ")"
                echart_show.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                val saleList = ArrayList<SaleBrandBean>(it)
                val nameData = getBrandChartData(saleList)
                // The second argument picks the series: "1" for the sales amount and "2" for the
                // quantity.
                val amountData = getDataAllRotate(saleList,"1")
                val qtyData = getDataAllRotate(saleList,"2")
                // The helper results are spliced into the script text as they are, so they must
                // already be valid JavaScript literals. The two zeros are passed to createChart
                // unchanged.
                echart_show.loadUrl("javascript:createChart('bar','销售额(" +
                        "万元)',${amountData},${qtyData},0,0,${nameData});")
            } else {
                echart_show.visibility = View.GONE
                imageView.visibility = View.VISIBLE
            }
        }
    }

    // The table is rebuilt on every call. The container is cleared, the header row is added again,
    // and then one row is added for each department bean.
    fun loadDataInfo(isShowDialog: Boolean = false) {
        mDataPresenter.getSaleDept(isShowDialog) {
            val titleView = LayoutInflater.from(activity as Context).inflate(
                    R.layout.layout_sale_info_title, null)
            setSpannableString(activity as Context, titleView.sale_amount_tax, "含税销售\n金额(万元)")
            sale_info.removeAllViews()
            sale_info.addView(titleView)
            for ((index, bean) in it.withIndex()) {
                val rowView = LayoutInflater.from(activity as Context).inflate(
                        R.layout.layout_sale_info, null)
                // Rows alternate backgrounds by position: index 0 is white, index 1 is gray, index
                // 2 is white again, and so on.
                if (index % 2 == 0) {
                    rowView.layout_sale_info_cl.setBackgroundResource(R.color.white)
                }else {
                    rowView.layout_sale_info_cl.setBackgroundResource(R.color.customer_gray_5)
                }
                // A null deptCode becomes an empty string, so the cell then starts with a line
                // break followed by the name.
                rowView.sale_title.text = (bean.deptCode ?: "") + "\n" + bean.deptName
                rowView.sale_qty.text = bean.saleQty
                rowView.sale_amount.text = bean.saleTaxAmount
                rowView.sale_rate.text = bean.saleRatio
                sale_info.addView(rowView)
            }
        }
    }

    private fun loadDataAll(isShowDialog: Boolean = true) {
        mDataPresenter.getDataAll(isShowDialog){
            if (swipe_refresh.isRefreshing) {
                swipe_refresh.isRefreshing = false
            }
            // The "this month" tag is hidden when the amount is null or empty. A null amount shows
            // "--", while an empty one shows as blank text.
            current_month_data_tag.visibility = if (it.monthSaleAmount.isNullOrEmpty()) View.GONE else View.VISIBLE
            current_month_data.text = it.monthSaleAmount ?: "--"
            sale_last_year_iv.visibility = View.GONE
            // An empty or "-" ratio shows "--" with no arrow. Otherwise every "%" is removed and
            // the cleaned value is written back to the bean, then shown with one "%" added. For
            // example, "12.5%" becomes "12.5" and shows "12.5%" with the up arrow, "-3%" gives the
            // down arrow, and "0" hides the arrow.
            if (!it.sameRatio.isNullOrEmpty() && it.sameRatio != "-") {
                it.sameRatio = if (it.sameRatio.endsWith("%"))
                    it.sameRatio.replace("%","")
                else
                    it.sameRatio
                sale_last_year_data.text = it.sameRatio + "%"
                sale_last_year_iv.visibility = View.VISIBLE
                // The arrow is chosen by comparing the parsed number with zero, not by the text.
                if (it.sameRatio.toDouble() > 0) {
                    sale_last_year_iv.setImageResource(R.mipmap.data_fragment_sale_up)
                }else if (it.sameRatio.toDouble() < 0) {
                    sale_last_year_iv.setImageResource(R.mipmap.data_fragment_sale_down)
                }else {
                    sale_last_year_iv.visibility = View.GONE
                }
            }else {
                sale_last_year_data.setTextColor(resources.getColor(R.color.white))
                sale_last_year_data.text = "--"
                sale_last_year_iv.visibility = View.GONE
            }
            sale_before_iv.visibility = View.GONE
            // ringRatio goes through the same steps as sameRatio, driving sale_before_data and
            // sale_before_iv instead.
            if (!it.ringRatio.isNullOrEmpty() && it.ringRatio != "-") {
                it.ringRatio = if (it.ringRatio.endsWith("%"))
                    it.ringRatio.replace("%","")
                else
                    it.ringRatio
                sale_before_data.text = it.ringRatio + "%"
                sale_before_iv.visibility = View.VISIBLE
                if (it.ringRatio.toDouble() > 0) {
                    sale_before_iv.setImageResource(R.mipmap.data_fragment_sale_up)
                }else if (it.ringRatio.toDouble() < 0) {
                    sale_before_iv.setImageResource(R.mipmap.data_fragment_sale_down)
                }else {
                    sale_before_iv.visibility = View.GONE
                }
            }else {
                sale_before_data.setTextColor(resources.getColor(R.color.white))
                sale_before_data.text = "--"
                sale_before_iv.visibility = View.GONE
            }
        }
    }

    // Only "change_all_store" is acted on; any other type is ignored. It reloads just the summary,
    // with a dialog, and leaves the chart and department rows as they are.
    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        when(type) {
            "change_all_store" ->{
                //切换所有门店
                loadDataAll()
            }
        }
    }
}
