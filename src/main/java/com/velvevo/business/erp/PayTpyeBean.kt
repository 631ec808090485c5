package com.velvevo.business.erp

/** A POS pay type offered in the pay-type chooser; isSelect is its tick state. */
data class PayTpyeBean(
    val typeName: String = "",
    var isSelect: Boolean = false
)
