/*
 * Holds one supplier's products together with that supplier's id, name and total amount.
 */
package com.velvevo.business.erp

data class DSListBean(
        val fsoSupplierProductDtos: ArrayList<ProductBean>,
        val suppilerId: String,
        val supplierName: String,
        val totalAmount: String
)
