package com.velvevo.business.erp

/**
 * A member a coupon goes to: the buyer's nickname and phone.
 */
class CouponMemberBean(
    val buyerNickName: String = "",
    val buyerPhone: String = ""
)
