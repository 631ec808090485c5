package com.velvevo.business.common

/**
 * A business unit (store or headquarters). Only deptType is nullable; the first four parameters
 * are positional (code, name, deptType, id).
 */
data class DeptBean(
    val code: String,
    val name: String,
    val deptType: String?,
    val id: String,
    val deptName: String = "",
    var isSelect: Boolean = false
)
