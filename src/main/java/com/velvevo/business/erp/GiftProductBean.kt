package com.velvevo.business.erp

/**
 * A product given away in a gift activity: the quantity given, its picture, its name and its
 * tax-inclusive price.
 */
class GiftProductBean(
    val name: String = "",
    val imgUrl: String = "",
    val qty: String? = "",
    val taxPrice: String? = null
)
