package com.erp.velvevo.velvevo.util

import android.app.Activity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvevo.business.erp.RechargeBean
import com.velvevo.pub.util.showToast

/** Hands an order the server prepared for WeChat Pay over to WeChat. */
class PayUtils(private val activity: Activity) {

    /** Opens WeChat Pay with the order's pay fields; without WeChat only says so. */
    fun wXPayPay(bean: RechargeBean) {
        val api = WXAPIFactory.createWXAPI(activity, bean.appId)
        if (!api.isWXAppInstalled) {
            showToast("请安装微信！")
            return
        }
        api.registerApp(bean.appId)
        api.sendReq(PayReq().apply {
            appId = bean.appId
            partnerId = bean.partnerId
            prepayId = bean.prepayId
            nonceStr = bean.nonceStr
            timeStamp = bean.timeStamp
            packageValue = bean.packageValue
            sign = bean.sign
        })
    }
}
