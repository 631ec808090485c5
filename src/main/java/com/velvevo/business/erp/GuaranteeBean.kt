package com.velvevo.business.erp

/**
 * JD delivery freight: the base amount and, when guaranteeValue is "1", the insured-value amount
 * (decimal text).
 */
data class GuaranteeBean(
    val baseAmount: String? = null,
    val guaranteeValue: String? = null,
    val guaranteeValueAmount: String? = null
)
