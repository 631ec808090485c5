/*
 * Data class of one product's fields plus a message; only the five prices and the main-picture
 * list are var and can be reassigned.
 */
package com.velvevo.business.erp

data class ProductValidBean(
    val productId: String,
    val categoryName: String,//品类
    val productName: String,//商品名称
    val brandName: String,//品牌
    val unit: String,//单位
    val spec: String,//规格
    val barCode: String,//条码
    val productCode: String,//编号
    var price: String,//批发价
    var price1: String,
    var price2: String,
    var price3: String,
    var price4: String,
    val imgArr: List<List<String>>,
    val imgUrl: String,//商品主图 (图片1)
    val status: String,
    val stockQty: String,//数量
    val avgStockTaxPrice: String,
    val productDetailPic: String,
    var productMainPic: ArrayList<ProductUploadUrlBean>,
    val msg: String//错误消息

        )
