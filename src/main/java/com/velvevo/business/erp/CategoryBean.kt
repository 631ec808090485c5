package com.velvevo.business.erp

/**
 * A store category option (id and display name) for the data filter.
 */
data class CategoryBean(
    val id: String,
    val name: String
)
