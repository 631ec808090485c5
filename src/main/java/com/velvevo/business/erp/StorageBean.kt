/*
 * Holds one order row from the storage list, with mutable selection and sort-time fields that the
 * UI can change.
 */
package com.velvevo.business.erp

data class StorageBean(
    val amount: String,
    val bizCategory: Int,
    val bizCategoryName: String,
    val bizTime: String,
    val orderCode: String,
    val orderId: String,
    val productNum: Int,
    var isSelected: Boolean,
    var createTimeSort: Long,
    val supplierName: String
    //来货入库
)
