package com.velvevo.business.erp

/**
 * A recharge reply: risk-control limits, a payment order (appId, codeUrl, WeChat Pay fields) or a
 * renewal detail.
 */
data class RechargeBean(
        //true:风控，不可在线充值
        val riskControlHs: Boolean,
        //线下转账单笔上限
        val maxRransferAmount: String,
        //线上支付单笔上限
        val hsMaxRechargeAmount: String,
        val appId: String,
        //扫码支付二维码地址
        val codeUrl: String,
        //系统到期时间
        val expireTime: String?,
        val fees: List<RechargeSelectBean>?,
        //"0":微信 "1":其他
        val payTypes: List<String>,
        //微信支付参数
        val partnerId: String?,
        val prepayId: String?,
        val nonceStr: String?,
        val timeStamp: String?,
        val packageValue: String?,
        val sign: String?
)
