/*
 * Opens the favourites screen. It uses the shared simple layout under a back-and-title toolbar
 * titled 我的收藏, with isClose passed as true.
 */
package com.erp.velvevo.velvevo.activity.home

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 我的收藏: Favourite products, opened from the store mine tab. */
class CollectListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "我的收藏", isClose = true)
    }
}
