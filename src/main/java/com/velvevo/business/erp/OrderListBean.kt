package com.velvevo.business.erp

/**
 * 待收款/申请预调
 */
data class OrderListBean(
    val code: String,// 收款/预调单号
    val totalQty: String,// 总数量
    val imgUrls: List<String>,// 商品图片
    val reserveId: String,
    val totalAmount: String, // 总金额
    val createTime: String, // 单据创建时间
    val statusName: String,// 状态名称
    val id: String,// ID
    val createEmpName: String,// 经办人名称
    val status: Int // 状态
)
