/*
 * Stacks a TabLayout above a ViewPager from one inflated layout. initViewPager gives the pager a
 * fragment adapter and binds the tabs to it, so the tab labels come from the adapter's page
 * titles.
 */
package com.velvevo.application.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velvevo.oss.R

/** Tabs over pages of fragments: tabLayout on top, viewPager below. */
class VelveVoTopTabViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val tabLayout: TabLayout
    val viewPager: ViewPager

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.velvevo_top_tab_view_pager, this, true)
        // Both lookups throw at construction if the inflated layout lacks either id.
        tabLayout = findViewById(R.id.velvevo_tab_layout)!!
        viewPager = findViewById(R.id.velvevo_tab_view_pager)!!
    }

    /** One page per fragment, titled by titles in the same order. */
    fun initViewPager(fm: FragmentManager, fragments: List<Fragment>, titles: List<String>) {
        // Under this behavior only the shown fragment reaches resumed; the other pages stop at
        // started.
        viewPager.adapter = object : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]

            // titles must be at least as long as fragments, or reading a tab title goes out of
            // bounds.
            override fun getPageTitle(position: Int) = titles[position]
        }
        // Runs after the adapter is set, so the tabs are built from it and follow page changes.
        tabLayout.setupWithViewPager(viewPager)
    }
}
