/*
 * Wraps the stock-take and product endpoints in one presenter, so screens can load sheets and
 * sub-sheets, check a sub-sheet password, look up and save counted quantities, and add or step
 * through products. Each method follows the same path: it copies its arguments into a string map,
 * posts it through PUBLIC_NETWORK_MANAGER with this presenter as owner, and hands the parsed
 * response to the caller's lambda from onSuccess. The NetworkCallback gets the presenter's
 * activity and the isShowDialog flag for both of its first two arguments. Methods that take a
 * failure lambda override onFailure; the rest never call the caller back when a request fails.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter
import com.velvevo.pub.NetworkCallback
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

/**
 * Holds no state of its own beyond what BasePresenter supplies; every request reads the inherited
 * activity at call time, so calls belong after the presenter is bound to its view.
 */
class InventoryPresenter : BasePresenter<InventoryView>() {

    //获取盘点单列表
    fun queryTable(
            isShowDialog: Boolean = false,
            successCallback: (MutableList<InventoryTableBean>) -> Unit
    ) {
        // The sheet list needs no parameters, so null is posted as the body map, and the dialog
        // defaults to off for this background load.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/sostocktake/sheet", null,
                object : NetworkCallback<MutableList<InventoryTableBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: MutableList<InventoryTableBean>) {
                        successCallback(bean)
                    }
                })
    }

    //获取盘点单子类列表
    fun queryChildList(
            isShowDialog: Boolean = false,
            sheetId: String,
            successCallback: (MutableList<InventoryChildTableBean>) -> Unit
    ) {
        // Only the parent sheet id is sent, and the server response is forwarded as a mutable list
        // of sub-sheet rows.
        val map = HashMap<String, String>()
        map["sheetId"] = sheetId
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/sostocktake/sheetsub/list", map,
                object : NetworkCallback<MutableList<InventoryChildTableBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: MutableList<InventoryChildTableBean>) {
                        successCallback(bean)
                    }
                })
    }

    //验证盘点单密码
    fun checkPwd(
            isShowDialog: Boolean = true,
            sheetSubId: String,
            password: String,
            successCallback: (Int, Int, Int, Int) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["sheetSubId"] = sheetSubId
        map["password"] = password
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/sostocktake/sheetsub/valid", map,
                object : NetworkCallback<List<Int>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: List<Int>) {
                        // The response must hold at least four integers; only the first four are
                        // passed on in order, extras are dropped, and a list of three would throw
                        // IndexOutOfBoundsException inside onSuccess.
                        successCallback(bean[0], bean[1], bean[2], bean[3])
                    }
                })
    }

    //根据条形码或助记码查询所有商品信息
    fun queryProduct(
            isShowDialog: Boolean = true,
            sheetSubId: String,
            code: String,
            successCallback: (MutableList<InventoryProductBean>) -> Unit,
            failure: () -> Unit
    ) {
        val map = HashMap<String, String>()
        map["sheetSubId"] = sheetSubId
        map["code"] = code
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/sostocktake/sheetproduct", map,
                object : NetworkCallback<MutableList<InventoryProductBean>>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: MutableList<InventoryProductBean>) {
                        successCallback(bean)
                    }

                    // The server message is discarded, so the caller only learns that the lookup
                    // failed, not why.
                    override fun onFailure(msg: String) {
                        failure()
                    }
                })
    }

    //用户输入盘点后的新的盘点结果
    fun saveInventory(
            isShowDialog: Boolean = true,
            sheetSubId: String,
            sheetQty: String,
            sheetDetailId: String,
            successCallback: (String) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["sheetSubId"] = sheetSubId
        map["sheetQty"] = sheetQty
        map["sheetDetailId"] = sheetDetailId
        // The quantity travels as the string the caller supplied, so any parsing or validation
        // happens before this call or on the server; the server's string reply is forwarded
        // unchanged.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/sostocktake/sheetproduct/save", map,
                object : NetworkCallback<String>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: String) {
                        successCallback(bean)
                    }
                })
    }

    //设置数量输入类型
    fun setQtyInputType(
            isShowDialog: Boolean = true,
            subSheetId: String,
            qtyInputType: String,
            successCallback: () -> Unit,
            failure: () -> Unit
    ) {
        val map = HashMap<String, String>()
        // The key here is subSheetId, while the other sheet calls send sheetSubId, so renaming
        // either side changes what the server receives.
        map["subSheetId"] = subSheetId
        map["qtyInputType"] = qtyInputType
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/sostocktake/subsheetinputtype/update", map,
                object : NetworkCallback<Any>(isShowDialog, isShowDialog, activity) {
                    // The response body is typed as Any and ignored. Only completion or failure is
                    // reported.
                    override fun onSuccess(bean: Any) {
                        successCallback()
                    }

                    override fun onFailure(msg: String) {
                        failure()
                    }
                })
    }

    //根据条形码或助记码查询商品信息
    fun queryProductCode(
            isShowDialog: Boolean = true,
            inputType: String,
            code: String,
            successCallback: (InventoryProductBean) -> Unit,
            failure: () -> Unit
    ) {
        val map = HashMap<String, String>()
        map["inputType"] = inputType
        // The caller's code goes out under the key inputValue, matching the key saveProduct uses
        // for the same kind of value.
        map["inputValue"] = code
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/product/print/detail", map,
                object : NetworkCallback<InventoryProductBean>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: InventoryProductBean) {
                        successCallback(bean)
                    }

                    override fun onFailure(msg: String) {
                        failure()
                    }
                })
    }

    //根据商品ID获取上一条或下一条数据
    fun queryProductPreNext(
            isShowDialog: Boolean = true,
            url: String,
            productId: String,
            successCallback: (InventoryProductBean) -> Unit,
            failure: (String) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["productId"] = productId
        // The url argument is appended directly to the base path with no separator, so it must
        // begin with its own slash; for example "/a/b" becomes the base path followed by "/a/b".
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2$url", map,
                object : NetworkCallback<InventoryProductBean>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: InventoryProductBean) {
                        successCallback(bean)
                    }

                    // Unlike the other failure handlers, this one passes the server message
                    // through, so the caller can show why no previous or next product came back.
                    override fun onFailure(msg: String) {
                        failure(msg)
                    }
                })
    }

    //获取附加列名称
    fun queryProductPriceName(
            successCallback: (InventoryProductBean) -> Unit
    ) {
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/product/print/column", null,
                object : NetworkCallback<InventoryProductBean>(isShowDialog = false, activity = activity) {
                    override fun onSuccess(bean: InventoryProductBean) {
                        successCallback(bean)
                    }
                })
    }

    //添加商品
    fun saveProduct(
            isShowDialog: Boolean = true,
            inputValue: String,
            inputType: String,
            successCallback: () -> Unit,
            failure: () -> Unit
    ) {
        val map = HashMap<String, String>()
        map["inputValue"] = inputValue
        map["inputType"] = inputType
        // Like setQtyInputType, this call types the response as Any and ignores it, so success
        // only signals that the request completed.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.store.example/fcbapp_v2/product/print/add", map,
                object : NetworkCallback<Any>(isShowDialog, isShowDialog, activity) {
                    override fun onSuccess(bean: Any) {
                        successCallback()
                    }

                    override fun onFailure(msg: String) {
                        failure()
                    }
                })
    }

}
