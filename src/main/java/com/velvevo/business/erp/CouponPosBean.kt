package com.velvevo.business.erp

/**
 * A coupon offered at the POS; faceValue is decimal text and isSelect is the list's tick state.
 */
data class CouponPosBean(
    val useNote: String,
    val categoryName: String,
    val faceValue: String,
    var isSelect: Boolean
)
