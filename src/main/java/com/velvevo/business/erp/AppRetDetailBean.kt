package com.velvevo.business.erp

/**
 * Detail of one return application; imgUrls may be null.
 */
data class AppRetDetailBean(
    val contactor: String,
    val address: String,
    val telephone: String,
    val imgUrls: List<String>?,
    val totalReturnQty: String,
    val totalReturnAmount: String,
    val categoryName: String,
    val dcName: String,
    val createEmpName: String,
    val status: String,
    val code: String,
    val createTime: String
)
