/*
 * Builds request bodies for the sales analysis, commission, target and lookup endpoints and posts
 * them through PUBLIC_NETWORK_MANAGER. Each method fills a HashMap<String, Any>, or passes null or
 * an empty map, and hands it to a callback object that turns the response into beans and then
 * calls the caller's lambda. Optional filters are usually added only when non-empty, while date
 * and type fields are often sent even when empty. Every call passes the presenter itself and the
 * activity reference it uses, and the class keeps no fields of its own, so each request stands
 * alone and the methods can be called in any order.
 */
package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter2
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

class DataPresenter : BasePresenter2() {

    /*
    * 当前月份业绩数据
    * */
    fun getCurrentMonthData(isShowDialog: Boolean = true, soIds: ArrayList<String>,
                            successCallback: (SaleCurrentMonthBean) -> Unit) {
        // Unlike the comma-separated String filters in the methods below, soIds goes into the map
        // as the ArrayList itself, and postJson decides how it is encoded.
        val map = HashMap<String, Any>()
        map.put("soIds", soIds)
        // isShowDialog fills both Boolean slots of the callback, as in most calls here; what the
        // second Boolean does is up to the callback class.
        PUBLIC_NETWORK_MANAGER.postJson(this, "https://api.erp.example/fcbapp_v2/sale/analyze/home/detail/", map,
                CurrentMonthDataCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * 小B获取每日统计数据
    * */
    fun getMinAppCurrentMonthData(begDate: String, endDate: String, isShowDialog: Boolean = true,
                                  successCallback: (MinAppDataBean) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        // Both dates are put in unconditionally, so empty strings reach the server as present
        // keys; this call uses post, not postJson like the one above.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/o2o/analysis/home/head/info", map,
                MinAppCurrentMonthDataCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * 小B获取每日统计数据 第二层
    * */
    fun getAnalyseData(isShowDialog: Boolean = true,
                                  successCallback: (MinAppDataBean) -> Unit) {
        // No map is built at all; null is passed as the body, unlike getDataAll, which sends an
        // empty map.
        PUBLIC_NETWORK_MANAGER.postJson(this, "https://api.erp.example/fcbapp_v2/o2o/analysis/home/count/info", null,
                AnalyseDataCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * 本月销售汇总
    * */
    fun getDataAll(isShowDialog: Boolean = true,
                   successCallback: (SaleCurrentMonthBean) -> Unit = {}) {
        val map = HashMap<String, Any>()
        // An empty map is posted as JSON, so the request carries no parameters of its own.
        PUBLIC_NETWORK_MANAGER.postJson(this, "https://api.erp.example/fcbapp_v2/analysis/dc/so/month/sale/", map,
                object : NetworkCallbackImpl(isShowDialog, activity) {
                    override fun successAny(result: JSONObject) {
                        // The base successAny runs first, so its handling still happens even when
                        // the parse on the next line throws.
                        super.successAny(result)
                        // The whole result is parsed as SaleCurrentMonthBean.
                        // If the JSON does not fit SaleCurrentMonthBean, parsing fails inside this
                        // override.
                        successCallback(generateEntity(result.toString(), typeOf<SaleCurrentMonthBean>()))
                    }
                })
    }

    /*
    * 本月品牌销售情况
    * */
    fun getSaleBrand(isShowDialog: Boolean = true,
                     successCallback: (List<SaleBrandBean>) -> Unit) {
        val map = HashMap<String, Any>()
        // Same empty-map request as getDataAll but sent with post; SaleBrandCallback hands the
        // caller a list instead of a single bean.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/dc/so/month/sale/brand/", map,
                SaleBrandCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }


    /*
    * 获取本月部门销售情况
    * */
    fun getSaleDept(isShowDialog: Boolean = true,
                    successCallback: (List<SaleDeptBean>) -> Unit) {
        val map = HashMap<String, Any>()
        // Same empty-map request as getSaleBrand; only the endpoint and the bean type of the list
        // differ.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/dc/so/month/sale/dept/", map,
                SaleDeptCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * url 为接口路径，拼接在基础地址之后
    * 空的筛选条件不上传
    * */
    fun getSaleDateAndMonth(isShowDialog: Boolean = true,
                            url: String = "", begDate: String = "",
                            endDate: String = "", deptIds: String = "",
                            parentId: String = "", fsoPropertyId: String = "",
                            districtId: String = "", soCategoryId: String = "",
                            salePerformanceId: String = "",
                            successCallback: (List<SaleDateMonthBean>) -> Unit) {
        val map = HashMap<String, Any>()
        // begDate and endDate are always sent, even when empty, while each filter below goes in
        // only when it is non-empty.
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        // Example: with deptIds "3,5" and every other filter left at its default, the map holds
        // exactly begDate, endDate and deptIds.
        if(deptIds.isNotEmpty()) map.put("deptIds", deptIds)
        if(parentId.isNotEmpty()) map.put("parentId", parentId)
        if(fsoPropertyId.isNotEmpty()) map.put("fsoPropertyId", fsoPropertyId)
        if(districtId.isNotEmpty())map.put("districtId", districtId)
        if(soCategoryId.isNotEmpty()) map.put("soCategoryId", soCategoryId)
        if(salePerformanceId.isNotEmpty()) map.put("salePerformanceId", salePerformanceId)
        // url is joined straight onto the base path with no separator added, so it must bring its
        // own leading slash; with the default empty url the request goes to the bare base path.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2$url", map,
                SaleDateAndMonthCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * 所有B的销售数据
    * deptIds 小b筛选  /  sortCondition 排序字段 /  sortValue 排序方式
    * 不分页，一次取全部数据
    * */
    fun getSoSaleList(isShowDialog: Boolean = true, begDate: String = "",
                      endDate: String = "", deptIds: String = "",
                      parentId: String = "", fsoPropertyId: String = "",
                      districtId: String = "", soCategoryId: String = "",
                      salePerformanceId: String = "",
                      sortCondition: String = "", sortValue: String = "",
                      pageIndex: Int = 1, pageSize: Int = 20,
                      successCallback: (PageDataBean<BizdeptBean>) -> Unit,
                      failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // Page 1 is fixed here; together with Int.MAX_VALUE as the size below, a single request is
        // meant to return the whole list.
        map.put("pageIndex", 1)
        map.put("pageSize", Int.MAX_VALUE)  // pageSize : 2147483647
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        if(deptIds.isNotEmpty()) map.put("deptIds", deptIds)
        if(parentId.isNotEmpty()) map.put("parentId", parentId)
        if(fsoPropertyId.isNotEmpty()) map.put("fsoPropertyId", fsoPropertyId)
        if(districtId.isNotEmpty()) map.put("districtId", districtId)
        if(soCategoryId.isNotEmpty()) map.put("soCategoryId", soCategoryId)
        if(salePerformanceId.isNotEmpty()) map.put("salePerformanceId", salePerformanceId)
        // sortCondition and sortValue are checked separately, so either one can be sent without
        // the other.
        if(sortCondition.isNotEmpty()) map.put("sortCondition", sortCondition)
        if(sortValue.isNotEmpty()) map.put("sortValue", sortValue)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/dc/so/sale/list/", map,
                SoSaleListCallback(this, successCallback, failure, isShowDialog, isShowDialog, activity))
    }

    /*
    * deptIds 小b筛选
    * */
    fun getSoSaleDetailList(isShowDialog: Boolean = true, begDate: String = "",
                            endDate: String = "", deptIds: String = "",
                            parentId: String = "", fsoPropertyId: String = "",
                            districtId: String = "", soCategoryId: String = "",
                            salePerformanceId: String = "", groupType: String = "",
                            pageIndex: Int = 1, pageSize: Int = 20,
                            successCallback: (List<SoSaleDetailBean>) -> Unit,
                            failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // Unlike getSoSaleList, the caller's pageIndex and pageSize are sent as given; pageIndex 3
        // with pageSize 20 asks for the third page of 20 rows.
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        if(deptIds.isNotEmpty()) map.put("deptIds", deptIds)
        if(parentId.isNotEmpty()) map.put("parentId", parentId)
        if(fsoPropertyId.isNotEmpty()) map.put("fsoPropertyId", fsoPropertyId)
        if(districtId.isNotEmpty()) map.put("districtId", districtId)
        if(soCategoryId.isNotEmpty()) map.put("soCategoryId", soCategoryId)
        if(salePerformanceId.isNotEmpty()) map.put("salePerformanceId", salePerformanceId)
        // groupType is optional like the filters above and is left out entirely when empty.
        if(groupType.isNotEmpty())  map.put("groupType", groupType)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/dc/so/sale/detail/", map,
                SoSaleDetailListCallback(this, successCallback, failure, isShowDialog, isShowDialog, activity))
    }


    /*
    * 销售爆品
    * */
    fun getSoSaleHotList(isShowDialog: Boolean = true, begDate: String = "",
                         endDate: String = "", pageIndex: Int = 1,
                         pageSize: Int = 20,
                         successCallback: (List<SaleHotBean>) -> Unit,
                         failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        // All four keys are sent unconditionally, so default empty dates reach the server as empty
        // strings.
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/dc/so/sale/hot/", map,
                SoSaleHotListCallback(this, successCallback, failure, isShowDialog, isShowDialog, activity))
    }

    /**
     * Sends soId and categoryId under their own names, while getSnalyzeSaleList and
     * getSaleSnalyzeDetail send the same arguments as deptIds and soCategoryId; dateType and
     * ratioTypes are always sent, ratioTypes as one comma-separated string defaulting to "0,1,2".
     */
    fun getSaleSnalyzeList(isShowDialog: Boolean = true, soId: String = "",
                           soGroupId: String = "", dateType: String = "",
                           ratioTypes: String = "0,1,2", parentId: String = "",
                           fsoPropertyId: String = "", districtId: String = "",
                           categoryId: String = "", salePerformanceId: String = "",
                           successCallback: (List<SaleReportBean>) -> Unit) {
        val map = HashMap<String, Any>()
        if(soId.isNotEmpty()) map.put("soId", soId)
        if(soGroupId.isNotEmpty()) map.put("soGroupId", soGroupId)
        if(parentId.isNotEmpty()) map.put("parentId", parentId)
        if(fsoPropertyId.isNotEmpty()) map.put("fsoPropertyId", fsoPropertyId)
        if(districtId.isNotEmpty()) map.put("districtId", districtId)
        if(categoryId.isNotEmpty()) map.put("categoryId", categoryId)
        if(salePerformanceId.isNotEmpty()) map.put("salePerformanceId", salePerformanceId)
        map.put("dateType", dateType)
        map.put("ratioTypes", ratioTypes)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/sale/analyze/list/", map,
                SaleSnalyzeListCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * soId 以 deptIds、categoryId 以 soCategoryId 上传
    * */
    fun getSnalyzeSaleList(isShowDialog: Boolean = true, soId: String = "",
                           soGroupId: String = "", dateType: String = "",
                           ratioTypes: String = "0,1,2", parentId: String = "",
                           fsoPropertyId: String = "", districtId: String = "",
                           categoryId: String = "", salePerformanceId: String = "",
                           successCallback: (List<SaleReportBean>) -> Unit) {
        val map = HashMap<String, Any>()
        // Takes the same parameters as getSaleSnalyzeList, so one set of arguments can drive both
        // requests; only the key names, the endpoint and the callback differ.
        if(soId.isNotEmpty()) map.put("deptIds", soId)
        if(soGroupId.isNotEmpty()) map.put("soGroupId", soGroupId)
        if(parentId.isNotEmpty()) map.put("parentId", parentId)
        if(fsoPropertyId.isNotEmpty()) map.put("fsoPropertyId", fsoPropertyId)
        if(districtId.isNotEmpty()) map.put("districtId", districtId)
        if(categoryId.isNotEmpty()) map.put("soCategoryId", categoryId)
        if(salePerformanceId.isNotEmpty()) map.put("salePerformanceId", salePerformanceId)
        // dateType goes in even when empty, and ratioTypes keeps its comma-separated default
        // unless the caller overrides it.
        map.put("dateType", dateType)
        map.put("ratioTypes", ratioTypes)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/so/sale/list/", map,
                SnalyzeSaleListCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * valueType 以 paramsType 上传
    * */
    fun getSaleSnalyzeDetail(isShowDialog: Boolean = true, soId: String = "",
                             soGroupId: String = "", dateType: String = "",
                             valueType: String = "1", sort: String = "",
                             no: String = "", parentId: String = "",
                             fsoPropertyId: String = "", districtId: String = "",
                             categoryId: String = "", salePerformanceId: String = "",
                             successCallback: (SaleInfoBean) -> Unit) {
        val map = HashMap<String, Any>()
        if(soId.isNotEmpty()) map.put("deptIds", soId)
        if(soGroupId.isNotEmpty()) map.put("soGroupId", soGroupId)
        // sort and no are optional keys; the other keys follow the same renaming as
        // getSnalyzeSaleList.
        if(sort.isNotEmpty()) map.put("sort", sort)
        if(no.isNotEmpty()) map.put("no", no)
        if(parentId.isNotEmpty()) map.put("parentId", parentId)
        if(fsoPropertyId.isNotEmpty()) map.put("fsoPropertyId", fsoPropertyId)
        if(districtId.isNotEmpty()) map.put("districtId", districtId)
        if(categoryId.isNotEmpty()) map.put("soCategoryId", categoryId)
        if(salePerformanceId.isNotEmpty()) map.put("salePerformanceId", salePerformanceId)
        map.put("dateType", dateType)
        // valueType is always sent, so its default "1" applies whenever the caller gives none.
        map.put("paramsType", valueType)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/so/sale/detail/", map,
                SaleSnalyzeDetailCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /*
    * 经营数据日历报表
    * */
    fun getStoreReport(isShowDialog: Boolean = true, soId: String = "",
                       soGroupId: String = "", dateType: String = "",
                       curveType: String = "1", productCategoryType: String = "1",
                       url: String = "",
                       successCallback: (StoreReportBean) -> Unit) {
        val map = HashMap<String, Any>()
        if(soId.isNotEmpty()) map.put("soId", soId)
        if(soGroupId.isNotEmpty()) map.put("soGroupId", soGroupId)
        // dateType, curveType and productCategoryType are always sent; the last two default to "1"
        // when the caller gives none.
        map.put("dateType", dateType)
        map.put("curveType", curveType)
        map.put("productCategoryType", productCategoryType)
        // url is appended to the base path the same way as in getSaleDateAndMonth, so it needs its
        // own leading slash.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2$url", map,
                StoreReportCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }


    /**
     * Pages through properties 20 at a time; pageIndex goes into the map as its String form while
     * pageSize stays an Int, both accepted by the Any-valued map.
     */
    fun getProperty(pageIndex: Int = 1, isShowDialog: Boolean = true,
                    successCallback: (PageDataBean<PropertyBean>) -> Unit = {}) {
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex.toString())
        map.put("pageSize", 20)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/so/property/", map,
                PropertyCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    /**
     * Calls the same endpoint as getProperty but asks for page 1 with Int.MAX_VALUE rows, and its
     * callback hands over a plain List instead of a PageDataBean; it has no isShowDialog parameter
     * and passes a fixed true.
     */
    fun getPropertyData(successCallback: (List<PropertyBean>) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("pageIndex", 1)
        map.put("pageSize", Int.MAX_VALUE)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/so/property/", map,
                PropertyDataCallback(this, successCallback, true, activity))
    }

    /**
     * This loader and the two below share one shape: a null body, a single fixed true flag and a
     * callback that yields a list.
     */
    fun getDistrictData(successCallback: (List<districtBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/so/district/", null,
                DistrictDataCallback(this, successCallback, true, activity))
    }

    fun getCategoryData(successCallback: (List<CategoryBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/so/category/list/", null,
                CategoryDataCallback(this, successCallback, true, activity))
    }

    fun getPerformanceData(successCallback: (List<PerformanceBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/so/sale/performance/", null,
                PerformanceDataCallback(this, successCallback, true, activity))
    }

    /**
     * parentId is always sent, even when empty, and is also given to ProCategoryCallback; the
     * success lambda receives a String beside the list, and the callback's flag is a fixed false.
     */
    fun proCategory(parentId: String = "",
                    successCallback: (List<ProCategoryBean>, String) -> Unit,
                    failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        map.put("parentId", parentId)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/parent/mo/", map,
                ProCategoryCallback(this, successCallback, parentId, failure, false, activity))
    }

    /*
    * user/deptList/
    * */
    fun allBizdept1(isShowDialog: Boolean = true,
                    pageIndex: Int = 1, searchCondition: String = "",
                    condition: String = "",
                    pageSize: Int = 20,
                    successCallback: (PageDataBean<BizdeptBean>) -> Unit,
                    failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        // condition is added only when both strings are non-empty, and searchCondition itself is
        // never sent; for example ("abc", "") sends no condition key.
        if (searchCondition.isNotEmpty() && condition.isNotEmpty())
            map.put("condition", condition)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/user/deptList/", map,
                AllBizdept1Callback(this, successCallback, failure, isShowDialog, isShowDialog, activity))
    }

    /*
    * user/deptList/
    * */
    fun allBizdept(isShowDialog: Boolean = true,
                   pageIndex: Int = 0, searchCondition: String = "",
                   condition: String = "",
                   pageSize: Int = 20,
                   useStatus: String = "-1",
                   successCallback: (PageDataBean<BizdeptBean>) -> Unit,
                   failure: () -> Unit = {}) {
        // Works like allBizdept1 but with pageIndex defaulting to 0 instead of 1, an extra
        // useStatus key and AllBizdeptCallback.
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        if (searchCondition.isNotEmpty() && condition.isNotEmpty())
            map.put("condition", condition)
        // useStatus defaults to "-1" and is sent unless the caller passes an empty string, which
        // drops the key.
        if (useStatus.isNotEmpty()) map.put("useStatus", useStatus)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/user/deptList/", map,
                AllBizdeptCallback(this, successCallback, failure, isShowDialog, isShowDialog, activity))
    }

    /**
     * isShowDialog has no default here, so every caller must supply it; url is appended to the
     * base path as in getStoreReport.
     */
    fun getTargetDataList(isShowDialog: Boolean, soId: String = "", taskId: String = "",
                          url: String = "", periodId: String = "",
                          successCallback: (List<DataTargetBean>) -> Unit) {
        val map = HashMap<String, Any>()
        if(soId.isNotEmpty()) map.put("soId", soId)
        if(taskId.isNotEmpty()) map.put("taskId", taskId)
        if(periodId.isNotEmpty()) map.put("periodId", periodId)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2$url", map,
                TargetDataListCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

    fun loadFilterData(successCallback: (List<DataTargetFilgerBean>) -> Unit) {
        // No body and a fixed false flag; the callback turns the response into a list of
        // DataTargetFilgerBean.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/datatarget/datatargettask/list", null,
                LoadFilterDataCallback(this, successCallback, false, activity))
    }

    fun getDataStateList(isShowDialog: Boolean = true, begDate: String = "",
                         endDate: String = "", pageIndex: Int = 1,
                         pageSize: Int = 20,
                         successCallback: (List<DataStateBean>) -> Unit,
                         failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        map.put("pageSize", pageSize)
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        // Posts to the same path with the same four keys as getSoSaleHotList; only the callback
        // and the bean type it yields differ.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/analysis/dc/so/sale/hot/", map,
                DataStateListCallback(this, successCallback, failure, isShowDialog, isShowDialog, activity))
    }

    fun getSalerCommissionList(isShowDialog: Boolean = true, begDate: String = "",
                               endDate: String = "",
                               successCallback: (List<SalerCommissionBean>) -> Unit,
                               failure: () -> Unit = {}) {
        val map = HashMap<String, Any>()
        map.put("begDate", begDate)
        map.put("endDate", endDate)
        // Only the two dates are sent, both unconditionally; failure is forwarded to the callback,
        // with an empty block by default.
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/commission/analyze/saleemp/commission/list", map,
                SalerCommissionListCallback(this, successCallback, failure, isShowDialog, isShowDialog, activity))
    }

    fun getSalerCommissionDetail(isShowDialog: Boolean = true, soId: String = "",
                                 bizFormId: String = "",
                                 successCallback: (List<SalerCommissionBean>) -> Unit) {
        val map = HashMap<String, Any>()
        // soId and bizFormId are put in unconditionally, so empty defaults reach the server as
        // empty strings instead of being left out as the filter keys are above.
        map.put("soId", soId)
        map.put("bizFormId", bizFormId)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.erp.example/fcbapp_v2/commission/analyze/saleemp/commission/detail", map,
                SalerCommissionDetailCallback(this, successCallback, isShowDialog, isShowDialog, activity))
    }

}
