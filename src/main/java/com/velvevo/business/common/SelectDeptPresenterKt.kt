package com.velvevo.business.common

/**
 * 数据存储
 */
//是否展示配送商品数量
const val SP_OSS_PRO_SHOW_DIST_QTY = "showDistQty"
//是否申请开通door门店
const val SP_OSS_IS_APPLY_MP = "isApplyMp"
//otoStatus0表示入驻中1表示审核中
const val SP_OSS_OTO_STATUS = "o2oStatus"
//isSelling true 售卖中 false 盘点中
const val SP_OSS_IS_SELLING = "isSelling"
//是否是soAdmin true是soADmin false不是
const val SP_OSS_IS_SO_ADMIN = "isSOAdmin"
//在线充值 0 打开在线充值页 1 直接进入原本的充值金额输入页
const val SP_ONLINE_RECHARGE = "onlineRechargeConfStatus"
