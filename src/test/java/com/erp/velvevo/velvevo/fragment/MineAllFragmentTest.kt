/*
 * Opens MineAllFragment through the mine tab of MainAllActivity, with a store name saved in shared
 * preferences. It waits for the user name to load, then checks the rank and store name and that
 * each of three entries starts its own screen.
 */
package com.erp.velvevo.velvevo.fragment

import android.view.View
import android.widget.TextView
import com.erp.aiqin.aiqin.activity.home.preorder.PreAllMainActivity
import com.erp.aiqin.aiqin.activity.mine.SettingActivity
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.MainAllActivity
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineAllFragmentTest {
    private val server = StandIn.server

    @Test
    fun theHeadOfficeMineTabShowsTheUserAndOpensItsEntries() {
        // This is written before the activity is built so the fragment finds it when it fills in
        // the store name.
        putSharedPreString("sp_store_name", "总部")
        val main = Robolectric.buildActivity(MainAllActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineAllFragment>().single().requireView()
        fun text(id: Int) = mine.findViewById<TextView>(id).text.toString()
        // The name arrives with the server reply, so the test waits for it before reading the
        // other fields.
        awaitMain { text(R.id.user_name) == "张三" }

        assertEquals(listOf("店长", "总部"), listOf(text(R.id.user_rank), text(R.id.store_name)))
        for ((id, screen) in listOf(R.id.store_name to StoreActivity::class.java,
                R.id.pre_manager_rl to PreAllMainActivity::class.java, R.id.rl_setting to SettingActivity::class.java)) {
            mine.findViewById<View>(id).performClick()
            // nextStartedActivity removes each intent it returns, so every loop pass sees only the
            // screen its own click started.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }
}
