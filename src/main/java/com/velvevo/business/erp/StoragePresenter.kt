/*
 * Builds string-keyed form maps for storage orders and posts each through PUBLIC_NETWORK_MANAGER.
 * Each post gets a callback that holds this presenter's activity and hands the parsed result to
 * the caller's lambda. The list, detail and period lookups return typed data. The four put-in
 * methods only report completion through StorageDoneCallback. Line items are written as a JSON
 * array serialized into one form field, so nested data travels inside a flat map. Most methods
 * take the endpoint as a parameter, so the caller chooses the path for each business category.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.erp.velvevo.velvevo.activity.bean.PageBean

import org.json.JSONArray
import org.json.JSONObject

class StoragePresenter : BasePresenter2() {


    /**
     * The default pageSize of Int.MAX_VALUE asks for every row in one page, and isShowDialog fills
     * two callback parameters.
     */
    fun getStorageOrderList(pageIndex: Int = 1,
                            pageSize: Int = Int.MAX_VALUE,
        isShowDialog: Boolean = false, success: (PageBean<StorageBean>) -> Unit = {}) {
        val maps = HashMap<String, String>()

        maps["pageIndex"] = pageIndex.toString()
        maps["pageSize"] = pageSize.toString()

        PUBLIC_NETWORK_MANAGER.post(
            this,
            "https://api.example/fcbapp_v2/cardtip/so/unentry/order/list",
            maps,
            StorageOrderListCallback(
                this,
                success,
                isShowDialog,
                isShowDialog,
                activity
            )
        )
    }

    //来货入库详情
    fun getStorageOrderDetail(
        url:String,
        id: String,
        bizCategory: String,
        success: (StorageDetailBean) -> Unit) {
        val maps = HashMap<String, String>()

        // The key for the id depends on bizCategory: "1" sends id, "3" or "5" send orderId, and
        // "7" or "9" send transferId. Any other value posts an empty map.
        if(bizCategory.equals("1")) maps["id"] = id
        else if(bizCategory.equals("3")||bizCategory.equals("5")) maps["orderId"]=id
        else if (bizCategory.equals("7")||bizCategory.equals("9")) maps["transferId"]=id

        PUBLIC_NETWORK_MANAGER.post(
            this,
            url,
            maps,
            StorageOrderDetailCallback(this, success, true, activity)
        )
    }
    //来货入库提交
    fun subOrderPutIn(url:String,
        id: String,
        details: ArrayList<DetailBean>,
        success: () -> Unit) {
        val maps = HashMap<String, String>()
        maps["id"] = id

        val array = JSONArray()
        // Each detail becomes an object with id and realQty, where realQty comes from receiptQty.
        // An empty list sends "[]".
        details.forEach {
            val json = JSONObject()
            json.put("id", it.id)
            json.put("realQty", it.receiptQty)
            array.put(json)
        }

        val detailBeanStr = array.toString()
        maps["details"] = detailBeanStr

        //入库
        PUBLIC_NETWORK_MANAGER.post(
            this,
            url,
            maps,
            StorageDoneCallback(success, true, activity)
        )
    }

    fun supplyOrderPutIn(url:String,
        id: String,
        description: String,
        details: ArrayList<DetailBean>,
        success: () -> Unit) {
        val maps = HashMap<String, String>()
        maps["orderId"] = id
        maps["description"] = description

        val array = JSONArray()
        details.forEachIndexed { index, it ->
            val json = JSONObject()
            // orderNo is the 1-based position in the list, so the third detail gets 3.
            json.put("orderNo", index+1)
            json.put("orderDetailId", it.orderDetailId)
            json.put("impTotalQtyReg", it.inputQty)
            json.put("manageType", it.manageType)
            json.put("batchCode", if(it.batchCode.isNullOrEmpty()) "" else it.batchCode)
            // uniqueCode is sent only for manageType 3, and the two dates only for manageType 5.
            // Null or empty values go out as empty strings.
            if (it.manageType == 3) json.put("uniqueCode", if(it.uniqueCode.isNullOrEmpty()) "" else it.uniqueCode)

            if (it.manageType == 5) {
                json.put("produceDate", if(it.produceDate.isNullOrEmpty()) "" else it.produceDate)
                json.put("validDate", if(it.validDate.isNullOrEmpty()) "" else it.validDate)
            }
            array.put(json)
        }
        val detailBeanStr = array.toString()
        maps["orderImpDetailList"] = detailBeanStr

        PUBLIC_NETWORK_MANAGER.post(
            this,
            url,
            maps,
            StorageDoneCallback(success, true, activity)
        )
    }

    fun transferPutIn(url:String,
        id: String,
        success: () -> Unit) {
        // Only the transfer id is sent, and no line items go with this request.
        val maps = HashMap<String, String>()
        maps["transferId"] = id

        //大仓调拨入库
        PUBLIC_NETWORK_MANAGER.post(
            this,
            url,
            maps,
            StorageDoneCallback(success, true, activity)
        )
    }

    fun moreStorageOrderPutIn(url: String,
        list: ArrayList<StorageBean>,
        success: () -> Unit) {

        val maps = HashMap<String, String>()

        val array = JSONArray()
        list.forEachIndexed { index, it ->
            val json = JSONObject()
            // Only orderId and bizCategory from each row are sent, and bizCategory stays a JSON
            // number.
            json.put("orderId", it.orderId)
            json.put("bizCategory", it.bizCategory)
            array.put(json)
        }
        val detailBeanStr = array.toString()
        maps["detailList"] = detailBeanStr

        PUBLIC_NETWORK_MANAGER.post(
            this,
            url,
            maps,
            StorageDoneCallback(success, true, activity)
        )
    }

    fun getStoragePeriodList(id: String,
        success: (ArrayList<StorageProPeroidBean>) -> Unit = {}) {
        val maps = HashMap<String, String>()

        // Uses a fixed endpoint and sends the id under the plain id key.
        maps["id"] = id

        PUBLIC_NETWORK_MANAGER.post(
            this,
            "https://api.example/fcbapp_v2/cardtip/suborder/detail/period",
            maps,
            StoragePeriodListCallback(this, success, true, activity)
        )
    }

}
