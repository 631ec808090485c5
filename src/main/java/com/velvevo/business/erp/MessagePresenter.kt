/*
 * Posts read-status changes and fetches unread counts from fixed endpoints, with the loading
 * dialog off for both.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import org.json.JSONObject

/**
 * Description:消息（未读数、已读）；结果只回到调用方的回调
 */
class MessagePresenter : BasePresenter2() {

    /**
     * 推送消息置为已读
     */
    fun changeMsgReadStatus(msgId: String, msgType: String) {
        val map = hashMapOf<String, String>()
        map.put("messageId", msgId)
        map.put("messageType", msgType)
        // Nothing is reported back, so the caller cannot tell whether the read mark was stored.
        PUBLIC_NETWORK_MANAGER.post(
            this, "https://api.example/fcbapp_v2/message/read/", map,
            NetworkCallbackImpl(false, activity)
        )
    }

    /**
     * 未读消息数：总数，系统消息，订单消息，活动消息，公告，到货通知，线上订单消息
     */
    fun getUnreadMsgTotalCount(success: (totalCount: Int, systemCount: Int, orderCount: Int,
                                         activityCount: Int, noticeCount: Int,
                                         arrivalNoticeCount: Int, onlineOrderCount: Int) -> Unit) {
        // The count request sends an empty parameter map.
        val map = hashMapOf<String, String>()
        PUBLIC_NETWORK_MANAGER.post(
            this, "https://api.example/fcbapp_v2/message/unread/count", map,
            object : NetworkCallbackImpl(false, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // optInt yields 0 for a field that is missing or not numeric, so an absent
                    // count shows as zero instead of failing. The seven values are passed in the
                    // same order as the lambda's parameters.
                    success(
                        result.optInt("totalCount"), result.optInt("systemCount"),
                        result.optInt("orderCount"), result.optInt("activityCount"),
                        result.optInt("noticeCount"), result.optInt("arrivalNoticeCount"),
                        result.optInt("onlineOrderCount")
                    )
                }
            }
        )
    }
}
