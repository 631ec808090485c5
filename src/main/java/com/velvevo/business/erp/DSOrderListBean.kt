/*
 * Holds one order's fields, all strings except the Int status and soStatus; soStatus is the only
 * nullable field, and imgUrls holds a list of image addresses.
 */
package com.velvevo.business.erp

data class DSOrderListBean(
    val code: String,
    val approveEmpName: String,
    val totalQty: String,
    val imgUrls: List<String>,
    val supplierStatusName: String,
    val totalAmount: String,
    val createTime: String,
    val statusName: String,
    val id: String,
    val createEmpName: String,
    val approveTime: String,
    val supplierDescription: String,
    val status: Int,
    val soStatus: Int?
)
