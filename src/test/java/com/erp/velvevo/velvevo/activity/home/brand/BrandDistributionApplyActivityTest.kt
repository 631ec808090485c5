/*
 * Opens BrandDistributionApplyActivity with the extra item set to 2 and checks its four-tab pager.
 * The pager starts on tab 2; the titles of tabs 1 and 2 gain the brand count from the reply in
 * brackets, while tabs 0 and 3 keep plain titles.
 */
package com.erp.velvevo.velvevo.activity.home.brand

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.erp.aq.yxx.R
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoTopTabViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrandDistributionApplyActivityTest {

    @Test
    fun opensOnTheRequestedTabOfFourAndTitlesShowCounts() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrandDistributionApplyActivity::class.java).putExtra("item", 2)
        val activity = Robolectric.buildActivity(BrandDistributionApplyActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<VelveVoTopTabViewPager>(R.id.viewPager)
        assertEquals(4, pager.tabLayout.tabCount)
        // The item extra selects the page index the pager starts on.
        assertEquals(2, pager.viewPager.currentItem)
        // Tabs 1 to 3 are loaded around the current one; the stand-in answers 2 brands each.
        awaitMain { pager.tabLayout.getTabAt(2)!!.text == "已退回(2)" }
        // Once tab 2 shows its count, tab 1 already shows its own.
        assertEquals("审核中(2)", pager.tabLayout.getTabAt(1)!!.text)
        assertEquals("可申请", pager.tabLayout.getTabAt(3)!!.text)
        assertEquals("已通过", pager.tabLayout.getTabAt(0)!!.text)
    }
}
