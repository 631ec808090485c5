package com.velvevo.business.erp

/**
 * Detail of an order waiting to be stored. The product rows are in details (category 1),
 * products (3, 5) or detailList (7, 9).
 */
data class StorageDetailBean(
    val description: String,
    val details: List<DetailBean>,
    val dcName: String,
    val code: String,
    val totalQty: String,
    val receiptTotalQty: String,
    val totalAmount: String,
    val receiptTotalAmount: String,
    val createTime: String,
    val scanTime: String,
    val deliverySheetCreateTime: String,
    val deliveryTime: String,
    val receiptTime: String,
    val createEmpName: String,
    val scanEmpName: String,
    val deliverySheetCreateEmpName: String,
    val deliveryEmpName: String,
    val receiptEmpName: String,
    val products: List<DetailBean>,
    val supplierName: String,
    val impQtySum: String,
    val impAmountSum: String,
    val detailList: List<DetailBean>,
    val toSOName: String,
    val fromSOName: String,
    val logisticsName: String,
    val logisticsNo: String,
    val totalTaxAmount: String
)
