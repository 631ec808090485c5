/*
 * Hosts the direct-supply orders as two pager tabs, one DirectSendOrderFragment per sendType. The
 * starting tab comes from the intent's sendType extra. Order details open for result with request
 * code 1, and their answer picks the tab to show. changeTabText puts a count on the first tab's
 * title.
 */
package com.erp.velvevo.velvevo.activity.mine

import android.content.Intent
import android.os.Bundle
import com.erp.aiqin.aiqin.activity.mine.dsorder.DirectOrderDetailActivity
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.activity.mine.dsorder.ACTIVITY_FROM_DIRECT_ORDER
import com.erp.velvevo.velvevo.activity.mine.dsorder.BUNDLE_DIR_ORDER_ID
import com.erp.velvevo.velvevo.activity.mine.dsorder.BUNDLE_DIR_ORDER_TYPE
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.application.base.view.VelveVoTopTabViewPager
import com.velvevo.pub.util.jumpNewPageForResult

/** 直送订单: Direct-supply orders, opened from the store mine tab; tab 0 holds sendType "2", tab 1 sendType "1". */
class DirectSendOrderActivity : BaseActivity() {
    /**
     * Titles follow the fragments' order: index 0 is sendType "2" and index 1 is sendType "1".
     */
    private val tabTitles = listOf("待提交", "已提交")
    private lateinit var tabs: VelveVoTopTabViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_direct_send_order)
        toolbarStyle(TOOLBAR_BACK_TITLE, "直送订单", isClose = true)
        tabs = findViewById(R.id.direct_order_tabs)
        // The order of this list fixes the tab positions: sendType "2" at position 0 and "1" at
        // position 1, matching tabTitles.
        val fragments = listOf("2", "1").map { type ->
            DirectSendOrderFragment().apply { arguments = Bundle().apply { putString("sendType", type) } }
        }
        tabs.initViewPager(supportFragmentManager, fragments, tabTitles)
        // The extra is used as a tab index, not as a sendType value. A missing extra opens tab 0.
        tabs.viewPager.currentItem = intent.getIntExtra("sendType", 0)
    }

    /** Shows the count of orders awaiting submission on the first tab. */
    fun changeTabText(count: Int) {
        // Rebuilds the title from tabTitles on every call, so a repeated call replaces the count
        // instead of appending to it; for example, count 3 gives 待提交(3).
        tabs.tabLayout.getTabAt(0)?.text = "${tabTitles[0]}($count)"
    }

    /** Opens the order detail; it answers with the tab ("sendType") to show. */
    fun gotoOrdDetailActivity(id: String, orderType: String) {
        val bundle = Bundle()
        bundle.putString("from", ACTIVITY_FROM_DIRECT_ORDER)
        bundle.putString(BUNDLE_DIR_ORDER_TYPE, orderType)
        bundle.putString(BUNDLE_DIR_ORDER_ID, id)
        // Request code 1 is the one onActivityResult checks for.
        jumpNewPageForResult(this, DirectOrderDetailActivity::class.java, bundle, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The returned value is used as a tab index, and a missing extra selects tab 0.
            tabs.viewPager.currentItem = data.getIntExtra("sendType", 0)
        }
    }
}
