package com.velvevo.business.erp

/**
 * A store property option (id and display name) for the data filter.
 */
data class PropertyBean(
    val id: String,
    val name: String
)
