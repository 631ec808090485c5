package com.erp.velvevo.velvevo.activity.data

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.erp.velvevo.velvevo.view.MyHorizontalScrollView
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.DataPresenter
import com.velvevo.business.erp.DataView
import com.velvevo.business.erp.SoSaleDetailBean
import com.velvevo.pub.util.parseDateToString
import kotlinx.android.synthetic.main.activity_data_main_sale_info_list.*
import java.text.DecimalFormat
import java.util.Calendar

/**
 * 销售情况: sales over a date range, summed by store, category (first or second level), brand or
 * product, as a table whose code/name column stays put while the figures scroll sideways under
 * the header. The header sorts the rows by a column.
 */
class DataMainSaleInfoListActivity : BaseActivity(), DataView {
    private val mDataPresenter = DataPresenter()
    /** Every bound row, so that a header scroll moves them all. */
    val mViewHolderList: MutableList<ViewHolder> = ArrayList()
    /** Every bound header cell, so that one sort icon can reset the others. */
    val mTopHolderList: MutableList<ViewHolder> = ArrayList()
    lateinit var mRightScrollAdapter: CommonAdapter<String>
    val format = DecimalFormat("0.00")
    /** 汇总方式: row 0 is groupType 1, row 1 (品类) 2 or 3 by level, row 2 is 4, row 3 is 5. */
    val mFilterList = listOf("门店", "品类", "品牌", "商品")
    var mDataFilterIndex = 0
    var isShowCategory = false
    var groupType = "1"
    /** Set by the date and grouping controls: the next loadDataAndReset drops the sort. */
    var isClickOther = false
    val mDateList = listOf("今日", "昨日", "本周", "本月", "上月")
    var mDateListIndex = 3
    private val mTopList = mutableListOf("销量", "销售额", "销售额占比", "毛利额", "毛利率")
    private val mDataList = ArrayList<SoSaleDetailBean>()
    private lateinit var mContentAdapter: DataMainSaleInfoListContentAdapter
    private var mSortIndex = -1
    private var mSortDesc = true
    private val mFilterPopupWindow by lazy {
        DataMainSaleInfoListFilterPopupWindow(this, this, R.layout.popup_window_data_filter, PopupWindow.OnDismissListener { rb_filter_choose.isChecked = false })
    }
    private val mDatePopupWindow by lazy {
        DateListPopupWindow(this, this, R.layout.popup_window_date_list, PopupWindow.OnDismissListener { rb_date_choose.isChecked = false })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_main_sale_info_list)
        toolbarStyle(TOOLBAR_BACK_TITLE, "销售情况", isClose = true)
        mDataPresenter.attachView(this)

        rv_top.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_top.setAdapter(TopScrollAdapter(this, this, R.layout.layout_item_top_scroll, null, mTopList))
        mContentAdapter = DataMainSaleInfoListContentAdapter(this, this, R.layout.recycler_item_data_sale_info, null, mDataList)
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.setAdapter(mContentAdapter)
        recycler.networkFail.setOnReloadListener(View.OnClickListener { loadDataAndReset() })
        // The header drives the rows: a row hands its touches to the header, whose offset every row takes.
        horScrollview.setScrollListener { x ->
            for (holder in mViewHolderList) holder.getView<MyHorizontalScrollView>(R.id.hor_item_scrollview).scrollTo(x, 0)
        }

        rb_filter_choose.text = "按" + mFilterList[0] + "汇总"
        rb_filter_choose.setOnClickListener { mFilterPopupWindow.showAsDropDown(rb_filter_choose, 0, 0) }
        rb_date_choose.setOnClickListener { mDatePopupWindow.showAsDropDown(rb_date_choose, 0, 0) }
        tv_date_start.setOnClickListener(StartDateClickListener(this))
        tv_date_end.setOnClickListener(EndDateClickListener(this))
        changeDate(mDateListIndex)
        loadDataAndReset()
    }

    /** Shows preset range position of mDateList in the date fields and the date button. */
    fun changeDate(position: Int) {
        mDateListIndex = position
        showPresetDateRange(position, mDateList, tv_date_start, tv_date_end, rb_date_choose)
    }

    /** Loads the table for the shown range and grouping; after another control than the header, unsorted. */
    fun loadDataAndReset() {
        if (isClickOther) {
            isClickOther = false
            mSortIndex = -1
            for (holder in mTopHolderList) holder.getView<VelveVoImageState>(R.id.scroll_iv).setCheck(false)
        }
        mDataPresenter.getSoSaleDetailList(begDate = tv_date_start.text.toString(), endDate = tv_date_end.text.toString(),
            groupType = groupType, pageSize = Int.MAX_VALUE, successCallback = {
                mDataList.clear()
                mDataList.addAll(it)
                sortData(mSortIndex, mSortDesc)
            }, failure = { recycler.failure(true) })
    }

    /** Orders the rows by figure column position (-1: as loaded), high to low when desc; "-" and blanks go last. */
    fun sortData(position: Int, desc: Boolean) {
        mSortIndex = position
        mSortDesc = desc
        if (position >= 0) {
            val value = { bean: SoSaleDetailBean -> bean.rightMoveDatas.getOrNull(position)?.toDoubleOrNull() }
            val valued = mDataList.filter { value(it) != null }.sortedBy { value(it) }
            val rest = mDataList.filter { value(it) == null }
            mDataList.clear()
            mDataList.addAll((if (desc) valued.reversed() else valued) + rest)
        }
        recycler.updateData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDataPresenter.detachView()
    }
}

/**
 * Shows the first and last day (yyyy-MM-dd) of preset range 今日, 昨日, 本周, 本月 or 上月 (position 0-4) in the
 * date fields and the range's name (of names) on the date button.
 */
internal fun showPresetDateRange(position: Int, names: List<String>, startView: TextView, endView: TextView, button: TextView) {
    val start = Calendar.getInstance()
    val end = Calendar.getInstance()
    when (position) {
        1 -> { start.add(Calendar.DAY_OF_MONTH, -1); end.add(Calendar.DAY_OF_MONTH, -1) }
        2 -> { start.firstDayOfWeek = Calendar.MONDAY; start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
        3 -> start.set(Calendar.DAY_OF_MONTH, 1)
        4 -> {
            start.add(Calendar.MONTH, -1); start.set(Calendar.DAY_OF_MONTH, 1)
            end.set(Calendar.DAY_OF_MONTH, 1); end.add(Calendar.DAY_OF_MONTH, -1)
        }
    }
    startView.text = parseDateToString(start.time, "yyyy-MM-dd")
    endView.text = parseDateToString(end.time, "yyyy-MM-dd")
    button.text = names[position]
}
