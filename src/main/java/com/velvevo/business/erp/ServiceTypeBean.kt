package com.velvevo.business.erp

/**
 * A way a mini-shop order reaches the buyer (到店自提, 门店配送, 总部配送, 厂商直送): isSelect is its tick
 * in a picker, deliveryType the batch choice made there.
 */
class ServiceTypeBean(
    val id: String = "",
    val name: String = "",
    var isSelect: Boolean = false,
    var deliveryType: String = ""
)
