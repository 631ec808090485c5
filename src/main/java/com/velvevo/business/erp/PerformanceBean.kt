package com.velvevo.business.erp

/**
 * A sale-performance option (id and display name) for the data filter.
 */
data class PerformanceBean(
    val id: String,
    val name: String
)
