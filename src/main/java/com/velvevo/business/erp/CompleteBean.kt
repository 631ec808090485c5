package com.velvevo.business.erp

/** A mini-shop settlement payment: its amount (decimal text) and when it was paid. */
data class CompleteBean(
    val settleAmount: String = "",
    val settleTime: String = ""
)
