package com.velvevo.business.erp

/**
 * One recharge record; payStatus 0 is unpaid, payType a label or code ("1" WeChat, "2" Alipay).
 */
data class RechargeHistoryBean(
        val chargeAmount: String,
        var payTime: String?,
        val createTime: String,
        val createEmpName: String,
        val payStatus: Int,
        val payType: String?
)
