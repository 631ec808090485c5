package com.velvevo.business.erp

/**
 * A province/district option (id and display name) for the data filter.
 */
data class districtBean(
    val id: String,
    val name: String
)
