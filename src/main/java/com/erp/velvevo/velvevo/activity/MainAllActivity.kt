/*
 * Hosts a two-tab screen with DataAllFragment and MineAllFragment in a ViewPager that cannot be
 * swiped, so tabs change only through the bottom navigation. Back must be pressed twice within two
 * seconds to finish, a new intent returns to the first tab, and a "change_store" message closes
 * the activity.
 */
package com.erp.velvevo.velvevo.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment

import com.velvevo.application.base.helper.viewpager.initViewPager
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.fragment.DataAllFragment
import com.erp.velvevo.velvevo.fragment.MineAllFragment
import com.erp.velvevo.velvevo.view.NoScrollViewPager
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_all_main.*

class MainAllActivity : BaseActivity() {
    // Time of the last back press that showed the exit toast; zero means none yet.
    private var exitTime = 0L

    private val dataFragment = DataAllFragment()
    private val mineFragment = MineAllFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeTransparent()
        setContentView(R.layout.activity_all_main)
        initData()
    }

    private fun initData() {

    }

    // initViewPager pairs fragments with navigation buttons by list position, so both lists must
    // keep the same order.
    override fun doTimeTask() {
        (viewPager as NoScrollViewPager).setNoScroll(true)

        val listFragment =
            arrayListOf<Fragment>(
                dataFragment,
                mineFragment
            )
        val rbAry = arrayListOf(navigation_data, navigation_mine)
        viewPager.initViewPager(
            navigation,
            supportFragmentManager,
            listFragment,
            rbAry
        )

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reusing this activity through a new intent always shows the data tab again.
        viewPager.currentItem = 0
    }

    override fun receive(
        type: String,
        list: MutableList<String>?,
        orderQty: String,
        index: Int,
        any: Any?
    ) {
        when (type) {
            "change_store" -> {
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Example: a first press at time 10000 is more than 2000 ms past zero, so the
                // toast shows; a second press up to 12000 finishes. Both branches consume the key.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    showToast("再按一次退出程序")
                    exitTime = System.currentTimeMillis()
                } else {
                    finish()
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
