package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

/**
 * Description:配送退货
 */
class DeliveryReturnPresenter : BasePresenter<DeliveryReturnView>() {

    /**
     * 退货验收明细列表
     */
    fun accRetDetailList(url: String, pageIndex: Int, dcReturnCheckId: String, isShowDialog: Boolean = true) {
        val map = hashMapOf("pageIndex" to pageIndex.toString(), "dcReturnCheckId" to dcReturnCheckId)
        PUBLIC_NETWORK_MANAGER.post(this, url, map, AccRetDetailListCallback(this, isShowDialog, isShowDialog, activity!!))
    }

    /**
     * 退货申请明细列表
     */
    fun appRetDetailList(url: String, pageIndex: Int, id: String, isShowDialog: Boolean = true) {
        val map = hashMapOf("pageIndex" to pageIndex.toString(), "id" to id)
        PUBLIC_NETWORK_MANAGER.post(this, url, map, AppRetDetailListCallback(this, isShowDialog, isShowDialog, activity!!))
    }

    /**
     * 退货申请详情
     */
    fun applyReturnDetail(url: String, id: String) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("id" to id),
            object : NetworkCallbackImpl(true, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    mvpView.applyReturnDetailSuccess(generateEntity(result.toString(), AppRetDetailBean::class.java))
                }
            })
    }

    override fun releaseResource() {
        PUBLIC_NETWORK_MANAGER.cancelTag(this)
    }
}
