package com.velvevo.business.erp

/**
 * One row of the store sale-detail table; rightMoveDatas are its scrolling column values.
 */
data class SoSaleDetailBean(
    val code: String,
    val name: String,
    val rightMoveDatas: List<String>
)
