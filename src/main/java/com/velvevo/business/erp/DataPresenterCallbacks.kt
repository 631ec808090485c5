/*
 * Binds each DataPresenter request to a BeanCallback with a fixed result type, so the presenter
 * only supplies the screen's success handler, the dialog flag and the host activity. Most classes
 * build that type with typeOf for a bean or a list of beans, while the paged replies take the Type
 * from PropertyPageType or BizdeptPageType. SoSaleListCallback through
 * SalerCommissionListCallback, and ProCategoryCallback, hand the caller's failure lambda on; every
 * other class passes an empty one. Two classes change the result before the caller sees it:
 * PropertyDataCallback unwraps the page's list, and ProCategoryCallback adds the parent id.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.pub.bean.PageDataBean

/*
 * The callbacks of DataPresenter: each parses the reply as its bean type.
 */
class CurrentMonthDataCallback(presenter: DataPresenter, successCallback: (SaleCurrentMonthBean) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<SaleCurrentMonthBean>(typeOf<SaleCurrentMonthBean>(), successCallback, {}, isShowDialog, activity)

/**
 * Uses the same MinAppDataBean result type as AnalyseDataCallback below, with an empty failure
 * lambda, so a failed request runs no caller code.
 */
class MinAppCurrentMonthDataCallback(presenter: DataPresenter, successCallback: (MinAppDataBean) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<MinAppDataBean>(typeOf<MinAppDataBean>(), successCallback, {}, isShowDialog, activity)

/**
 * Same shape as MinAppCurrentMonthDataCallback, so any change to how MinAppDataBean is parsed
 * affects both callbacks.
 */
class AnalyseDataCallback(presenter: DataPresenter, successCallback: (MinAppDataBean) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<MinAppDataBean>(typeOf<MinAppDataBean>(), successCallback, {}, isShowDialog, activity)

/**
 * The reply is parsed as one flat list of SaleBrandBean, so the success handler gets every row at
 * once with no paging data.
 */
class SaleBrandCallback(presenter: DataPresenter, successCallback: (List<SaleBrandBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SaleBrandBean>>(typeOf<List<SaleBrandBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Like SaleBrandCallback, this is a flat list, here of SaleDeptBean, handed over unchanged.
 */
class SaleDeptCallback(presenter: DataPresenter, successCallback: (List<SaleDeptBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SaleDeptBean>>(typeOf<List<SaleDeptBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Day and month rows arrive together in one list of SaleDateMonthBean.
 */
class SaleDateAndMonthCallback(presenter: DataPresenter, successCallback: (List<SaleDateMonthBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SaleDateMonthBean>>(typeOf<List<SaleDateMonthBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Parses the same List<SaleReportBean> as SnalyzeSaleListCallback below.
 */
class SaleSnalyzeListCallback(presenter: DataPresenter, successCallback: (List<SaleReportBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SaleReportBean>>(typeOf<List<SaleReportBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Has the same type and the same empty failure lambda as SaleSnalyzeListCallback, so a change to
 * SaleReportBean changes what both of them hand over.
 */
class SnalyzeSaleListCallback(presenter: DataPresenter, successCallback: (List<SaleReportBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SaleReportBean>>(typeOf<List<SaleReportBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Expects a single SaleInfoBean object rather than a list, so the reply must carry one detail
 * record.
 */
class SaleSnalyzeDetailCallback(presenter: DataPresenter, successCallback: (SaleInfoBean) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<SaleInfoBean>(typeOf<SaleInfoBean>(), successCallback, {}, isShowDialog, activity)

/**
 * Expects one StoreReportBean object per reply.
 */
class StoreReportCallback(presenter: DataPresenter, successCallback: (StoreReportBean) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<StoreReportBean>(typeOf<StoreReportBean>(), successCallback, {}, isShowDialog, activity)

/**
 * For this paged reply the generic PageDataBean<PropertyBean> type comes from PropertyPageType,
 * and the whole page reaches the caller, paging data included, unlike PropertyDataCallback, which
 * passes on only the list.
 */
class PropertyCallback(presenter: DataPresenter, successCallback: (PageDataBean<PropertyBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<PageDataBean<PropertyBean>>(PropertyPageType().type, successCallback, {}, isShowDialog, activity)

/**
 * Parses a flat list of DataTargetBean.
 */
class TargetDataListCallback(presenter: DataPresenter, successCallback: (List<DataTargetBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<DataTargetBean>>(typeOf<List<DataTargetBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Has the same result type as SalerCommissionListCallback, but its failure lambda is empty, so a
 * failed detail request runs no caller code.
 */
class SalerCommissionDetailCallback(presenter: DataPresenter, successCallback: (List<SalerCommissionBean>) -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SalerCommissionBean>>(typeOf<List<SalerCommissionBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * From here down to SalerCommissionListCallback, the caller's failure lambda is passed to
 * BeanCallback in place of an empty one. This reply is parsed as a page of BizdeptBean through
 * BizdeptPageType.
 */
class SoSaleListCallback(presenter: DataPresenter, successCallback: (PageDataBean<BizdeptBean>) -> Unit, failure: () -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<PageDataBean<BizdeptBean>>(BizdeptPageType().type, successCallback, failure, isShowDialog, activity)

/**
 * Parses a flat list of SoSaleDetailBean and keeps the caller's failure handler.
 */
class SoSaleDetailListCallback(presenter: DataPresenter, successCallback: (List<SoSaleDetailBean>) -> Unit, failure: () -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SoSaleDetailBean>>(typeOf<List<SoSaleDetailBean>>(), successCallback, failure, isShowDialog, activity)

/**
 * Hot-sale rows arrive as a flat list of SaleHotBean.
 */
class SoSaleHotListCallback(presenter: DataPresenter, successCallback: (List<SaleHotBean>) -> Unit, failure: () -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SaleHotBean>>(typeOf<List<SaleHotBean>>(), successCallback, failure, isShowDialog, activity)

/**
 * Has the same page type and parameters as AllBizdeptCallback and SoSaleListCallback; all three
 * parse a PageDataBean<BizdeptBean>.
 */
class AllBizdept1Callback(presenter: DataPresenter, successCallback: (PageDataBean<BizdeptBean>) -> Unit, failure: () -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<PageDataBean<BizdeptBean>>(BizdeptPageType().type, successCallback, failure, isShowDialog, activity)

/**
 * Identical in shape to AllBizdept1Callback.
 */
class AllBizdeptCallback(presenter: DataPresenter, successCallback: (PageDataBean<BizdeptBean>) -> Unit, failure: () -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<PageDataBean<BizdeptBean>>(BizdeptPageType().type, successCallback, failure, isShowDialog, activity)

/**
 * Parses a flat list of DataStateBean and keeps the caller's failure handler.
 */
class DataStateListCallback(presenter: DataPresenter, successCallback: (List<DataStateBean>) -> Unit, failure: () -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<DataStateBean>>(typeOf<List<DataStateBean>>(), successCallback, failure, isShowDialog, activity)

/**
 * Has the same list type as SalerCommissionDetailCallback, but here the caller's failure lambda is
 * passed on.
 */
class SalerCommissionListCallback(presenter: DataPresenter, successCallback: (List<SalerCommissionBean>) -> Unit, failure: () -> Unit, isShowDialog: Boolean, isLoading: Boolean, activity: Activity?) :
    BeanCallback<List<SalerCommissionBean>>(typeOf<List<SalerCommissionBean>>(), successCallback, failure, isShowDialog, activity)

/** The property endpoint answers a page: its list goes to the callback. */
class PropertyDataCallback(presenter: DataPresenter, successCallback: (List<PropertyBean>) -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<PageDataBean<PropertyBean>>(PropertyPageType().type, { successCallback(it.list.orEmpty()) }, {}, isShowDialog, activity)

/**
 * From here on the constructors take no isLoading flag, and each passes an empty failure lambda.
 * The parsed list of districtBean goes to the caller unchanged.
 */
class DistrictDataCallback(presenter: DataPresenter, successCallback: (List<districtBean>) -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<List<districtBean>>(typeOf<List<districtBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Store category options arrive as a flat list of CategoryBean, each an id and a name.
 */
class CategoryDataCallback(presenter: DataPresenter, successCallback: (List<CategoryBean>) -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<List<CategoryBean>>(typeOf<List<CategoryBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Performance options arrive as a list of PerformanceBean, each an id and a name.
 */
class PerformanceDataCallback(presenter: DataPresenter, successCallback: (List<PerformanceBean>) -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<List<PerformanceBean>>(typeOf<List<PerformanceBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Filter task options arrive as a list of DataTargetFilgerBean.
 */
class LoadFilterDataCallback(presenter: DataPresenter, successCallback: (List<DataTargetFilgerBean>) -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<List<DataTargetFilgerBean>>(typeOf<List<DataTargetFilgerBean>>(), successCallback, {}, isShowDialog, activity)

/**
 * Wraps the success handler so it also receives the parentId captured at construction. For
 * example, a callback built with parentId "12" calls successCallback(list, "12"), so the caller
 * can match the list to the parent it asked about.
 */
class ProCategoryCallback(presenter: DataPresenter, successCallback: (List<ProCategoryBean>, String) -> Unit, parentId: String, failure: () -> Unit, isShowDialog: Boolean, activity: Activity?) :
    BeanCallback<List<ProCategoryBean>>(typeOf<List<ProCategoryBean>>(), { successCallback(it, parentId) }, failure, isShowDialog, activity)
