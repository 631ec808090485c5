/*
 * Sends two POST requests through PUBLIC_NETWORK_MANAGER, each with a string map, and hands the
 * parsed result to a caller-supplied lambda. The response arrives untyped, so each callback
 * converts it to JSON with Gson and parses that into the target bean. Only the success path is
 * handled here.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.NetworkCallback
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * pos端收款Presenter
 */
class PosCollectionPresenter : BasePresenter2() {
    /*
     * 获取对外销售收款单
     */
    fun getExternalDetail(url: String, id: String, success: ((ExternalBean) -> Unit)) {
        val map = HashMap<String, String>()
        // The id is the only request parameter.
        map["id"] = id
        PUBLIC_NETWORK_MANAGER.post(
            this,
            url,
            map,
            object : NetworkCallback(false, activity) {
                override fun successAny(any: Any?) {
                    val gson = Gson()
                    // Re-serializing and parsing turns the generic response structure into a typed
                    // ExternalBean.
                    success(gson.fromJson(gson.toJson(any), ExternalBean::class.java))
                }
            }
        )
    }

    /*
     * 获取优惠券列表
     */
    fun couponDetail(
        url: String,
        page: Int = 1,
        pageSize: Int = 20,
        status: String, isShowDialog: Boolean = true,
        success: ((PageDataBean<CouponPosBean>) -> Unit) = {}
    ) {
        val map = HashMap<String, String>()
        // The map holds only strings, so numbers are converted; the defaults request page 1 with
        // 20 items.
        map["pageIndex"] = page.toString()
        map["pageSize"] = pageSize.toString()
        map["status"] = status
        PUBLIC_NETWORK_MANAGER.post(
            this,
            url,
            map,
            object : NetworkCallback(isShowDialog, activity) {
                override fun successAny(any: Any?) {
                    // TypeToken keeps the CouponPosBean type argument, so list items are parsed as
                    // that bean.
                    val type = object : TypeToken<PageDataBean<CouponPosBean>>() {}.type
                    val gson = Gson()
                    val bean: PageDataBean<CouponPosBean> = gson.fromJson(gson.toJson(any), type)
                    // success defaults to a no-op, so callers may omit it.
                    success(bean)
                }
            }
        )
    }

}
