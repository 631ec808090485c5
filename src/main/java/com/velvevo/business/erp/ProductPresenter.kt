/*
 * Sends product-detail and collection requests through PUBLIC_NETWORK_MANAGER. Both detail calls
 * decode the reply into a ProductBean and hand it to proDetailSuccess, so the view cannot tell
 * which call answered, and both pass an empty failure handler. proCollection instead reads the raw
 * JSON reply. It decides from collectionId whether the product is now collected, then shows a
 * toast and notifies receivers.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import org.json.JSONObject

/**
 * Description:商品详情与收藏
 */
class ProductPresenter : BasePresenter<ProductView>() {

    /**
     * 商品详情：the reply's data goes to proDetailSuccess
     */
    fun proDetail(url: String, productId: String, dcId: String? = null, isShowDialog: Boolean = true) {
        val map = hashMapOf("productId" to productId)
        // dcId is added only when given, so a null dcId leaves the key out of the request.
        if (dcId != null) map["dcId"] = dcId
        PUBLIC_NETWORK_MANAGER.post(this, url, map,
            BeanCallback<ProductBean>(typeOf<ProductBean>(), { mvpView.proDetailSuccess(it) }, {}, isShowDialog, activity))
    }

    /**
     * 特殊活动商品详情：the product of an activity period (periodId, saleAttributeId) at dcId; the
     * reply's data goes to proDetailSuccess
     */
    fun proSCDetail(url: String, productId: String, dcId: String, periodId: String, saleAttributeId: String) {
        val map = hashMapOf("productId" to productId, "dcId" to dcId, "periodId" to periodId, "saleAttributeId" to saleAttributeId)
        PUBLIC_NETWORK_MANAGER.post(this, url, map,
            BeanCallback<ProductBean>(typeOf<ProductBean>(), { mvpView.proDetailSuccess(it) }, {}, true, activity))
    }

    /**
     * 收藏 / 取消收藏：the reply's collectionId ("0" or empty once cancelled) goes out as
     * collection_pro_success or cancel_pro_success
     */
    fun proCollection(url: String, productId: String, dcId: String?) {
        // Unlike proDetail, a null dcId is still sent here, as an empty string.
        val map = hashMapOf("productId" to productId, "dcId" to (dcId ?: ""))
        PUBLIC_NETWORK_MANAGER.post(this, url, map, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                // super dismisses the loading dialog before the reply is handled.
                super.successAny(result)
                val collectionId = result.optString("collectionId")
                // Both "0" and an empty or missing collectionId count as cancelled; "123" counts
                // as collected, shows 收藏成功 and sends collection_pro_success carrying "123".
                val collected = collectionId.isNotEmpty() && collectionId != "0"
                showToast(if (collected) "收藏成功" else "已取消收藏")
                // The collection id travels to receivers in the orderQty argument.
                notifyReceivers(if (collected) "collection_pro_success" else "cancel_pro_success", orderQty = collectionId)
            }
        })
    }
}
