package com.velvevo.business.erp

/**
 * pos端我的卡券---优惠券
 */
data class PosCardBean(
    val cardCode: String = "",      // 优惠券编码
    val validity: String = "",   // 优惠券有效期
    val useAmount: String = "",    // 使用条件
    var payAmount: String = "",    // 优惠金额
    val id: String = "",    // ID
    var isSelect:Boolean = false    //选择状态 true选中，false没选中
)
