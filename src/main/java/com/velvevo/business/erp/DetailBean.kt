package com.velvevo.business.erp

/**
 * One product row of an order being stored. Only inputQty (the quantity entered) changes.
 */
data class DetailBean(
    val id: String,
    val receiptQty: String,
    val orderDetailId: String,
    var inputQty: String,
    val manageType: Int,
    val batchCode: String?,
    val uniqueCode: String?,
    val produceDate: String?,
    val validDate: String?,
    val impTotalQty: String,
    val productId: String,
    val productName: String,
    val name: String,
    val orderQty: String,
    val price: String,
    val giftType: String,
    val productImgUrl: String,
    val transferQty: String,
    val taxAmount: String
)
