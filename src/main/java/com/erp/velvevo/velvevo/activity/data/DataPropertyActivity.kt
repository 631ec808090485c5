/*
 * Lets the user pick a store property from a server-paged list and returns the pick to the caller
 * as an activity result. onCreate builds the list adapter, whose row tap sets RESULT_OK with
 * propertyName and propertyId and then finishes. It then loads page one, and the load-more wrapper
 * asks for each later page. Every request is for the page after pageIndex, and the callback either
 * replaces the list (page 1) or appends to it.
 */
package com.erp.velvevo.velvevo.activity.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.DataPresenter
import com.velvevo.business.erp.DataView
import com.velvevo.business.erp.PropertyBean
import kotlinx.android.synthetic.main.activity_data_property.*

/** 选择属性: the store properties, page by page; a tap returns propertyName and propertyId. */
class DataPropertyActivity : BaseActivity(), DataView {
    private val mDataPresenter = DataPresenter()
    private val list = ArrayList<PropertyBean>()
    // The last page received, 0 before any load, so the first request asks for page 1.
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_property)
        toolbarStyle(TOOLBAR_BACK_TITLE, "选择属性", isClose = true)
        mDataPresenter.attachView(this)
        val adapter = object : CommonAdapter<PropertyBean>(this, R.layout.popup_window_recycler_item_text, null, list) {
            override fun convert(holder: ViewHolder?, t: PropertyBean?, position: Int) {
                holder!!.setText(R.id.text, t!!.name)
                holder.setItemOnClickListener(View.OnClickListener {
                    setResult(Activity.RESULT_OK, Intent().putExtra("propertyName", t.name).putExtra("propertyId", t.id))
                    finish()
                })
            }
        }
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.recyclerView.addItemDecoration(LineLinearLayoutDecoration(16f, 16f))
        recycler.setAdapter(adapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() = loadData(false)
        })
        loadData(true)
    }

    private fun loadData(isShowDialog: Boolean) {
        // Only the first load from onCreate shows the loading dialog; load-more passes false.
        mDataPresenter.getProperty(pageIndex + 1, isShowDialog) {
            pageIndex = it.pageIndex
            // Taken before any clear, it is only used on append, where it is the first new row's
            // index: with 20 rows held and 20 arriving, rows 20-39 are inserted.
            val start = list.size
            if (pageIndex == 1) list.clear()
            list.addAll(it.list)
            if (pageIndex == 1) recycler.notifyDataSetChanged(it.totalPage, it.pageIndex)
            else recycler.notifyItemRangeInserted(it.totalPage, it.pageIndex, start, it.list.size)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mDataPresenter.detachView()
    }
}
