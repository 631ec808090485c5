package com.velvevo.business.erp

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

/**
 * Description:充值
 */
interface RechargeView : BaseView {

    /**
     * 线上充值下单
     */
    fun rechargeOnlineSuccess(rechargeBean: RechargeBean) {

    }

    /**
     * 充值列表
     */
    fun rechargeListSuccess(pageDataBean: PageDataBean<RechargeBean>) {

    }

    /**
     * 风控规则
     */
    fun rechargeRiskControlSuccess(rechargeBean: RechargeBean) {

    }

    /**
     * 支付状态  payStatus "0":未支付
     */
    fun rechargeCheckPayStatusSuccess(payStatus: String, mOrderId: String, payAmount: String) {

    }

    /**
     * 支付状态查询失败
     */
    fun rechargeCheckPayStatusError(errorMsg: String) {

    }
}
