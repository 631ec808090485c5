/*
 * Shows brand distribution applications in four tabs on a top-tab ViewPager. Each tab holds its
 * own BrandDistributionFragment, and the fragment gets a status code in its arguments: "6", "1",
 * "3" and "0". doTimeTask attaches the fragments and opens the tab given by the "item" extra.
 * updateTabView appends a count to the title of the tab matching a status code.
 */
package com.erp.velvevo.velvevo.activity.home.brand

import android.os.Bundle
import com.velvevo.application.base.view.VelveVoTopTabViewPager
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R

/**
 * @description 品牌分销申请
 */
class BrandDistributionApplyActivity : BaseActivity() {
    /**
     * This index must fall between 0 and 3 to match a tab.
     */
    private var currentselectItem = 0
    private val joinFragment = BrandDistributionFragment()
    private val checkFragment = BrandDistributionFragment()
    private val returnFragment = BrandDistributionFragment()
    private val applyFragment = BrandDistributionFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_distribution)
        toolbarStyle(0, "分销申请")
    }

    override fun doTimeTask() {
        currentselectItem = intent.getIntExtra("item", 0)
        joinFragment.apply {
            arguments = Bundle().apply {
                putString("status", "6")
            }
        }
        checkFragment.apply {
            arguments = Bundle().apply {
                putString("status", "1")
            }
        }
        returnFragment.apply {
            arguments = Bundle().apply {
                putString("status", "3")
            }
        }
        applyFragment.apply {
            arguments = Bundle().apply {
                putString("status", "0")
            }
        }
        // The titles follow the fragment list order, and updateTabView relies on that order
        // through its fixed indexes.
        val titles = arrayListOf("已通过", "审核中", "已退回", "可申请")

        findViewById<VelveVoTopTabViewPager>(R.id.viewPager).initViewPager(supportFragmentManager, arrayListOf(joinFragment, checkFragment, returnFragment, applyFragment), titles)
        findViewById<VelveVoTopTabViewPager>(R.id.viewPager).viewPager.currentItem = currentselectItem
    }

    /**
     * Status "0" matches no branch, so the last tab never shows a count; an unknown status does
     * nothing either.
     */
    fun updateTabView(totalCount: Int, status: String) {
        // For example, 5 with status "1" gives "审核中(5)", while 0 or below restores the bare title.
        val countText = if (totalCount > 0) "($totalCount)" else ""
        if (status == "6") {
            findViewById<VelveVoTopTabViewPager>(R.id.viewPager).tabLayout.getTabAt(0)!!.text = "已通过$countText"
        } else if (status == "1") {
            findViewById<VelveVoTopTabViewPager>(R.id.viewPager).tabLayout.getTabAt(1)!!.text = "审核中$countText"
        } else if (status == "3") {
            findViewById<VelveVoTopTabViewPager>(R.id.viewPager).tabLayout.getTabAt(2)!!.text = "已退回$countText"
        }

    }
}
