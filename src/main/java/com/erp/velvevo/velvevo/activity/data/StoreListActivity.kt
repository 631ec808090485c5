/*
 * Lets the user search a server-paged department list and pick a store, which is broadcast rather
 * than returned as a result. Setup waits for doTimeTask, which attaches the presenter and
 * pre-fills the search box from the storeContent extra. It also wires Enter, clear, retry,
 * pull-to-refresh and load-more to loadData. Every request asks for page pageIndex + 1 with the
 * trimmed search text. deptListSuccess stores the returned page number and replaces the list on
 * page 1 or appends otherwise. A row tap sends select_store with the name and id, then goes back.
 */
package com.erp.velvevo.velvevo.activity.data

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.common.DeptBean
import com.velvevo.business.common.DeptListPresenter
import com.velvevo.business.common.DeptListView
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_store.*

/** 选择门店: a searchable, paged store list; a tap answers "select_store" (str = name, any = id) and closes. */
class StoreListActivity : BaseActivity(), DeptListView {
    private val deptListPresenter = DeptListPresenter()
    private val list = ArrayList<DeptBean>()
    // The last page received; resetting it to 0 makes the next loadData ask for page 1, whose
    // result replaces the list.
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)
        toolbarStyle(0, "选择门店", null, null, null, true)
    }

    override fun doTimeTask() {
        deptListPresenter.attachView(this)
        et_search.editText.setText(intent.getStringExtra("storeContent") ?: "")
        // Enter on key down hides the keyboard and reloads. Enter on key up is also consumed
        // (true) so it does nothing else, and every other key passes through.
        et_search.editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                et_search.editText.hideKeyboard()
                reload()
                true
            } else keyCode == KeyEvent.KEYCODE_ENTER
        }
        et_search.setClearListener(View.OnClickListener { reload() })
        val adapter = object : CommonAdapter<DeptBean>(this, R.layout.recycler_item_store, null, list) {
            override fun convert(holder: ViewHolder?, t: DeptBean?, position: Int) {
                holder?.setText(R.id.item_code, t?.code)
                holder?.setText(R.id.item_name, t?.name)
                holder?.setItemOnClickListener(View.OnClickListener {
                    notifyReceivers("select_store", orderQty = t!!.name, any = t.id)
                    clickBack()
                })
            }
        }
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.recyclerView.addItemDecoration(LineLinearLayoutDecoration(16f, 16f))
        recycler.setAdapter(adapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() = loadData(false)
        })
        recycler.networkFail.setOnReloadListener(View.OnClickListener { reload() })
        // Pull-to-refresh restarts from page 1 without the loading dialog.
        recycler.setOnRefreshListener { pageIndex = 0; loadData(false) }
        loadData()
    }

    private fun reload() {
        pageIndex = 0
        loadData()
    }

    private fun loadData(isShowDialog: Boolean = true) {
        deptListPresenter.deptList("https://api.example/fcbapp_v2/user/deptList/", et_search.editText.text.toString().trim(), pageIndex + 1, null, isShowDialog)
    }

    override fun deptListSuccess(data: PageDataBean<DeptBean>) {
        pageIndex = data.pageIndex
        if (pageIndex == 1) {
            // The no-match toast appears only for an empty first page with a non-blank search; an
            // empty list with no search text shows no toast.
            if (data.list.isEmpty() && et_search.editText.text.toString().trim().isNotEmpty()) {
                showToast("没有搜索到可以匹配的内容！")
            }
            list.clear()
            list.addAll(data.list)
            recycler.notifyDataSetChanged(data.totalPage, data.pageIndex)
        } else {
            // The size before the append is where the new rows start: with 20 held and 15
            // arriving, rows 20-34 are inserted.
            val oldItemTotal = list.size
            list.addAll(data.list)
            recycler.notifyItemRangeInserted(data.totalPage, data.pageIndex, oldItemTotal, data.list.size)
        }
    }

    override fun deptListFailure() {
        recycler.failure(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        deptListPresenter.detachView()
    }
}
