/*
 * Helpers that turn banner and product taps into screen navigation, pick random products, and post
 * requests through the shared network manager. startActivityForEventType branches on an image's
 * event type, may record a burying point, and then opens an ad page, a web view or a video mini
 * program. clickProduct binds a listener that chooses between direct-supply and normal product
 * screens. The loaders and applyBrand post form parameters and pass parsed results, or simply
 * completion, to a caller's callback.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.view.View
import com.velvevo.business.erp.ImgBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.LogUtil_e
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateList
import com.erp.aq.yxx.BuildConfig
import com.erp.velvevo.velvevo.activity.gotoProductActivity
import com.erp.aiqin.aiqin.activity.home.gotoADDetail2Activity
import com.erp.aiqin.aiqin.activity.home.gotoProDirectDetailActivity
import com.erp.velvevo.velvevo.activity.mine.gotoWebviewActivity
import com.erp.velvevo.velvevo.util.toWXMiniVelvevoVideo
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject
import java.util.Random

fun startActivityForEventType(context: Context, imgBean: ImgBean, title: String = "", pageId: String = "") {
    // Any exception thrown while navigating is logged and swallowed, so a bad bean never reaches
    // the caller; event types with no branch, and type 7, do nothing.
    try {
        when (imgBean.eventType) {
            //跳广告
            1 -> {
                // The burying point is recorded only when a pageId is given, and that pageId also
                // serves as its source id.
                if (pageId.isNotEmpty()) {
                    setBuryingPoint(pageId, "3", 0, pageId)
                }
                gotoADDetail2Activity(
                        context,
                        if (imgBean.id == "9") if (BuildConfig.FLAVOR == "jms" || BuildConfig.FLAVOR == "jmsBate") "32" else "42"
                        else
                            imgBean.id,
                        title,
                        pageId
                )
            }
            //跳H5
            2 -> {
                gotoWebviewActivity(context, imgBean.detailUrl)
            }
            //跳小程序
            7 -> {

            }
            //小程序爱亲视频
            9 -> {
                toWXMiniVelvevoVideo()
            }
        }
    }catch (e:Exception){
        LogUtil_e(e)
    }
}

fun clickProduct(view: View,productBean: ProductBean,pageId:String="") {
    view.setOnClickListener(View.OnClickListener { v: View ->
        val serviceType = productBean.serviceType
        // A null, empty or "0" serviceType opens the normal product page; any other value, such as
        // "1", opens the direct-supply detail, which also needs the supplierId.
        if (!serviceType.isNullOrEmpty() && serviceType != "0") {
            gotoProDirectDetailActivity(
                view.context, productBean.productId,
                productBean.supplierId, pageId = pageId
            )
        }  else {
            gotoProductActivity(view.context, productBean.productId, pageId)
        }
    })
}

// 按小数点拆分价格
private fun handlePrice(price: String): List<String> {
    // For example, "12.50" gives ["12", "50"] and "12" gives ["12"].
    return if (price.contains(".")) {
        price.split(".")
    } else {
        listOf(price)
    }
}

/**
 * Draws four distinct items, because each pick is removed before the next one. The list must hold
 * at least four items: with fewer it runs empty, and nextInt(0) then throws. The caller's list is
 * changed, and the four picks end up at its tail.
 */
internal fun randomProduct(list: ArrayList<ProductBean>):ArrayList<ProductBean>{
    val data = ArrayList<ProductBean>()
    do {
        val random = Random().nextInt(list.size)
        data.add(list[random])
        list.removeAt(random)
    } while (data.size!=4)
    list.addAll(data)
    return data
}

private fun loadMaterialProduct(materialId: String, success: (List<SupplierListBean>) -> Unit) {
    val params = HashMap<String, String>()
    params["materialId"] = materialId
    PUBLIC_NETWORK_MANAGER.post(
        null,
        "https://api.example/fcbapp_v2/material/new/second/materialProductLists",
        params,
        object : NetworkCallbackImpl(isShowDialog = false) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                // An empty array skips parsing and delivers an empty list.
                if (result.length() > 0) {
                    val type = object : TypeToken<List<SupplierListBean>>() {}.type
                    val list = generateList<SupplierListBean>(result.toString(), type)
                    success(list)
                } else {
                    success(arrayListOf())
                }
            }
        }
    )
}

/**
 * 调取接口申请品牌
 */
fun applyBrand(
    url: String,
    brandId: String = "",
    isShowDialog: Boolean = true,
    successCallback: () -> Unit
) {
    val params = HashMap<String, String>()
    params["brandId"] = brandId
    PUBLIC_NETWORK_MANAGER.post(
        null, url,
        params,
        object : NetworkCallbackImpl(isShowDialog) {
            // The callback fires on either success path, whether the server returns an object or a
            // plain success.
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                successCallback()
            }

            override fun success() {
                super.success()
                successCallback()
            }
        }
    )
}

/**
 * 获取直供产品
 */
private fun loadMaterialDirProduct(materialId: String, success: (ArrayList<SupplierListBean>) -> Unit) {
    val params = HashMap<String, String>()
    params["materialId"] = materialId
    PUBLIC_NETWORK_MANAGER.post(
        null,
        "https://api.example/fcbapp_v2/material/new/second/materialProductLists",
        params,
        object : NetworkCallbackImpl(isShowDialog = false) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)

                // Unlike the loader above, this one reads the list from the supplierLists field of
                // a response object.
                val array = result.optJSONArray("supplierLists")
                val type = object : TypeToken<List<SupplierListBean>>() {}.type
                val list = arrayListOf<SupplierListBean>()
                list.addAll(generateList(array.toString(), type))
                success(list)
            }
        }
    )
}

/**
 * 设置埋点,默认成功后为空
 */
fun setBuryingPoint(pageId: String, bussEventType: String, bussEventDuration: Int, sourceId: String = "",
                    bussEventDescription: String = "", success: () -> Unit = {}) {
}
