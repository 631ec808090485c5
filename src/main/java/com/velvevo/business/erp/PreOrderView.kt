package com.velvevo.business.erp

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean

/**
 * 预调单View
 */
interface PreOrderView : BaseView {

    /*
     * 获取预调单申请列表成功
     */
    fun preOrdApplyListSuccess(pageDataBean: PageDataBean<PreOrdDetailBean>) {}

    /*
     * 获取预调单申请列表失败
     */
    fun preOrdApplyListFail() {}

    /*
     * 获取预调单配送记录列表成功
     */
    fun preOrdSenRecordSuccess(pageDataBean: PageDataBean<PreOrdSenRecordBean>) {}

    /*
     * 获取预调单配送记录列表失败
     */
    fun preOrdSenRecordFail() {}

    /*
     * 获取预调单详情成功
     */
    fun preOrdDetailSuccess(preOrdDetailBean: PreOrdDetailBean) {}

    /*
     * 获取预调单详情失败
     */
    fun preOrdDetailFail() {}

    /*
     * 获取预调单可配送列表成功
     */
    fun preOrdSendSuccess(pageDataBean: PageDataBean<PreOrdSendBean>) {}

    /*
     * 获取预调单可配送列表失败
     */
    fun preOrdSendFail() {}

    /*
     * 获取预调单商品列表成功
     */
    fun preOrdProListSuccess(pageDataBean: PageDataBean<ProductBean>) {}

    /*
     * 获取预调单商品列表失败
     */
    fun preOrdProListFail() {}

    /*
     * 获取预调单商品详情成功
     */
    fun preOrdProDetailSuccess(productBean: ProductBean) {}

    /*
     * 编辑预调单商品数成功
     */
    fun preOrdProNumSuccess(proNum: String, position: Int = -1) {}

    /**
     * 预调单商品删除成功
     */
    fun preOrdProDeleteSuccess(detailIdList: List<String>) {}

    /*
     * 预调单购物车操作成功
     */
    fun preOrdCartSuccess(preOrdCartBean: PreOrdCartBean, position: Int = -1) {}

    /*
     * 获取预调单套餐列表成功
     */
    fun preOrdActivitySuccess(
        pageDataBean: PageDataBean<PreOrdActivityBean>,
        isShowDialog: Boolean
    ) {
    }

    /*
     * 获取预调单套餐列表失败
     */
    fun preOrdActivityFail() {}

    /*
     * 获取预调单购物车列表成功
     */
    fun preOrdCartListSuccess(pageDataBean: PageDataBean<ProductBean>) {}

    /*
     * 获取预调单购物车列表失败
     */
    fun preOrdCartListFail() {}

    /*
     * 预调单购物车删除商品成功
     */
    fun preOrdCartDeleteSuccess(idList: List<String>) {}

    /*
     * 保存或发送预调单成功
     */
    fun preOrdSaveOrSendSuccess(isSend: Boolean) {}

    /*
     * 删除预调单成功
     */
    fun preOrdDeleteSuccess() {}

    /*
     * 提交预调单商品信息成功
     */
    fun preOrdSubmitSuccess() {}


}
