package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter2

/**
 * Presenter of the mini-shop coupon screens; the store-copy screen only attaches it.
 */
class CouponPresenter : BasePresenter2()
