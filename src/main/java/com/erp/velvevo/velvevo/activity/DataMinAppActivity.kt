/*
 * Two-tab main screen in activity_all_main: DataMinAppFragment is tied to navigation_data and
 * MineDataFragment to navigation_mine, with setNoScroll(true) set on the pager first.
 */
package com.erp.velvevo.velvevo.activity

import androidx.fragment.app.Fragment
import android.os.Bundle
import com.erp.aiqin.aiqin.fragment.DataMinAppFragment
import com.erp.aiqin.aiqin.fragment.MineDataFragment
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.velvevo.application.base.helper.viewpager.initViewPager
import kotlinx.android.synthetic.main.activity_all_main.*

/** The store main screen of staff without selling-admin rights: its data and mine tabs. */
class DataMinAppActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeTransparent()
        setContentView(R.layout.activity_all_main)
    }

    override fun doTimeTask() {
        viewPager.setNoScroll(true)
        // The fragments and the navigation items pair up by position: index 0 is data and index 1
        // is mine. Both lists must stay the same length and order.
        viewPager.initViewPager(navigation, supportFragmentManager,
            arrayListOf<Fragment>(DataMinAppFragment(), MineDataFragment()), arrayListOf(navigation_data, navigation_mine))
    }
}
