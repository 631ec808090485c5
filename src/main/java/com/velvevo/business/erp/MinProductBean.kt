package com.velvevo.business.erp

/**
 * A mini-shop product with its prices: the store's own (costPrice, price2) and head office's
 * (hoCostPrice, hoPrice2); priceType "2" means the store may not change them.
 */
class MinProductBean(
    var costPrice: String? = null,
    var price2: String? = null,
    val maxPrice: String? = null,
    val hoCostPrice: String? = null,
    val hoPrice2: String? = null,
    val priceType: String? = null
)
