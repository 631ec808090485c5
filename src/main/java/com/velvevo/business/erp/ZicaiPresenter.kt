/*
 * Drives entry of self-purchased products. The steps are price-range config, barcode check, enable
 * request and direct stock-in. As a BasePresenter2 it has no view, so every result goes to a
 * caller lambda. The two lookups decode their reply into a bean by class, while the two writes
 * only signal completion.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

/**
 * Description:自采商品录入（价格配置、商品校验、启用申请、入库）
 */
class ZicaiPresenter : BasePresenter2() {

    /**
     * 价格区间配置
     */
    fun priceConfig(url: String, success: (PriceConfigBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf(),
            object : NetworkCallbackImpl(false, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // A plain class object is enough because PriceConfigBean is not generic.
                    success(generateEntity(result.toString(), PriceConfigBean::class.java))
                }
            })
    }

    /**
     * 按条码校验商品
     */
    fun productValid(url: String, barCode: String, success: (ProductValidBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("barCode" to barCode),
            object : NetworkCallbackImpl(true, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    success(generateEntity(result.toString(), ProductValidBean::class.java))
                }
            })
    }

    /**
     * 商品启用申请
     */
    fun checkProductApply(
        url: String, productId: String, price1: String, price2: String, price3: String, price4: String,
        addQty: String, addPrice: String, success: () -> Unit
    ) {
        // addQty and addPrice are sent under the keys qty and price.
        val map = hashMapOf<String, Any>(
            "productId" to productId, "price1" to price1, "price2" to price2, "price3" to price3,
            "price4" to price4, "qty" to addQty, "price" to addPrice
        )
        PUBLIC_NETWORK_MANAGER.post(this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                // Only success() is overridden, so the lambda runs when the reply carries no data;
                // an object reply only dismisses the dialog.
                override fun success() {
                    super.success()
                    success.invoke()
                }
            })
    }

    /**
     * 商品直接入库：mainImgs/detailImgs are the maps' urls in key order
     */
    fun insertProductStock(
        url: String, imid: String, storeId: String, productId: String, addQty: String, addPrice: String,
        mainImgs: Map<Int, String>, detailImgs: Map<Int, String>, success: () -> Unit
    ) {
        // toSortedMap orders the urls by their Int keys; {2:"b",0:"a",1:"c"} is sent as "a,c,b",
        // and an empty map as "".
        val map = hashMapOf<String, Any>(
            "imid" to imid, "storeId" to storeId, "productId" to productId, "qty" to addQty, "price" to addPrice,
            "mainImgs" to mainImgs.toSortedMap().values.joinToString(","),
            "detailImgs" to detailImgs.toSortedMap().values.joinToString(",")
        )
        PUBLIC_NETWORK_MANAGER.post(this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                // As in checkProductApply, completion is signalled only for a reply with no data.
                override fun success() {
                    super.success()
                    success.invoke()
                }
            })
    }
}
