package com.velvevo.business.erp

/**
 * One product line of a return acceptance; isClick is the row's expanded state.
 */
data class AccRetProBean(
    val imgUrl: String,
    val productName: String,
    val returnPrice: String,
    val receiptQty: String,
    val receiptAmount: String,
    val returnQty: String,
    val returnAmount: String,
    val productCode: String,
    val spec: String,
    val returnType: String,
    val description: String,
    var isClick: Boolean
)
