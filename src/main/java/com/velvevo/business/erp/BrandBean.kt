package com.velvevo.business.erp

/**
 * A brand in a category-brand listing: its id and name.
 */
class BrandBean(
    val id: String = "",
    val name: String = ""
)
