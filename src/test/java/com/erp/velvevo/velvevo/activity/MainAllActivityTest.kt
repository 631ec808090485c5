/*
 * Checks the two-tab layout of MainAllActivity. The data tab starts checked and shows
 * DataAllFragment. Tapping mine and then data moves the ViewPager to page 1 and back to 0, with
 * exactly one resumed fragment each time. The server record and RECEIVERS are cleared first, so
 * earlier tests leave nothing behind.
 */
package com.erp.velvevo.velvevo.activity

import android.os.Looper
import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.velvevo.velvevo.fragment.DataAllFragment
import com.erp.velvevo.velvevo.fragment.MineAllFragment
import com.velvevo.pub.util.RECEIVERS
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainAllActivityTest {
    @Before
    fun clear() {
        StandIn.server.clear()
        RECEIVERS.clear()
    }

    private fun open() = Robolectric.buildActivity(MainAllActivity::class.java).setup().get()

    @Test
    fun theTwoTabsShowTheDashboardAndMine() {
        val main = open()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // single throws unless exactly one fragment is resumed, so this also checks that the pages
        // do not overlap.
        fun shown() = main.supportFragmentManager.fragments.single { it.isResumed }::class
        assertTrue(main.findViewById<RadioButton>(R.id.navigation_data).isChecked)
        assertEquals(DataAllFragment::class, shown())

        main.findViewById<RadioButton>(R.id.navigation_mine).performClick()
        // Idling the main looper lets the page switch and fragment resume happen before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertEquals(MineAllFragment::class, shown())

        main.findViewById<RadioButton>(R.id.navigation_data).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
        assertEquals(DataAllFragment::class, shown())
    }
}
