/*
 * Lets the user pick stores from a paged, searchable list and returns their ids to the caller as a
 * comma-separated "fsoIds" extra with RESULT_OK. DeptListPresenter fetches the rows, and
 * deptListSuccess places them in `list`. Ticking a row or its check box writes that store into
 * selectedMap, keyed by code, and then refreshes the "selected" counter and the recycler. The
 * current store, read from shared preferences, is drawn grey and cannot be ticked. doTimeTask
 * attaches the presenters before the first load, and the confirm button asks for confirmation
 * before finishing.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.common.DeptBean
import com.velvevo.business.common.DeptListPresenter
import com.velvevo.business.common.DeptListView
import com.velvevo.business.common.SelectDeptView
import com.velvevo.business.erp.CouponPresenter
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createStoreSelect
import com.erp.aq.yxx.R

class CouponCopyStoreActivity : BaseActivity(), DeptListView, SelectDeptView {

    private val deptListPresenter = DeptListPresenter()
    private val couponPresenter = CouponPresenter()
    /**
     * Holds the page number last reported by the server. loadData requests pageIndex + 1, so
     * setting it to 0 makes the next load fetch page 1 again.
     */
    var pageIndex = 0
    /**
     * Rows whose id equals this value are disabled in the adapter, so the current store can never
     * enter selectedMap.
     */
    private var storeId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_copy_store)
        toolbarStyle(0, "复制", isShowBack = true)
        initListeners()
    }

    private fun initListeners() {
        // Because the checks below use else-if, isOffset wins when both extras are true. When both
        // are false, the layout's own title and the coupon wording are kept.
        isOffset = intent.getBooleanExtra("isOffset", false)
        isChilds = intent.getBooleanExtra("isChilds", false)
        storeId = getSharedPreString("sp_store_id", "")
        if (isOffset) {
            findViewById<TextView>(R.id.select_title).text = "选择需要复制该新客活动的门店"
        } else if (isChilds) {
            findViewById<TextView>(R.id.select_title).text = "选择需要复制该活动的门店"
        }

        findViewById<Button>(R.id.confirm).setOnClickListener {
            // Confirming with nothing selected only shows a toast, and no result is set.
            if (selectedMap.values.size == 0) {
                showToast("请选择门店")
                return@setOnClickListener
            }
            // Joins the ids of the selected stores, not their codes, with commas and then drops
            // the trailing comma. For example, ids 12 and 15 give "12,15".
            var str = ""
            for (item in selectedMap.values) {
                str += "${item.id},"
            }
            if (str.contains(",")) str = str.substring(0, str.length - 1)

            var tipStr = "家门店复制该抵价券？"
            if (isOffset) {
                tipStr = "家门店复制该门店新客活动？"
            } else if (isChilds) {
                tipStr = "家门店复制该活动？"
            }
            // The result is set only from the dialog's positive listener, so dismissing the dialog
            // leaves the screen open with the selection unchanged.
            createMsgDialog(this, "温馨提示",
                    "确定向${selectedMap.values.size}$tipStr", false, null, View.OnClickListener {
                val intent = Intent()
                intent.putExtra("fsoIds", str)
                setResult(Activity.RESULT_OK, intent)
                finishAndAnimation(this)
            })
        }

        findViewById<ConstraintLayout>(R.id.pro_select_cl).setOnClickListener {
            // The selected-store panel opens only when at least one store is ticked. It receives a
            // separate list built from selectedMap rather than the map itself.
            if (selectedMap.values.size > 0) {
                val targetList = ArrayList<DeptBean>()
                for (item in selectedMap.values) {
                    targetList.add(item)
                }
                // 两个回调行为相同：把选中的门店写回已选列表
                fun storeSelectListener(): InputClickListener = object : InputClickListener {
                    override fun onClick3(list: ArrayList<DeptBean>) {
                        // The dialog hands back the stores left in it: stores removed there are
                        // unticked here as well.
                        selectedMap.clear()
                        // All ticks are cleared first, so rows in the loaded list that are no
                        // longer in the returned list end up unticked. Each returned store is then
                        // matched by code against every loaded row.
                        this@CouponCopyStoreActivity.list.forEach { it.isSelect = false }
                        for (item in list) {
                            selectedMap[item.code] = item
                            for (checkItem in this@CouponCopyStoreActivity.list) {
                                if (item.code == checkItem.code) {
                                    checkItem.isSelect = true
                                }
                            }
                        }
                        updateBottomView()
                        findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
                    }
                }
                // A separate but identical listener object is built for each of the two callback
                // slots.
                createStoreSelect(this, targetList, storeSelectListener(), storeSelectListener())
            }
        }
    }


    /**
     * 初始化
     */
    override fun doTimeTask() {
        // The presenters are attached before the first request, so the success and failure
        // callbacks can reach this view.
        deptListPresenter.attachView(this)
        couponPresenter.attachView(this)
        initRecycler()

        // 搜索
        findViewById<VelveVoEditText>(R.id.et_search).editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    LogUtil_d("EditTextUtil", "OnKeyListener")
                    //隐藏键盘
                    hideKeyboard(findViewById<VelveVoEditText>(R.id.et_search).editText)
                    pageIndex = 0
                    loadData()
                    return@setOnKeyListener true
                }
            }
            false
        }
        // Clearing the field reloads from page 1. The keyword read in loadData is then empty.
        findViewById<VelveVoEditText>(R.id.et_search).setClearListener {
            //隐藏键盘
            hideKeyboard(findViewById<VelveVoEditText>(R.id.et_search).editText)
            pageIndex = 0
            loadData()
        }
        // Only the first load, plus the search and reload paths that use the default, shows the
        // loading dialog. Load-more and pull-to-refresh pass false.
        loadData(true)
    }

    private var isOffset = false
    private var isChilds = false

    /**
     * 加载数据
     */
    private fun loadData(isShowDialog: Boolean = true) {
        // The trimmed search text is sent as the keyword with the page after pageIndex.
        val keyWord = findViewById<VelveVoEditText>(R.id.et_search).editText.text.toString().trim()
        deptListPresenter.deptList(
                "https://api.example/fcbapp_v2/user/deptList/",
                keyWord,
                pageIndex + 1,
                null,
                isShowDialog,null)
    }

    // 门店列表
    val list = ArrayList<DeptBean>()

    /**
     * 初始化列表
     */
    private fun initRecycler() {
        // Binds each store row from `list`. The tick state comes from DeptBean.isSelect, which
        // deptListSuccess and the click handlers keep in step with selectedMap.
        val adapter = object : CommonAdapter<DeptBean>(this, R.layout.recycler_item_select_copy_store, null, list) {
            override fun convert(holder: ViewHolder?, t: DeptBean?, position: Int) {
                val check = holder!!.getView(R.id.store_select) as VelveVoImageState
                val itemAll = holder.getView(R.id.item_all) as ConstraintLayout
                holder.setText(R.id.item_code, t?.code)
                holder.setText(R.id.item_name, t?.name)
                // The current store is disabled and shown unchecked, and no listeners are attached
                // to its row in this branch.
                if (t!!.id == storeId) {
                    check.isEnabled = false
                    itemAll.isEnabled = false
                    check.setCheck(false)
                    holder.setTextColorRes(R.id.item_code, R.color.customer_gray)
                    holder.setTextColorRes(R.id.item_name, R.color.customer_gray)
                } else {
                    holder.setTextColorRes(R.id.item_code, R.color.tv_text_3)
                    holder.setTextColorRes(R.id.item_name, R.color.tv_text_3)
                    check.isEnabled = true
                    itemAll.isEnabled = true
                    check.setCheck(t.isSelect)
                    // Both the check box and the row click copy the new state into isSelect and
                    // selectedMap, then refresh the counter and the list.
                    check.setListener(object : VelveVoImageState.OnCheckedChangeListener {
                        override fun onCheckedChanged(isCheck: Boolean) {
                            t.isSelect = isCheck
                            if (t.isSelect) {
                                selectedMap[t.code] = t
                            } else {
                                selectedMap.remove(t.code)
                            }
                            updateBottomView()
                            findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
                        }
                    })

                    holder.setOnClickListener(R.id.item_all, View.OnClickListener {
                        t.isSelect = !t.isSelect
                        if (t.isSelect) {
                            selectedMap[t.code] = t
                        } else {
                            selectedMap.remove(t.code)
                        }
                        updateBottomView()
                        findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
                    })
                }

            }
        }

        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.layoutManager = LinearLayoutManager(this@CouponCopyStoreActivity)
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.addItemDecoration(LineLinearLayoutDecoration(leftPadding = 16f, rightPadding = 16f))
        // Load-more asks for page pageIndex + 1 without a dialog, appending through the else
        // branch of deptListSuccess.
        findViewById<VelveVoRecyclerView>(R.id.recycler).setAdapter(adapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        })

        // Retrying after a failure restarts from page 1.
        findViewById<VelveVoRecyclerView>(R.id.recycler).networkFail.setOnReloadListener(View.OnClickListener {
            pageIndex = 0
            loadData()
        })
        findViewById<VelveVoRecyclerView>(R.id.recycler).isEnabled = true
        // Pull-to-refresh restarts from page 1 without the loading dialog. The page-1 branch of
        // deptListSuccess then replaces the whole list.
        findViewById<VelveVoRecyclerView>(R.id.recycler).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pageIndex = 0
                loadData(false)
            }
        })
    }

    /**
     * Keyed by store code. The map is never cleared by searching or reloading, so a selection
     * persists across keywords and pages even when the ticked rows are not currently shown.
     */
    val selectedMap = ArrayMap<String, DeptBean>()

    fun updateBottomView() {
        // Shows how many stores are currently in selectedMap.
        findViewById<TextView>(R.id.select_num).text = "已选" + selectedMap.values.size + "个"
    }

    /**
     * 列表加载回调
     * @param data 分页数据
     */
    override fun deptListSuccess(data: PageDataBean<DeptBean>) {
        pageIndex = data.pageIndex
        data.list.forEach { it.isSelect = selectedMap.containsKey(it.code) }   // reloaded rows keep their ticks
        // Page 1 replaces the list. The "nothing found" toast appears only when the page is empty
        // and a keyword was entered, not for an empty unfiltered list.
        if (pageIndex == 1) {
            if (data.list.isEmpty() && findViewById<VelveVoEditText>(R.id.et_search).editText.text.toString().trim().isNotEmpty()) {
                showToast("没有搜索到可以匹配的内容！")
            }
            list.clear()
            list.addAll(data.list)
            pageIndex = data.pageIndex
            findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged(data.totalPage, data.pageIndex)
        } else {
            // Later pages are appended, and only the new range is reported. For example, 20
            // existing rows plus a 20-row page notify an insert of 20 rows starting at position
            // 20.
            val oldListSize = list.size
            val notifyCount = data.list.size
            list.addAll(data.list)
            findViewById<VelveVoRecyclerView>(R.id.recycler).notifyItemRangeInserted(data.totalPage, data.pageIndex, oldListSize, notifyCount)
        }
    }


    /**
     * 失败
     */
    override fun deptListFailure() {
        // Marks the recycler as failed with isEmpty false.
        findViewById<VelveVoRecyclerView>(R.id.recycler).failure(false)
    }


    /**
     * Applies the same failure display as deptListFailure.
     */
    override fun loadFail() {
        findViewById<VelveVoRecyclerView>(R.id.recycler).failure(isEmpty = false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the list presenter once the activity is destroyed.
        deptListPresenter.detachView()
    }


}
