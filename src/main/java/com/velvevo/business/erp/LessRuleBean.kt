package com.velvevo.business.erp

/**
 * One logistics fee-reduction rule, shown as its description.
 */
data class LessRuleBean(
    val description: String
)
