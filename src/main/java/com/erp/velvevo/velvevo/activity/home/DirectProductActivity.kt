/*
 * Reads a supplier id and name from the launching intent, then shows the shared simple layout
 * under a back-and-title toolbar.
 */
package com.erp.velvevo.velvevo.activity.home

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 直送商品: the direct-supply products of the `suppilerId` supplier (empty: all), titled by `suppilerName`. */
class DirectProductActivity : BaseActivity() {
    var suppilerId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        // A missing extra becomes the empty string, which the class comment treats as all
        // suppliers.
        suppilerId = intent.getStringExtra("suppilerId") ?: ""
        val suppilerName = intent.getStringExtra("suppilerName") ?: ""
        // An empty or missing suppilerName falls back to the generic title 直送商品.
        toolbarStyle(TOOLBAR_BACK_TITLE, suppilerName.ifEmpty { "直送商品" }, isClose = true)
    }
}
