/*
 * Pairs a list of ProductBean entries with one SumInfo.
 */
package com.velvevo.business.erp

data class SpecialSendBean(
    val list: List<ProductBean>,
    val sumInfo: SumInfo
)
