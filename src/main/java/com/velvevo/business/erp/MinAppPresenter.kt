package com.velvevo.business.erp

import com.erp.velvevo.velvevo.activity.bean.PageBean
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

/**
 * Description:小程序（订单配送方式、秒杀活动及其商品、商品的品牌与分类）
 */
class MinAppPresenter : BasePresenter2() {

    /**
     * 小程序订单的配送方式
     */
    fun getDeliveryTypeList(url: String, success: (List<DeliveryTypeBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf(),
            BeanCallback(typeOf<List<DeliveryTypeBean>>(), success, {}, false, activity))
    }

    /**
     * 活动详情（activityType "1" 秒杀）
     */
    fun getActivityInfo(url: String, id: String, activityType: String, success: (ActivityInfoBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("id" to id, "activityType" to activityType),
            BeanCallback(typeOf<ActivityInfoBean>(), success, {}, true, activity))
    }

    /**
     * 保存秒杀活动：an empty id creates a new activity, else the activity id is updated. Each
     * product goes with the sale's prices and limits the store entered.
     */
    fun AddActivity(url: String, id: String, name: String, startTime: String, endTime: String,
                    list: ArrayList<SelectProductBean>, success: () -> Unit) {
        val detailArr = list.map {
            // An unedited price field shows price2, and that is what goes.
            mapOf("productId" to it.id, "price" to it.secKillPrice.ifEmpty { it.price2 },
                "restorePrice" to it.restorePrice.ifEmpty { it.price2 },
                "buyQty" to it.buyQty, "memberLimitQty" to it.memberLimitNum, "limitQty" to it.limitQty)
        }
        val map = hashMapOf<String, Any>("id" to id, "name" to name, "startTime" to startTime,
            "endTime" to endTime, "detailArr" to detailArr)
        PUBLIC_NETWORK_MANAGER.postJson(this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                override fun success() {
                    super.success()
                    success.invoke()
                }
            })
    }

    /**
     * 秒杀可选的小程序商品，按页
     */
    fun getSeckillProList(url: String, pageIndex: Int, isShowDialog: Boolean,
                          success: (PageBean<SelectProductBean>) -> Unit, failure: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("pageIndex" to pageIndex.toString()),
            BeanCallback(typeOf<PageBean<SelectProductBean>>(), success, failure, isShowDialog, activity))
    }

    /**
     * 上架商品的品牌 (wt-i6b: for the gift product pick's filter)
     */
    fun loadBrandList(url: String, condition: String, status: String, type: String, success: (List<BrandBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("condition" to condition, "status" to status, "type" to type),
            BeanCallback(typeOf<List<BrandBean>>(), success, {}, false, activity))
    }

    /**
     * 上架商品的分类 (wt-i6b: for the gift product pick's filter)
     */
    fun loadCategoryList(url: String, condition: String, status: String, type: String, success: (List<CategoryBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("condition" to condition, "status" to status, "type" to type),
            BeanCallback(typeOf<List<CategoryBean>>(), success, {}, false, activity))
    }
}

/** A delivery type of mini-shop orders. */
class DeliveryTypeBean(val id: String = "", val name: String = "")

/** A mini-shop activity as its detail sends it: name, times and the products with their sale values. */
class ActivityInfoBean(
    val name: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val detailArr: List<SelectProductBean> = emptyList()
)
