/*
 * Selects the store the user works in by posting its id, then caches that store's name, cart
 * counts and feature flags in shared preferences for later screens. The silent and high-profile
 * entry points differ only in the dialog flag and callback, and both end in selectDept. On success
 * the optional callback runs first and then the view hears selectDeptSuccess, while a server error
 * reports silentSelectDeptFail. The constants name preference keys the handler writes.
 */
package com.velvevo.business.common

import android.util.Log
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.putSharedPreString
import org.json.JSONObject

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

/**
 * Description:门店选择
 */
class SelectDeptPresenter : BasePresenter<SelectDeptView>() {

    /**
     * 静默选择
     */
    fun silentSelectDept(
        url: String, id: String,
        successCallback: () -> Unit = {}
    ) {
        // Silent selection passes false as the dialog flag but keeps the caller's callback;
        // highProfileSelectDept passes true and uses the empty default callback.
        selectDept(url, id, false, successCallback)
    }

    /**
     * 高调选择
     */
    fun highProfileSelectDept(url: String, id: String) {
        selectDept(url, id, true)
    }

    /**
     * 门店选择
     */
    fun selectDept(
        url: String, id: String, flag: Boolean = false,
        successCallback: () -> Unit = {}
    ) {
        val map = hashMapOf<String, String>()
        map.put("bizDeptId", id)
        PUBLIC_NETWORK_MANAGER.post(
            this, url, map,
            object : NetworkCallbackImpl(flag, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    Log.d(
                        "selectDept", "===result" + result.toString()
                    )
                    //存储门店名称和ID
                    putSharedPreString("sp_store_id", id)
                    // The stored id is the requested one rather than a value from the reply, while
                    // the name comes from deptName.
                    putSharedPreString("sp_store_name", result.optString("deptName"))
                    //店铺员工编号
                    if (!result.isNull("empCode")) {
                        putSharedPreString("empCode", result.optString("empCode"))
                    }
                    //购物车标的物总数
                    putSharedPreString("sp_cart_num", result.optString("totalQty"))
                    //购物车Ds标的物总数
                    putSharedPreString("sp_cart_ds_num", result.optString("supplierTotalQty"))
                    //购物车特殊活动标的物类型数
                    putSharedPreString("sp_cart_sc_num", result.optString("specialTotalQty"))
                    //配送数量
                    if (!result.isNull("showDistQty")) {
                        // Only the exact string "true" counts; a JSON boolean true also becomes
                        // "true" through optString.
                        putSharedPreBoolean(
                            SP_OSS_PRO_SHOW_DIST_QTY,
                            "true" == result.optString("showDistQty")
                        )
                    }
                    //是否申请开通door门店
                    if (!result.isNull("isApplyMp")) {
                        putSharedPreString(SP_OSS_IS_APPLY_MP, result.optString("isApplyMp"))
                    }

                    //otoStatus0表示入驻中1表示审核中
                    if (!result.isNull("o2oStatus")) {
                        // The stored boolean is true when o2oStatus is 0: 0 stores true, 1 stores
                        // false, and a value optInt cannot read as a number falls back to 0 and so
                        // stores true.
                        putSharedPreBoolean(SP_OSS_OTO_STATUS, result.optInt("o2oStatus") == 0)
                    }
                    //isSelling true 售卖中 false 盘点中
                    if (!result.isNull("isSelling")) {
                        putSharedPreBoolean(SP_OSS_IS_SELLING, result.optBoolean("isSelling"))
                    } else {
                        // A missing or null isSelling is stored as true, as is a missing isSOAdmin
                        // below, so both keys are rewritten on every successful selection.
                        putSharedPreBoolean(SP_OSS_IS_SELLING, true)
                    }

                    //是否是soAdmin true是soADmin false不是
                    if (!result.isNull("isSOAdmin")) {
                        putSharedPreBoolean(SP_OSS_IS_SO_ADMIN, result.optBoolean("isSOAdmin"))
                    } else {
                        putSharedPreBoolean(SP_OSS_IS_SO_ADMIN, true)
                    }
                    //客服电话
                    if (!result.isNull("customerServiceTelephone")) {
                        putSharedPreString(
                            "customerServiceTelephone",
                            result.optString("customerServiceTelephone")
                        )
                    }

                    //在线充值 接口回参为null 按正常充值
                    if (!result.isNull("onlineRechargeConfStatus")) {
                        putSharedPreString(
                            SP_ONLINE_RECHARGE,
                            result.optString("onlineRechargeConfStatus")
                        )
                    } else {
                        // When the field is null or absent, the stored status falls back to "1".
                        putSharedPreString(SP_ONLINE_RECHARGE, "1")
                    }
                    // The caller's callback runs before the view is notified.
                    successCallback()
                    mvpView.selectDeptSuccess()

                }

                override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                    // Unlike the login handler, this keeps the base error handling before
                    // reporting to the view.
                    super.successError(result, errorMsg, status)
                    mvpView.silentSelectDeptFail()
                }
            }
        )

    }

}
