/*
 * Sends the delivery cart's requests: listing, selecting, deleting, settling, arrival notices and
 * special-activity quantities. Each request goes through PUBLIC_NETWORK_MANAGER with a
 * NetworkCallbackImpl built from the presenter's activity. Results go back through lambdas rather
 * than CartView. Deletes and placed orders broadcast a reload with CartRefreshNotifier. The
 * special cart count is kept in shared preferences and announced with notifyReceivers.
 */
package com.velvevo.business.erp

import com.erp.velvevo.velvevo.base.CART_LIST
import com.erp.velvevo.velvevo.base.CART_SELECT
import com.erp.velvevo.velvevo.base.CART_SELECT_CANCEL
import com.erp.velvevo.velvevo.fragment.cart.CartRefreshNotifier
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.showToast
import org.json.JSONObject

/**
 * Description:配送购物车（列表、勾选、删除、结算）
 */
class CartPresenter : BasePresenter<CartView>() {

    /**
     * 购物车列表：rows of the cart, a set as one row holding its goods in productSetList
     */
    fun deliveryCartList(success: (ArrayList<ProductBean>) -> Unit, failure: () -> Unit) {
        // Sent without a dialog. A transport failure and an error reply both end in the same
        // failure lambda.
        PUBLIC_NETWORK_MANAGER.post(
            this, CART_LIST, hashMapOf(),
            object : NetworkCallbackImpl(false, activity) {
                override fun fail(t: Throwable?) {
                    super.fail(t)
                    failure()
                }

                override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                    super.successError(result, errorMsg, status)
                    failure()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    val type = object : TypeToken<ArrayList<ProductBean>>() {}.type
                    // A reply without a list array parses as an empty list, so success always
                    // receives a list.
                    success(generateEntity(result.optJSONArray("list")?.toString() ?: "[]", type))
                }
            }
        )
    }

    /**
     * 勾选 / 取消勾选购物车商品
     */
    fun deiveryCartSelect(ids: ArrayList<String>, isSelected: Boolean, success: () -> Unit, failure: () -> Unit) {
        val map = hashMapOf<String, Any>("ids" to ids)
        // The same map goes to either endpoint; only the URL differs between selecting and
        // deselecting.
        PUBLIC_NETWORK_MANAGER.postJson(
            this, if (isSelected) CART_SELECT else CART_SELECT_CANCEL, map,
            object : NetworkCallbackImpl(true, activity) {
                override fun fail(t: Throwable?) {
                    super.fail(t)
                    failure()
                }

                override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                    super.successError(result, errorMsg, status)
                    failure()
                }

                // Both success forms, with or without a JSON body, end in the caller's success
                // lambda.
                override fun success() {
                    super.success()
                    success.invoke()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    success.invoke()
                }
            }
        )
    }

    /**
     * 删除购物车商品；afterwards the cart reloads (refresh_cart_fragment), also when the delete failed
     */
    fun deleteDeliveryPro(url: String, ids: ArrayList<String>, productIds: ArrayList<String>, isShowDialog: Boolean, success: () -> Unit = {}) {
        val map = hashMapOf<String, Any>("ids" to ids, "productIds" to productIds)
        PUBLIC_NETWORK_MANAGER.postJson(
            this, url, map,
            object : NetworkCallbackImpl(isShowDialog, activity) {
                override fun fail(t: Throwable?) {
                    super.fail(t)
                    // The cart is reloaded even after a failed delete, so the screen shows
                    // whatever the server now holds.
                    CartRefreshNotifier().invoke()
                }

                override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                    super.successError(result, errorMsg, status)
                    CartRefreshNotifier().invoke()
                }

                override fun success() {
                    super.success()
                    // The caller's lambda runs before the reload broadcast.
                    success.invoke()
                    CartRefreshNotifier().invoke()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    success.invoke()
                    CartRefreshNotifier().invoke()
                }
            }
        )
    }

    /**
     * 结算：the answer's errIds (ids that can't be ordered) and content go to problem; without them
     * the order is placed and the cart reloads
     */
    fun settleDeliveryCart(url: String, ids: ArrayList<String>, productIds: ArrayList<String>?, problem: (ArrayList<String>, String) -> Unit) {
        val map = hashMapOf<String, Any>("ids" to ids)
        // productIds is added only when given, so the server sees no key rather than a null value.
        if (productIds != null) map["productIds"] = productIds
        PUBLIC_NETWORK_MANAGER.postJson(
            this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                override fun success() {
                    super.success()
                    showToast("下单成功")
                    CartRefreshNotifier().invoke()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    val errIds = result.optJSONArray("errIds")
                    // Example: errIds of two ids with some content calls problem with those two
                    // ids and that text, with no toast and no reload.
                    if (errIds != null && errIds.length() > 0) {
                        problem(ArrayList((0 until errIds.length()).map { errIds.getString(it) }), result.optString("content"))
                    } else {
                        // An empty or missing errIds counts as a placed order. This calls the
                        // callback's own success override, which shows the toast and reloads the
                        // cart.
                        success()
                    }
                }
            }
        )
    }

    /**
     * 到货通知：asks to be told when the product is back in stock at dcId
     */
    fun setArrivalNotice(url: String, dcId: String?, productId: String, success: () -> Unit) {
        // A null dcId is sent as an empty string.
        val map = hashMapOf("dcId" to (dcId ?: ""), "productId" to productId)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                override fun success() {
                    super.success()
                    showToast("已设置到货通知")
                    success()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    showToast("已设置到货通知")
                    success()
                }
            }
        )
    }

    /**
     * 特殊活动加购：sets the quantity num ("" or "0" for none) of productId at dcId in the special
     * cart. The reply's specialTotalQty is the special cart's new count (sp_cart_sc_num); then
     * add_pro_special, or delet_pro_special for none, carries num to the screens.
     */
    fun addSpecailCart(url: String, num: String, productId: String, dcId: String?, isShowDialog: Boolean, productBean: ProductBean) {
        // orderQty carries num exactly as given. "" and "0" both mean the product is removed, as
        // decided in the broadcast below.
        val map = hashMapOf("productId" to productId, "dcId" to (dcId ?: ""), "orderQty" to num,
            "saleAttributeId" to productBean.saleAttributeId)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(isShowDialog, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // The stored count is replaced by the reply's value; a reply without
                    // specialTotalQty stores an empty string.
                    putSharedPreString("sp_cart_sc_num", result.optString("specialTotalQty"))
                    // Example: num "3" broadcasts add_pro_special with orderQty "3", while num "0"
                    // broadcasts delet_pro_special. A failure reaches only the base callback, so
                    // nothing is stored or broadcast then.
                    notifyReceivers(if (num == "" || num == "0") "delet_pro_special" else "add_pro_special", orderQty = num)
                }
            }
        )
    }
}
