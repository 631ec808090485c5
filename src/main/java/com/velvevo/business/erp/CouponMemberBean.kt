package com.velvevo.business.erp

/**
 * A member a coupon goes to.
 */
class CouponMemberBean(val buyerNickName: String? = null, val buyerPhone: String? = null)
