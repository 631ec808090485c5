/*
 * Builds form parameters for a paged store-list request, posts them through the shared network
 * manager and parses the JSON reply into a page of DeptBean for the attached view. deptList serves
 * a first page or a filtered search and may show a loading dialog. loadMore fetches later pages
 * without one and reports through separate view hooks. Both rely on parseData.
 */
package com.velvevo.business.common

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Description:门店列表
 */
class DeptListPresenter : BasePresenter<DeptListView>() {

    /**
     * 门店列表和搜索
     */
    fun deptList(url: String, condition: String? = "", pageIndex: Int = 1,
                 useStatus: String? = "", isShowDialog: Boolean = true,
                 successCallback: ((PageDataBean<DeptBean>) -> Unit)? = {}) {
        val map = hashMapOf<String, String>()
        // Null or empty filters are left out of the request, so the server sees no condition or
        // useStatus key at all; pageIndex is always sent.
        if (!condition.isNullOrEmpty()) {
            map.put("condition", condition)
        }
        map.put("pageIndex", pageIndex.toString())
        if (!useStatus.isNullOrEmpty()) {
            map.put("useStatus", useStatus)
        }
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(isShowDialog, activity) {
                override fun fail(t: Throwable?) {
                    super.fail(t)
                    mvpView.deptListFailure()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    val bean = parseData(result.toString())
                    mvpView.deptListSuccess(bean)
                    // The optional callback runs after the view has been told, and a null callback
                    // is skipped.
                    successCallback?.invoke(bean)
                }
            }
        )
    }

    /**
     * 门店列表  加载更多
     */
    fun loadMore(url: String, condition: String, pageIndex: Int) {
        val map = hashMapOf<String, String>()
        // Unlike deptList, the condition is sent even when empty, and the callback is built with
        // no dialog and no activity.
        map.put("condition", condition)
        map.put("pageIndex", pageIndex.toString())
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(false) {
                override fun fail(t: Throwable?) {
                    super.fail(t)
                    mvpView.loadFail()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    val bean = parseData(result.toString())
                    mvpView.loadSuccess(bean)
                }
            }
        )
    }

    private fun parseData(str: String): PageDataBean<DeptBean> {
        // The anonymous TypeToken subclass keeps the generic argument, so the parser gets
        // PageDataBean<DeptBean> rather than an erased type.
        val type = object : TypeToken<PageDataBean<DeptBean>>() {}.type
        return generateEntity(str, type)
    }
}
