package com.velvevo.business.common

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

/**
 * Description:门店列表
 */
interface DeptListView : BaseView {

    /**
     * 门店列表
     */
    fun deptListSuccess(data: PageDataBean<DeptBean>) {

    }

    /**
     * 门店列表  搜索
     */
    fun searchSuccess(data: PageDataBean<DeptBean>) {

    }

    /**
     * 门店列表  加载更多
     */
    fun loadSuccess(data: PageDataBean<DeptBean>) {

    }

    /**
     * 门店列表
     */
    fun deptListFailure() {

    }
    /**
     * 门店列表  加载更多
     */
    fun loadFail() {

    }
}
