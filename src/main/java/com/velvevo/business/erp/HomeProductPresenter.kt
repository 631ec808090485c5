/*
 * Fetches the home poster for the given app version and lets the user dismiss it. Both requests
 * run without a loading dialog, because each callback is built with false.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Description:首页
 */
class HomeProductPresenter : BasePresenter<HomeProductView>() {

    /**
     * 首页活动海报；没有海报时 data 为空，不回调
     */
    fun getMainEvent(url: String, version: String) {
        val map = hashMapOf<String, String>()
        map.put("version", version)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(false, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    val type = object : TypeToken<PosterBean>() {}.type
                    // The whole reply is parsed into a PosterBean and handed over without checking
                    // imageUrl or status, so the view decides whether to show it.
                    val bean: PosterBean = generateEntity(result.toString(), type)
                    mvpView.loadMainEventSuccess(bean)
                }
            }
        )
    }

    /**
     * 关闭海报，之后不再弹出
     */
    fun closePoster(url: String, posterId: String) {
        val map = hashMapOf<String, String>()
        map.put("posterId", posterId)
        // Only the request is sent; the plain callback reports nothing to the view.
        PUBLIC_NETWORK_MANAGER.post(this, url, map, NetworkCallbackImpl(false, activity))
    }
}
