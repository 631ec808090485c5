package com.velvevo.business.erp

/**
 * One department's sales this month; only deptCode may be null.
 */
data class SaleDeptBean(
    val deptCode: String?,
    val deptName: String,
    val saleQty: String,
    val saleTaxAmount: String,
    val saleRatio: String
)
