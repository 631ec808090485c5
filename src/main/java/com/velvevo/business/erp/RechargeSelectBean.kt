package com.velvevo.business.erp

/**
 * One renewal package of the paid-system renewal; isSelect is the screen's own selection mark.
 */
data class RechargeSelectBean(
        val id: String,
        val name: String?,
        val price: String,
        //优惠金额
        val diffPrice: String?,
        //续费后到期时间
        val expireTime: String,
        var isSelect: Boolean
)
