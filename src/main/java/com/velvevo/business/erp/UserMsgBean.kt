package com.velvevo.business.erp

/**
 * The user centre's reply: name, duty, feature flags and account balances (balances are text).
 */
data class UserMsgBean(
        val empName: String,
        val dutyName: String,
        //TC培训权限 "0":有权限
        val isHaveTcAuth: String?,
        //小程序状态 0:已开通
        val o2oStatus: Int,
        //小程序申请状态 "1":未申请
        val isApplyMp: String?,
        val o2oOrderMessage: Boolean,
        //线上订单消息开关 "0":开
        val o2oOrderMessageSwitch: String?,
        //配送账户可用余额
        var availableBalance: String,
        //供货账户可用余额
        val supplyAvailableBalance: String,
        val couponTotalCount: Int,
        val couponTotalAmount: String,
        val pointsTotalAmount: String
)
