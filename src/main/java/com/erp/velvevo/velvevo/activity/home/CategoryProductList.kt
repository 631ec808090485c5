/*
 * Opens the new-products screen. It uses the shared simple layout under a back-and-title toolbar
 * titled 新品查看, with isClose passed as true.
 */
package com.erp.velvevo.velvevo.activity.home

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 新品查看: New products, opened from the store mine tab. */
class CategoryProductList : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "新品查看", isClose = true)
    }
}
