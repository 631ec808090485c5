package com.velvevo.business.erp

/**
 * Balances are strings, so parse before arithmetic; data-class equality compares their text, not
 * amounts.
 */
data class RechargeOnlineBean(
        //是否允许在线充值 true:可以、false:不可以
        val allowOnlinePay: Boolean,
        //是否允许在线付款 true:可在线付款 false:不可在线付款
        val allowSupplyOrderOnlinePay:Boolean,
        //区域公司总余额
        val balance: String,
        //区域公司可用余额
        val availableBalance: String,
        //供应商结算类型
        val supplyAccountType: Int,
        //供应链公司可用余额
        val supplyAvailableBalance: String,
        //供应链公司总余额
        val supplyBalance: String
)
