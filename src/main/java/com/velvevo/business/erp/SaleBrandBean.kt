package com.velvevo.business.erp

/**
 * One brand's sales this month (brand chart): amount in 10k yuan, quantity in pieces.
 */
data class SaleBrandBean(
    val brandName: String,
    val saleTaxAmount: String,
    val saleQty: String
)
