/*
 * Requests the logistics fee-reduction rules from the given URL with no parameters and hands the
 * parsed page of LessRuleBean to the view.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Description:配送订单（物流减免规则）
 */
class DeliveryOrderPresenter : BasePresenter<DeliveryOrderView>() {

    /**
     * 物流减免规则
     */
    fun lessRule(url: String) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf<String, String>(),
            object : NetworkCallbackImpl(true, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // A TypeToken subclass keeps the generic PageDataBean<LessRuleBean> type,
                    // which a plain class literal would lose to erasure.
                    val type = object : TypeToken<PageDataBean<LessRuleBean>>() {}.type
                    mvpView.lessRuleSuccess(generateEntity(result.toString(), type))
                }
            })
    }
}
