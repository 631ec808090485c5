/*
 * Holds current-month sales amounts as strings; only the four year-over-year and month-over-month
 * ratio fields can be reassigned.
 */
package com.velvevo.business.erp

data class SaleCurrentMonthBean(
    val onlineTaxAmount: String,
    var ratioYOY: String, // 同比：
    var sameRatio: String, // 同比百分比
    val taxAmount: String,//销售金额
    val posTaxAmount: String,
    val monthSaleAmount: String,
    var ratioMOM: String, // 环比：
    var ringRatio: String  // 环比百分比
)
