package com.velvevo.business.erp

/**
 * One product line of a return application.
 */
data class AppRetProBean(
    val imgUrl: String,
    val productName: String,
    val productCode: String,
    val spec: String,
    val returnPrice: String,
    val returnQty: String,
    val returnAmount: String,
    val returnType: String,
    val description: String
)
