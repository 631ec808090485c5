package com.velvevo.business.erp

/**
 * Detail of one direct-send order. status and soStatus are codes; amounts are text.
 */
data class DirectOrderDetailBean(
    val status: Int,
    val contactor: String,
    val mobilePhone: String,
    val address: String,
    val telephone: String?,
    val imgUrls: List<String>,
    val totalQty: String,
    val description: String,
    val provOrderCode: String,
    val totalAmount: String,
    val taotalPayAmount: String,
    val availableBalance: String,
    val orderCode: String,
    val createTime: String,
    val createEmpName: String,
    val statusName: String,
    val supplierName: String,
    val planImpDate: String,
    val supplierStatusName: String,
    val approveTime: String,
    val soStatusName: String,
    val totalDeliveryFeeCalcAmount: String,
    val totalDeliveryFeeReduceAmount: String,
    val totalPayDeliveryFeeReduceAmount: String,
    val supplierRemark: String,
    val supplierDescription: String,
    val soStatus: Int?,
    val supplierMobilePhone: String?
)
