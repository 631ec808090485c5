/*
 * Mutable data class holding a price-range count and four price strings.
 */
package com.velvevo.business.erp

data class PriceConfigBean(
    var fsoUsePriceNum: Int,//价格区间个数
    var priceNum1: String,
    var priceNum2: String,
    var priceNum3: String,
    var priceNum4: String)
