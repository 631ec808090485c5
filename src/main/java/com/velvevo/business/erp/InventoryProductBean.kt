/*
 * Holds one immutable record of twenty-four read-only values, all non-null Strings except the
 * Boolean isSheetSubProduct, with no logic of its own.
 */
package com.velvevo.business.erp

/**
 * Being a data class, equals, hashCode and copy cover all twenty-four constructor fields, and none
 * has a default, so every value must be passed in.
 */
data class InventoryProductBean(
    val barcode: String,
    val code: String,
    val inputQty: String,
    val isSheetSubProduct: Boolean,
    val marketQty: String,
    val name: String,
    val productManufacture: String,
    val price1: String,
    val pack: String,
    val price1Name: String,
    val price2: String,
    val price2Name: String,
    val prodcutId: String,
    val sheetDetailId: String,
    val spec: String,
    val stockCellCode: String,
    val unit: String,
    val productCode: String,
    val productBarCode: String,
    val productId: String,
    val qtyInputType: String,
    val qtyDecimalPlace: String,
    val productName: String,
    val stockTakeGroupName: String
)
