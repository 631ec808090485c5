package com.velvevo.business.erp

/**
 * A member a coupon goes to.
 */
class CouponMemberBean
