/*
 * Issues the account, brand and system-renewal recharge requests. Most replies are turned back
 * into a RechargeBean by parseRecharge, which re-serializes the whole JSON reply and decodes it
 * with Gson. Results reach either the RechargeView callbacks, the caller's lambdas, or both. Each
 * override calls super first so the loading dialog is dismissed before results are delivered. The
 * renewal flow reads packages with rechageDetail, orders with rechagePay and then asks
 * rechageCheckPayStatus, which shows no dialog so it can be repeated.
 */
package com.velvevo.business.erp

import com.erp.velvevo.velvevo.activity.bean.PageBean
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Description:充值（账户充值、品牌充值、系统续费）
 */
class RechargePresenter : BasePresenter<RechargeView>() {

    /**
     * 是否可在线充值 / 在线付款
     */
    fun checkOnlineRecharge(url: String, success: (RechargeOnlineBean) -> Unit, failure: () -> Unit) {
        // An empty parameter map: the request carries no fields.
        val map = hashMapOf<String, String>()
        PUBLIC_NETWORK_MANAGER.post(this, url, map,
            BeanCallback(typeOf<RechargeOnlineBean>(), success, failure, true, activity))
    }

    /**
     * 风控规则（单笔上限、是否可在线充值）
     */
    fun rechageriskControl(url: String, success: () -> Unit = {}) {
        val map = hashMapOf<String, String>()
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // The view is updated first, and only then does the caller's optional
                    // follow-up run.
                    mvpView.rechargeRiskControlSuccess(parseRecharge(result))
                    success()
                }
            }
        )
    }

    /**
     * 用账户余额充值到平台/自营账户
     * @param accountType "1" 自营账户 "2" 平台账户
     */
    fun rechageForBalance(url: String, accountType: String, amount: String, success: () -> Unit) {
        val map = hashMapOf<String, String>()
        map.put("accountType", accountType)
        map.put("amount", amount)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                // success() and successAny are both overridden so the caller hears of success
                // whether the reply has no data or an object; an array reply does not call it.
                override fun success() {
                    super.success()
                    success.invoke()
                }

                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    success.invoke()
                }
            }
        )
    }

    /**
     * 充值记录列表
     */
    fun rechageAllHistoryList(url: String, startDate: String, endDate: String, creatEmpName: String,
                              pageIndex: Int, isShowDialog: Boolean = true,
                              listener: (PageBean<RechargeHistoryBean>) -> Unit) {
        val map = hashMapOf<String, String>()
        // Empty filters are left out of the request entirely rather than sent as empty strings;
        // pageIndex is always sent, e.g. 2 becomes "2".
        if (startDate.isNotEmpty()) {
            map.put("startDate", startDate)
        }
        if (endDate.isNotEmpty()) {
            map.put("endDate", endDate)
        }
        if (creatEmpName.isNotEmpty()) {
            map.put("createEmpName", creatEmpName)
        }
        map.put("pageIndex", pageIndex.toString())
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(isShowDialog, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // The anonymous TypeToken subclass keeps the PageBean<RechargeHistoryBean>
                    // type argument that erasure would otherwise drop.
                    val type = object : TypeToken<PageBean<RechargeHistoryBean>>() {}.type
                    listener(generateEntity(result.toString(), type))
                }
            }
        )
    }

    /**
     * 品牌线上充值下单，返回微信支付参数
     */
    fun rechageBrandOnLine(url: String, amount: String, brandId: String, success: (RechargeBean) -> Unit) {
        val map = hashMapOf<String, String>()
        map.put("amount", amount)
        map.put("brandId", brandId)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // Parsed once; the same bean goes to the view and then to the lambda.
                    val bean = parseRecharge(result)
                    mvpView.rechargeOnlineSuccess(bean)
                    success(bean)
                }
            }
        )
    }

    /**
     * 支付状态查询（轮询，不显示加载框）
     */
    fun rechageCheckPayStatus(url: String, id: String) {
        val map = hashMapOf<String, String>()
        map.put("id", id)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(false, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    mvpView.rechargeCheckPayStatusSuccess(
                        result.optString("payStatus"),
                        result.optString("orderId"),
                        result.optString("payAmount")
                    )
                }

                // super is not called here, so dismiss() is called directly before the error text
                // goes to the view.
                override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                    dismiss()
                    mvpView.rechargeCheckPayStatusError(errorMsg)
                }
            }
        )
    }

    /**
     * 系统续费详情（到期时间、续费套餐、支付方式）
     */
    fun rechageDetail(url: String, success: (RechargeBean) -> Unit) {
        val map = hashMapOf<String, String>()
        // The failure handler is empty, so a failed detail request reaches the caller through no
        // lambda.
        PUBLIC_NETWORK_MANAGER.post(this, url, map, BeanCallback(typeOf<RechargeBean>(), success, {}, true, activity))
    }

    /**
     * 系统续费下单
     * @param payType "0" 微信 "1" 其他（扫码）
     * success(支付参数, 缴费记录id logId, payType)
     */
    fun rechagePay(url: String, payType: String, id: String, success: (RechargeBean, String, String) -> Unit) {
        val map = hashMapOf<String, String>()
        map.put("payType", payType)
        map.put("id", id)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(true, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    // optString gives "" when logId is absent. payType is passed back unchanged so
                    // the caller knows which payment path to open.
                    success(parseRecharge(result), result.optString("logId"), payType)
                }
            }
        )
    }

    /**
     * Turns the reply object back into a string and decodes it as a RechargeBean with its reified
     * Type.
     */
    private fun parseRecharge(result: JSONObject): RechargeBean {
        val type = object : TypeToken<RechargeBean>() {}.type
        return generateEntity(result.toString(), type)
    }
}
