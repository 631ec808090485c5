/*
 * Carries one sell material's code, title, description, images and products, plus whether a
 * service package is ordered and its supplier.
 */
package com.velvevo.business.erp

data class SellmaterialBean(
    val mainImgUrl: String,
    val sellmaterialCode: String,
    val sellmaterialDescription: String,
    val sellmaterialImgs: List<String>,
    val sellmaterialTitle: String,
    val sellmaterialType: Int,
    val sellmaterialid: String,
    val sellmaterialproducts: List<String>,
    var isService: String,//是否订购服務包
    val serviceType: String,
    var supplierId: String//服务包供应商ID

)
