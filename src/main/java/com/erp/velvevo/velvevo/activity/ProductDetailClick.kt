package com.erp.velvevo.velvevo.activity

import android.view.View
import com.erp.velvevo.velvevo.activity.home.brand.gotoBrandWebviewActivity
import com.velvevo.business.erp.ProductBean

/** 商品详情底部按钮：asks for an arrival notice of the product at the page's dcId. */
class ArrivalNoticeClickListener(private val activity: Product1Activity, private val productBean: ProductBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.cartPresenter.setArrivalNotice("https://app-api.example/fcbapp_v2/arrivalNotice/saveArrivalNoticeProduct", activity.dcId, productBean.productId) {}
    }
}

/** 申请分销：opens the brand's distribution page for the product's brand. */
class BrandDistributionClickListener(private val activity: Product1Activity, private val productBean: ProductBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        gotoBrandWebviewActivity(activity, "https://brand-pages.example/distributionBrand/index.html?brandId=" + productBean.brandId)
    }
}
