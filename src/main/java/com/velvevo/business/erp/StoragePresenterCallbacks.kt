/*
 * Holds the network callbacks used for storage requests. Three of them fix the BeanCallback type
 * for an order page, an order detail or a period list, each with an empty failure handler.
 * StorageDoneCallback reduces every successful reply shape to one no-argument lambda.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.erp.velvevo.velvevo.activity.bean.PageBean
import com.velvevo.http.NetworkCallbackImpl
import org.json.JSONArray
import org.json.JSONObject

/*
 * The callbacks of StoragePresenter.
 */
class StorageOrderListCallback(presenter: StoragePresenter, success: (PageBean<StorageBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<PageBean<StorageBean>>(typeOf<PageBean<StorageBean>>(), success, {}, isShowDialog, activity)

class StorageOrderDetailCallback(presenter: StoragePresenter, success: (StorageDetailBean) -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<StorageDetailBean>(typeOf<StorageDetailBean>(), success, {}, isShowDialog, activity)

class StoragePeriodListCallback(presenter: StoragePresenter, success: (ArrayList<StorageProPeroidBean>) -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<ArrayList<StorageProPeroidBean>>(typeOf<ArrayList<StorageProPeroidBean>>(), success, {}, isShowDialog, activity)

/** A put-in call: done whatever data the reply carries. */
class StorageDoneCallback(private val success: () -> Unit, isShowDialog: Boolean, activity: Activity?) :
    NetworkCallbackImpl(isShowDialog, activity) {
    // On every reply shape, super dismisses the dialog first and the lambda runs once afterwards.
    override fun successAny(result: JSONObject) {
        super.successAny(result)
        success()
    }

    override fun successArray(result: JSONArray) {
        super.successArray(result)
        success()
    }

    override fun success() {
        super.success()
        // invoke() names the constructor lambda explicitly, so the call is not read as this
        // override calling itself.
        success.invoke()
    }
}
