/*
 * Talks to the pre-order endpoints for PreOrderView. The detail and activity-list requests report
 * success or failure to the view, while head-office return and approval share postId and report
 * only to a caller lambda. Every request posts through PUBLIC_NETWORK_MANAGER with a
 * NetworkCallbackImpl subclass that runs the base handler first and then the presenter's own step.
 */
package com.velvevo.business.erp

import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

/** 预订单: detail, head-office return/approve and the list of pre-order activities. */
class PreOrderPresenter : BasePresenter<PreOrderView>() {

    /** 预订单详情 */
    fun preOrdDetail(url: String, id: String) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("id" to id), object : NetworkCallbackImpl(true, activity) {
            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.preOrdDetailFail()
            }

            // A reply with an error status ends the same way as a network failure, so the view has
            // a single failure path.
            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                super.successError(result, errorMsg, status)
                mvpView.preOrdDetailFail()
            }

            override fun successAny(result: JSONObject) {
                super.successAny(result)
                mvpView.preOrdDetailSuccess(generateEntity(result.toString(), PreOrdDetailBean::class.java))
            }
        })
    }

    /** 总部退回预订单 */
    fun preAllOrderReturn(url: String, id: String, successCallback: () -> Unit) = postId(url, id, successCallback)

    /** 总部审核预订单 */
    fun preAllOrderPass(url: String, id: String, successCallback: () -> Unit) = postId(url, id, successCallback)

    /**
     * Return and approval differ only in their URL; both send just the id.
     */
    private fun postId(url: String, id: String, successCallback: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("id" to id), object : NetworkCallbackImpl(true, activity) {
            override fun success() {
                super.success()
                successCallback()
            }

            // The caller's lambda is called from both success hooks of NetworkCallbackImpl.
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                successCallback()
            }
        })
    }

    /** 预订活动列表; page and pageSize are sent only when above 0 (0 asks for all). */
    fun preOrdActivity(url: String, pageIndex: Int = 0, pageSize: Int = 0, isShowDialog: Boolean) {
        val map = hashMapOf<String, String>()
        // For example, pageIndex 2 with the default pageSize 0 sends only pageIndex=2; with both
        // at 0 the map stays empty.
        if (pageIndex > 0) map["pageIndex"] = pageIndex.toString()
        if (pageSize > 0) map["pageSize"] = pageSize.toString()
        PUBLIC_NETWORK_MANAGER.post(this, url, map, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.preOrdActivityFail()
            }

            override fun successAny(result: JSONObject) {
                super.successAny(result)
                val type = object : TypeToken<PageDataBean<PreOrdActivityBean>>() {}.type
                // isShowDialog is returned with the page, so the view receives the same flag it
                // made the request with.
                mvpView.preOrdActivitySuccess(generateEntity(result.toString(), type), isShowDialog)
            }
        })
    }
}
