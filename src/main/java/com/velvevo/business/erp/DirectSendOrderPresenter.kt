/*
 * Presenter for direct-send orders: each public method builds a request map and posts it through
 * PUBLIC_NETWORK_MANAGER, tagged with this presenter. An anonymous NetworkCallbackImpl handles
 * each reply and passes the converted result, or a plain success or failure signal, to the
 * matching DirectSendOrderView method. Some methods also take an optional lambda that receives the
 * same result. Because every request uses this presenter as its tag, releaseResource can cancel
 * all of its pending requests at once.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

class DirectSendOrderPresenter : BasePresenter<DirectSendOrderView>() {


    /**
     * @param isShowDialog 是否显示加载框
     */
    fun dsOrderList(url:String, page:Int=1, pageSize:Int=20, sendType:String, begDate:String="", endDate:String="", code:String="", createEmpName:String="",
                    status:String = "", soStatus:String="", supplierId:String="", provOrderNo:String="",
                    isShowDialog:Boolean =true, success:(dataBean:PageDataBean<DSOrderListBean>)->Unit={}){
        // Paging values go in as strings. Each filter is added only when it is non-empty, so an
        // empty default leaves that key out of the request.
        val map = HashMap<String, Any>()
        map["pageIndex"] = page.toString()
        map["pageSize"]=pageSize.toString()
        map["sendType"]=sendType
        if (begDate.isNotEmpty()){
            // Bare day strings are widened to a whole-day range: a begDate D is sent as "D
            // 00:00:00", and an endDate E is sent as "E 23:59:59".
            map["begDate"]=begDate+" 00:00:00"
        }
        if (endDate.isNotEmpty()){
            map["endDate"]=endDate+" 23:59:59"
        }
        if (code.isNotEmpty()){
            map["code"] = code
        }
        if (createEmpName.isNotEmpty()){
            map["createEmpName"]=createEmpName
        }
        if (status.isNotEmpty()){
            map["status"]=status
        }

        if (soStatus.isNotEmpty()){
            map["soStatus"]=soStatus
        }
        if (supplierId.isNotEmpty()){
            map["supplierId"]=supplierId
        }
        if (provOrderNo.isNotEmpty()){
            map["provOrderNo"]=provOrderNo
        }


        // The parent callback runs first in each override; after that, the view is told about the
        // result.
        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(isShowDialog,activity) {

            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.dsOrderListFail()
            }

            override fun successAny(result: JSONObject) {
                super.successAny(result)
                // The anonymous TypeToken subclass keeps the generic type
                // PageDataBean<DSOrderListBean> so the JSON can be converted into the right type
                // at runtime.
                val type = object : TypeToken<PageDataBean<DSOrderListBean>>() {

                }.type
                // The JSON is converted twice, once for the view and once for the caller's lambda,
                // so the two receive separate results built from the same data.
                mvpView.dsOrderListSuccess(result.toString().generateEntity(type))
                success(result.toString().generateEntity(type))
            }



        })


    }

    override fun releaseResource() {

        // Every request in this class passes this presenter as its tag, so this one call cancels
        // all of them.
        PUBLIC_NETWORK_MANAGER.cancelTag(this)
    }

    /**
     * @param isShowDialog 是否显示加载框
     */
    fun orderDetail(url:String,orderId:String, isShowDialog:Boolean =true,success:(dataBean:DirectOrderDetailBean)->Unit={}){
        val map = HashMap<String, Any>()
        map["id"] = orderId

        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(isShowDialog,activity) {


            // There is no per-call lambda override. The default success is a no-op, so callers
            // that rely only on the view lose nothing.
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                val type = object : TypeToken<DirectOrderDetailBean>() {

                }.type
                mvpView.dsOrderDetailSuccess(result.toString().generateEntity(type))
                success(result.toString().generateEntity(type))
            }

            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.dsOrderDetailFail()
            }



        })


    }


    fun orderDetailUpdate(url:String,orderId:String,provOrderNo:String ,description:String){
        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        map["provOrderNo"]=provOrderNo
        map["description"] = description

        // The loading dialog is always shown here. Both the successAny and success overrides call
        // orderUpdateSuccess, so the view is notified on either reply path.
        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(true, activity) {


            override fun successAny(result: JSONObject) {
                super.successAny(result)
                mvpView.orderUpdateSuccess()
            }

            override fun success() {
                super.success()
                mvpView.orderUpdateSuccess()
            }



        })


    }


    fun orderDeleteOrBack(url:String,orderId:String){
        val map = HashMap<String, Any>()
        map["orderId"] = orderId

        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(true, activity) {


            override fun success() {
                super.success()

                mvpView.orderDelOrBackSuccess()
            }





        })


    }



    /**
     * onlinePay is put into the map as a Boolean, not as a string like the paging values. After
     * the view is notified, the caller's lambda runs.
     */
    fun orderSettlement(url:String,orderId:String,provOrderNo:String ,description:String,onlinePay:Boolean=false,success: ()->Unit={}){

        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        map["provOrderNo"]=provOrderNo
        map["description"] = description
        map["onlinePay"]=onlinePay

        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(true, activity) {

            override fun success() {
                super.success()
                mvpView.orderSettlementSuccess()
                success.invoke()
            }

        })



    }

    /*
  * 商品列表
  * */
    fun dsOrderDetailList(url:String,orderId:String,page:Int=1, pageSize:Int=20,isShowDialog:Boolean=true){

        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        map["pageIndex"]=page.toString()
        map["pageSize"]=pageSize.toString()
        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(isShowDialog, activity) {

            override fun successAny(result: JSONObject) {
                super.successAny(result)
                val type = object : TypeToken<List<ProductBean>>() {

                }.type
                // If the "data" array is missing, the view receives an empty list rather than
                // null.
                val list: List<ProductBean> = result.optJSONArray("data")?.toString()?.generateEntity(type) ?: emptyList()
                mvpView.orderDetailListSuccess(list)
            }

            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.orderDetailListFail()
            }

        })
    }


    /**
     * Only one detail line is changed per call, but it is still wrapped in a one-element array.
     * proNum and position are handed back to the view unchanged, and position defaults to -1.
     */
    fun orderDetailDsNum(url:String,orderId:String,detailId:String,proNum:String ,position:Int=-1,isShowDialog:Boolean=true) {

        val array = JSONArray()
        val objDetail = JSONObject()
        objDetail.put("orderId", orderId)
        objDetail.put("orderDetailId", detailId)
        objDetail.put("orderDetailQty", proNum)
        array.put(objDetail)

        val map = HashMap<String, Any>()
        // The array is serialized to a JSON string under "details" instead of being placed in the
        // map as an object.
        map["details"] = array.toString()

        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(isShowDialog, activity) {

            override fun success() {
                super.success()
                mvpView.orderProNumSuccess(proNum, position)
            }

        })
    }

    /*
*商品列表删除
* */
    fun orderProDelete(url:String,orderId:String,detailIdList:List<String>){

        val array = JSONArray()

        // One object is built per id, so duplicate ids produce duplicate entries. An empty list is
        // sent as "[]".
        for (id in detailIdList){
            val objDetail = JSONObject()
            objDetail.put("orderId", orderId)
            objDetail.put("orderDetailId", id)
            array.put(objDetail)
        }

        val map = HashMap<String, Any>()
        map["details"] = array.toString()
        PUBLIC_NETWORK_MANAGER.post(this,url,map,object: NetworkCallbackImpl(true, activity) {

            override fun success() {
                super.success()
                // The view receives the same id list that was sent.
                mvpView.orderProDeleteSuccess(detailIdList)
            }

        })

    }
}
