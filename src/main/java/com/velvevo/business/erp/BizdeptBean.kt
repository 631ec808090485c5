package com.velvevo.business.erp

/**
 * One store (department) row of the sale table; rightMoveDatas are its scrolling column values.
 */
data class BizdeptBean(
    val deptCode: String,
    val deptName: String,
    val rightMoveDatas: List<String>
)
