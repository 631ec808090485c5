package com.erp.velvevo.velvevo.activity.data

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.erp.velvevo.velvevo.view.MyHorizontalScrollView
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.BizdeptBean
import com.velvevo.business.erp.DataPresenter
import com.velvevo.business.erp.DataView
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import kotlinx.android.synthetic.main.activity_data_main_store_kind_sale.*

/**
 * 门店销售: every store's sales over a date range against the same period of last year and of last
 * month, as a table whose code/name column stays put while the figures scroll sideways between the
 * header and the bottom bar. The header asks the server for the rows sorted by a column.
 */
class DataMainStoreKindSaleActivity : BaseActivity(), DataView {
    private val mDataPresenter = DataPresenter()
    /** Every bound row, so that a header scroll moves them all. */
    val mViewHolderList: MutableList<ViewHolder> = ArrayList()
    lateinit var mRightScrollAdapter: CommonAdapter<String>
    val mDateList = mutableListOf("今日", "昨日", "本周", "本月", "上月")
    var mDateListIndex = 3
    private val mTopList = mutableListOf("销售额", "同期销售额", "同比", "上期销售额", "环比")
    private val mTopIconList = ArrayList<VelveVoImageState>()
    private val mDataList = ArrayList<BizdeptBean>()
    /** The sorted column ("" for the server's order) and "desc" or "asc". */
    private var mSortCondition = ""
    private var mSortValue = ""
    private val mDatePopupWindow by lazy {
        StoreKindSaleDatePopup(this, this, R.layout.popup_window_date_list,
            PopupWindow.OnDismissListener { rb_date_choose.isChecked = false })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_main_store_kind_sale)
        toolbarStyle(TOOLBAR_BACK_TITLE, "门店销售", isClose = true)
        mDataPresenter.attachView(this)

        rv_top.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_top.adapter = object : CommonAdapter<String>(this, R.layout.layout_item_top_scroll, null, mTopList) {
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                holder!!.setText(R.id.tv_right_scroll, t)
                val icon = holder.getView<VelveVoImageState>(R.id.scroll_iv)
                if (!mTopIconList.contains(icon)) mTopIconList.add(icon)
                holder.setOnClickListener(R.id.right_scroll_cl, View.OnClickListener { icon.performClick() })
                icon.setListener { isCheck ->
                    for (other in mTopIconList) if (other !== icon) other.setCheck(false)
                    mSortCondition = position.toString()
                    mSortValue = if (isCheck) "desc" else "asc"
                    loadData()
                }
            }
        }
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.setAdapter(StoreKindSaleContentAdapter(this, this, R.layout.recycler_item_data_store_kind, PUBLIC_IMAGE_LOADER, mDataList))
        recycler.networkFail.setOnReloadListener(View.OnClickListener { loadData() })
        // The header drives the rows; a row hands its touches to the header and the bottom bar.
        horScrollview.setScrollListener { x ->
            for (holder in mViewHolderList) holder.getView<MyHorizontalScrollView>(R.id.hor_item_scrollview).scrollTo(x, 0)
        }

        rb_date_choose.setOnClickListener { mDatePopupWindow.showAsDropDown(rb_date_choose, 0, 0) }
        tv_date_start.setOnClickListener(StoreKindSaleStartDateClickListener(this))
        tv_date_end.setOnClickListener(StoreKindSaleEndDateClickListener(this))
        changeDate(mDateListIndex)
        loadDataAndReset()
    }

    /** Shows preset range position of mDateList in the date fields and the date button. */
    fun changeDate(position: Int) {
        mDateListIndex = position
        showPresetDateRange(position, mDateList, tv_date_start, tv_date_end, rb_date_choose)
    }

    /** Loads the table for the shown range, in the server's order (the sort icons go back to unchecked). */
    fun loadDataAndReset() {
        mSortCondition = ""
        mSortValue = ""
        for (icon in mTopIconList) icon.setCheck(false)
        loadData()
    }

    private fun loadData() {
        mDataPresenter.getSoSaleList(begDate = tv_date_start.text.toString(), endDate = tv_date_end.text.toString(),
            sortCondition = mSortCondition, sortValue = mSortValue, successCallback = {
                mDataList.clear()
                mDataList.addAll(it.list)
                recycler.updateData()
            }, failure = { recycler.failure(true) })
    }

    override fun onDestroy() {
        super.onDestroy()
        mDataPresenter.detachView()
    }
}
