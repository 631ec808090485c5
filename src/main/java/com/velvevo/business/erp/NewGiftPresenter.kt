/*
 * Supplies the gift product chooser and the activity template pictures. Both requests parse the
 * reply into a PageBean through BeanCallback with an empty failure lambda and pass it to the
 * caller's success function.
 */
package com.velvevo.business.erp

import com.erp.velvevo.velvevo.activity.bean.PageBean
import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

/**
 * Description:新客礼品活动（赠品商品选择、活动模板图片）
 */
class NewGiftPresenter : BasePresenter2() {

    /**
     * 赠品商品列表: one page of the mini-shop products, searched, sorted and filtered; the filter
     * selections are sent comma-joined.
     */
    fun getSelectProductList(
        url: String, pageIndex: Int, status: String, condition: String, conditionType: String,
        productCondition: String, brandIds: List<String>, categoryCodes: List<String>, types: List<String>,
        priceStart: String, priceEnd: String, prices: List<String>, isShowDialog: Boolean,
        success: (PageBean<SelectProductBean1>) -> Unit
    ) {
        // Each list becomes one comma-joined string; for example, brandIds ["3","7"] is sent as
        // "3,7". The other values go as given.
        val map = hashMapOf<String, Any>(
            "pageIndex" to pageIndex.toString(), "status" to status, "condition" to condition,
            "conditionType" to conditionType, "productCondition" to productCondition,
            "brandIds" to brandIds.joinToString(","), "categoryCodes" to categoryCodes.joinToString(","),
            "types" to types.joinToString(","), "priceStart" to priceStart, "priceEnd" to priceEnd,
            "prices" to prices.joinToString(",")
        )
        PUBLIC_NETWORK_MANAGER.post(this, url, map,
            BeanCallback(typeOf<PageBean<SelectProductBean1>>(), success, {}, isShowDialog, activity))
    }

    /**
     * 活动模板图片: type "1" the gift's first image, "2" its second, "3" the child activity's.
     */
    fun getGiftImageList(url: String, type: String, success: (PageBean<GiftImageBean>) -> Unit) {
        // The template pictures always show the loading dialog, unlike the product list, where the
        // caller chooses.
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf<String, Any>("type" to type),
            BeanCallback(typeOf<PageBean<GiftImageBean>>(), success, {}, true, activity))
    }
}
