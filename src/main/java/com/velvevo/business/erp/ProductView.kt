/*
 * Callback interface extending BaseView; each method has an empty default body, so an implementer
 * overrides only the results it handles. Success callbacks receive paged wrappers, lists or single
 * beans.
 */
package com.velvevo.business.erp

import com.velvevo.pub.BaseView
import com.velvevo.pub.bean.PageDataBean
import com.erp.velvevo.velvevo.activity.bean.PageBean

interface ProductView : BaseView {
    fun productListSuccess(pageDataBean: PageDataBean<ProductBean>) {
    }

    fun productListFailure() {
    }

    fun proBrandSuccess(pageDataBean: PageDataBean<ProBrandBean>) {}

    /**
     * Takes the PageBean wrapper rather than PageDataBean, unlike the other paged callbacks.
     */
    fun getDutyListSucess(pageDataBean: PageBean<ProBrandBean>) {}

    fun proSupplierSuccess(pageDataBean: PageDataBean<ProSupplier>) {
    }

    fun proCategorySuccessError() {
    }

    fun proCategorySuccess(beanList: List<ProCategoryBean>?, parentId: String) {
    }

    fun proCategoryFail() {}

    /**
     * Variant of proCategorySuccess with an extra code argument; the list may be null.
     */
    fun proCategorySuccess1(beanList: List<ProCategoryBean>?, parentId: String, code: String) {

    }

    fun proCategoryBrandSucess(code: String,
                               icon: String,
                               name: String,
                               defaultNumber: String,
                               catrgoryList: List<CategoryBean>?,
                               brandList: List<BrandBean>?) {

    }

    fun proDetailSuccess(productBean: ProductBean) {

    }

    fun proPurchaseListSuccess(flashSaleBean: FlashSaleBean) {

    }

    fun proPropertySuccess(beanList: List<ProPropertyBean>) {

    }
}
