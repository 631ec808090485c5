package com.erp.aiqin.aiqin.activity.home

import android.content.Context
import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.pub.util.jumpNewPage

/**
 * Opens a direct-supply product in ProDirectDetailActivity (extras productId, supplierId,
 * setBuryingPoint = pageId, plus those of bundle).
 */
fun gotoProDirectDetailActivity(context: Context, productId: String, supplierId: String?, bundle: Bundle? = null, pageId: String = "") {
    val extras = if (bundle == null) Bundle() else Bundle(bundle)
    extras.putString("productId", productId)
    extras.putString("supplierId", supplierId)
    extras.putString("setBuryingPoint", pageId)
    jumpNewPage(context, ProDirectDetailActivity::class.java, extras)
}

/** 直送商品详情: a direct-supply product's detail page. */
class ProDirectDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "直送商品详情", isClose = true)
    }
}
