package com.velvevo.business.erp

/** One change of a brand's distribution credit: when, what kind of change, and the amount. */
data class BrandAmountChangeBean(
    val createTime: String = "",
    val changeType: String = "",
    val changeAmount: String = ""
)
