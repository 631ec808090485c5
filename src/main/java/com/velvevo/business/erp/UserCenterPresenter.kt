/*
 * Loads user-centre data. Each request decodes the whole JSON reply with a TypeToken-built Type.
 * loadUserMsg reports to the view's loadUserMsgSuccess, which UserCenterView defaults to doing
 * nothing. checkRechargeType hands its RechargeOnlineBean straight to the caller's lambda and
 * shows no dialog.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Description:个人中心
 */
class UserCenterPresenter : BasePresenter<UserCenterView>() {

    /**
     * 用户信息（姓名、职务、余额、优惠券、积分）
     * @param isShowDialog 是否显示加载框
     */
    fun loadUserMsg(url: String, isShowDialog: Boolean = true) {
        val map = hashMapOf<String, String>()
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(isShowDialog, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // The anonymous TypeToken subclass supplies the runtime Type that
                    // generateEntity decodes into.
                    val type = object : TypeToken<UserMsgBean>() {}.type
                    val bean: UserMsgBean = generateEntity(result.toString(), type)
                    mvpView.loadUserMsgSuccess(bean)
                }
            }
        )
    }

    /**
     * 供应商结算类型及自营、平台账户余额
     */
    fun checkRechargeType(url: String, success: (RechargeOnlineBean) -> Unit) {
        val map = hashMapOf<String, String>()
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(false, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    val type = object : TypeToken<RechargeOnlineBean>() {}.type
                    success(generateEntity(result.toString(), type))
                }
            }
        )
    }
}
