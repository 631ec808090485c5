package com.velvevo.business.erp

/**
 * A mini-shop product as the edit dialog shows it. Prices are decimal text; hoCostPrice/hoPrice2
 * are head office's prices and priceType "2" locks the prices. supportX (1 = on) is each delivery
 * service's state; isSupportX() (1 = offered) whether the product may use it at all;
 * isUpdatePrice() 0 means the prices can't be changed, isUpdateDeliveryType() 0 that the
 * services can be switched.
 */
class MinProductBean(
    val productCode: String = "",
    val productName: String = "",
    val usePointsNumber: String = "",
    val marketQty: String = "",
    val unit: String = "",
    var costPrice: String = "",
    var price2: String = "",
    val maxPrice: String = "",
    val minPrice: String = "",
    val hoCostPrice: String? = null,
    val hoPrice2: String? = null,
    val priceType: String? = null,
    var supportPickUP: Int = 0,
    var supportSO: Int = 0,
    var supportDC: Int = 0,
    var supportSupply: Int = 0,
    private val updatePrice: Int = 1,
    private val updateDeliveryType: Int = 1,
    private val offersPickUP: Int = 0,
    private val offersSO: Int = 0,
    private val offersDC: Int = 0,
    private val offersSupply: Int = 0
) {
    fun isUpdatePrice(): Int = updatePrice
    fun isUpdateDeliveryType(): Int = updateDeliveryType
    fun isSupportPickUP(): Int = offersPickUP
    fun isSupportSO(): Int = offersSO
    fun isSupportDC(): Int = offersDC
    fun isSupportSupply(): Int = offersSupply
}
