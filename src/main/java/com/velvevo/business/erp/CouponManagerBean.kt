package com.velvevo.business.erp

/**
 * A mini-shop coupon activity.
 */
class CouponManagerBean
