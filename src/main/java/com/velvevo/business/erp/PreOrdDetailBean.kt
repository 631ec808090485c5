package com.velvevo.business.erp

/**
 * Detail of one pre-order. status is a code; amounts are text and some may be null.
 */
data class PreOrdDetailBean(
    val imgUrls: List<String>,
    val status: Int,
    val totalCount: String,
    val depositDeductTypeName: String,
    val targetReserveAmount: String?,
    val retailAmount: String?,
    val description: String?,
    val totalAmount: String,
    val totalDepositAmount: String,
    val code: String,
    val createEmpName: String,
    val createTime: String,
    val statusName: String,
    val soName: String?
)
