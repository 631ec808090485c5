package com.velvevo.business.erp

/**
 * A pre-order activity (package) option: id and display name.
 */
data class PreOrdActivityBean(
    val id: String,
    val name: String
)
