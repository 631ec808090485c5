package com.velvevo.business.erp

/**
 * A mini-shop delivery service (到店自提, 门店配送, 总部配送, 厂商直送) in the product edit dialog.
 * isSelect starts as isChecked; isUpdateDeliveryType (built as isUpServicesType) tells whether the
 * store may switch it. id and deliveryType are what the delivery-type dialog sends.
 */
class ServiceTypeBean(
    val name: String = "",
    isChecked: Boolean = false,
    isUpServicesType: Boolean = false
) {
    var isSelect: Boolean = isChecked
    val isUpdateDeliveryType: Boolean = isUpServicesType
    val id: String = ""
    var deliveryType: String = ""
}
