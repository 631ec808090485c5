/*
 * Shows a paged, searchable list of business units and, once one is picked, records the choice and
 * opens the next screen. doTimeTask reads the intent and preferences, attaches the three
 * presenters, wires the search box and the list's refresh, load-more and reload actions, then
 * starts the first load. Every load goes through loadData, which asks for page pageIndex + 1.
 * Results come back in deptListSuccess, which replaces the shared list on page 1 and appends to it
 * otherwise. Tapping a row saves its code and calls selectDept, whose callback stores the unit
 * type and picks the destination.
 */
package com.erp.velvevo.velvevo.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.common.DeptBean
import com.velvevo.business.common.DeptListPresenter
import com.velvevo.business.common.DeptListView
import com.velvevo.business.common.LogoutPresenter
import com.velvevo.business.common.SelectDeptPresenter
import com.velvevo.business.common.SelectDeptView
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.jumpNewPageAndFinish
import com.velvevo.pub.util.jumpNewPageFromLeft
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.clearAllActivity
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_store.*

/**
 * 选择业务单位页面
 *
 * 第一页数据加载成功且有数据、没有搜索内容且有总部权限时，在列表顶部新增一条总部信息。
 * 点击总部则跳转至【总部工作台页面】；
 * 点击其他部门信息，有销售权限且是管理员则跳转【工作台页面】，否则跳转【DataMinAppActivity】。
 *
 * 从登录页进入时，点击返回按钮会退出登录并回到登录页。
 */
class StoreActivity : BaseActivity(),DeptListView,SelectDeptView {
    // Read from the intent in doTimeTask; when true, back logs out to the login page and picking a
    // non-head-office row also clears the activity stack.
    var isFromLoginActivity =false//是否从登录页进入
    // Read from preferences; when true, a head-office row may be put at the top of page 1.
    private var isShowHoData = false
    // Last page number the server reported; zero means the next loadData asks for page 1. For
    // example, after page 2 arrives, load-more asks for page 3.
    var pageIndex = 0
    private val deptListPresenter = DeptListPresenter()
    val selectDeptPresenter = SelectDeptPresenter()
    private val logoutPresenter = LogoutPresenter()
    // Backing list for the adapter; it is changed only in deptListSuccess, each time followed by a
    // notify call on the recycler.
    val list = ArrayList<DeptBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)
        toolbarStyle(0, "选择业务单位", null, null, null, true)
    }
    /**
     * 初始化变量
     */
    override fun doTimeTask() {
        isFromLoginActivity = intent.getBooleanExtra(BUNDLE_IS_FROM_LOGINACTIVITY, false)
        isShowHoData = getSharedPreBoolean("SP_LOGIN_IS_SHOW_STORE_ALL",false)
        deptListPresenter.attachView(this)
        selectDeptPresenter.attachView(this)
        logoutPresenter.attachView(this)

        // The adapter and list listeners are set up before the first load below.
        initRecycler()

        //用户输入搜索内容，点击软键盘确认键，隐藏软键盘，重新加载列表
        et_search.editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter sends both a down and an up event; only the down event runs the search, so
                // one press loads once, and returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        LogUtil_d("EditTextUtil", "OnKeyListener")
                        //隐藏软键盘
                        et_search.editText.hideKeyboard()
                        // Resetting to zero makes the search start at page 1, so deptListSuccess
                        // replaces the list rather than appending to it.
                        pageIndex = 0
                        loadData()
                        return true
                    }
                }
                return false
            }
        })
        // Clearing the search box reloads the list without a filter, from page 1.
        et_search.setClearListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //隐藏软键盘
                et_search.editText.hideKeyboard()
                pageIndex = 0
                loadData()
            }
        })

        //初始化列表数据/刷新的接口网络请求
        loadData()
    }


    /**
     * 加载业务单位列表
     */
    private fun loadData(isShowDialog: Boolean = true) {
        // The trimmed search text filters the list. The dialog flag defaults to true; refresh and
        // load-more pass false.
        deptListPresenter.deptList("https://api.example/fcbapp_v2/user/deptList/", et_search.editText.text.toString().trim(), pageIndex + 1, null,isShowDialog)
    }
    /**
     * 初始化列表
     */
    private fun initRecycler() {
        val adapter = object : CommonAdapter<DeptBean>(this, R.layout.recycler_item_store, null, list) {

            override fun convert(holder: ViewHolder?, t: DeptBean?, position: Int) {
                holder?.setText(R.id.item_code, t?.code)
                holder?.setText(R.id.item_name, t?.name)
                // Each row gets its own click handler, which captures that row's bean.
                holder?.setItemOnClickListener(View.OnClickListener {
                    putSharedPreString(
                        "store_code"
                        , t?.code!!)
                    selectDeptPresenter.selectDept("https://api.example/fcbapp_v2/user/selectDept/", t!!.id,true){
                        //设置用户类型
                        val deptType =t?.deptType?:"5"
                        putSharedPreString("store_type", deptType)
                        //判断是否是总部
                        if (t!!.id != "1001576085070235518") {
                            notifyReceivers("change_store")
                            if (isFromLoginActivity) {
                                //清理所有activity
                                clearAllActivity()
                            }
                            val isSellingBack = getSharedPreBoolean("isSelling", false)
                            val isSOAdmin = getSharedPreBoolean("isSOAdmin", false)
                            getSharedPreBoolean("o2oStatus", false)
                            // Both flags must be true to open MainActivity; otherwise
                            // DataMinAppActivity opens.
                            if (isSellingBack && isSOAdmin) {
                                jumpNewPageAndFinish(MainActivity::class.java)
                            }else{
                                jumpNewPageAndFinish(DataMinAppActivity::class.java)
                            }

                        } else {
                            notifyReceivers("change_all_store")
                            clearAllActivity()
                            jumpNewPageAndFinish(MainAllActivity::class.java)
                        }
                    }
                })
            }
        }

        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.recyclerView.addItemDecoration(LineLinearLayoutDecoration(16f, 16f))
        // Load-more asks for the next page without the dialog and keeps the current rows.
        recycler.setAdapter(adapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {

                loadData(false)
            }
        })
        // Reloading after a failure starts again from page 1.
        recycler.networkFail.setOnReloadListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pageIndex = 0
                loadData()
            }

        })

        recycler.isEnabled = true
        // Pull-to-refresh resets to page 1, so the whole list is replaced.
        recycler.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pageIndex = 0
                loadData(false)
            }

        })


    }

    override fun deptListSuccess(data: PageDataBean<DeptBean>) {
        val search =  et_search.editText.text.toString().trim()

        // The unit count is saved only for unfiltered results, so a search never overwrites the
        // stored total.
        if(search.isEmpty()) {
            putSharedPreString("store_numbers",data.dataCount.toString())
        }
        pageIndex = data.pageIndex
        // Page 1 replaces the whole list; any later page is appended.
        if (pageIndex == 1) {
            // An empty first page shows a toast only when there is search text.
            if(data.list.isEmpty()) {
                if(et_search.editText.text.toString().trim().isNotEmpty()) {
                    showToast("没有搜索到可以匹配的内容！")
                }
            }
            list.clear()
            list.addAll(data.list)
            //仅用户内容不为空，且没有搜索内容且有总部权限，则可以选择总店
            val headOffice =DeptBean("0      ", "总部",null,"1001576085070235518")
            // The head-office row is added only if page 1 has at least one unit, there is no
            // search text and the flag is on. For example, 3 units make a list of 4, with head
            // office at index 0.
            if (data.list.size > 0 && et_search.editText.text.toString().trim().isEmpty() && isShowHoData) { // 用户的店铺结果不为空且无搜索的内容
                list.add(0,headOffice)

            }
            pageIndex = data.pageIndex
            recycler.notifyDataSetChanged(data.totalPage, data.pageIndex)
        } else {
            // The old size is the position of the first new row. For example, 20 rows plus 10 new
            // ones are reported as an insert at 20 with a count of 10.
            val oldItemTotal = list.size
            val insertItem = data.list.size
            list.addAll(data.list)
            recycler.notifyItemRangeInserted(data.totalPage, data.pageIndex, oldItemTotal, insertItem)
        }
    }

    // Both failure callbacks pass the same failure state to the recycler.
    override fun deptListFailure() {
        recycler.failure(false)
    }

    override fun loadFail() {
        recycler.failure(false)
    }

    // The hardware back key goes through clickBack, so it follows the same login-page rule.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                clickBack()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }

    }

    override fun clickBack() {
        if (isFromLoginActivity) {
            // When opened from login, back logs out first; the callback opens LoginActivity and
            // closes this page.
            logoutPresenter.logout("https://api.example/fcbapp_v2/user/logOut/"){
                jumpNewPageFromLeft(LoginActivity::class.java)
                finish()
            }
        } else {
            super.clickBack()
        }
    }

    override fun onDestroy() {
        // Presenters are detached here so they no longer point at this finished activity.
        super.onDestroy()
        deptListPresenter.detachView()
        selectDeptPresenter.detachView()
        logoutPresenter.detachView()
    }
}
