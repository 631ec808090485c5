/*
 * Exercises MainActivity: the cart badge, the two-press back exit, the five bottom tabs and the
 * home poster dialog. Cart counts go into shared preferences before the activity opens. The badge
 * shows their sum and refreshes when the add_cart_num notice goes out through notifyReceivers. The
 * server record and the RECEIVERS list are cleared before each test, so requests and listeners
 * from earlier activities cannot affect the counts or notices.
 */
package com.erp.velvevo.velvevo.activity

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.erp.aiqin.aiqin.activity.mine.CouponsActivity
import com.erp.aiqin.aiqin.fragment.DataFragment
import com.erp.aiqin.aiqin.fragment.Home2Fragment
import com.erp.aiqin.aiqin.fragment.MineFragment
import com.erp.aiqin.aiqin.fragment.TypeFragment
import com.erp.aiqin.aiqin.fragment.cart.CartFragment
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import com.velvevo.pub.util.RECEIVERS
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = StandIn.server

    @Before
    fun clear() {
        server.clear()
        // Without this, receivers registered by activities in earlier tests would also get the
        // notifyReceivers call.
        RECEIVERS.clear()
    }

    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The three counts are summed for the badge, so "5", "2" and "1" show as 8.
     */
    private fun storeCart(delivery: String, direct: String, special: String) {
        putSharedPreString("sp_cart_num", delivery)
        putSharedPreString("sp_cart_ds_num", direct)
        putSharedPreString("sp_cart_sc_num", special)
    }

    /**
     * Returns the first showing dialog that contains home_dialog, or null when no poster dialog is
     * open.
     */
    private fun posterDialog() = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.home_dialog) != null }

    private fun back(main: MainActivity) = main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun theCartBadgeFollowsTheStoredCountAndTwoBackPressesLeave() {
        storeCart("5", "2", "1")
        val main = open()
        val badge = main.findViewById<TextView>(R.id.tv_cart_num)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("8", badge.text.toString())
        // The poster request goes out asynchronously, so the test waits for it before reading its
        // version parameter.
        awaitMain { server.requestsTo("poster/all").isNotEmpty() }
        assertEquals("Version1", server.last("poster/all")!!.params["version"])
        assertNull(posterDialog())   // the shared poster is closed (status "1")
        storeCart("0", "0", "0")
        notifyReceivers("add_cart_num")
        // When all three counts are zero the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge.visibility)

        back(main)
        // The first back press only shows the toast; the second one finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun eachOfTheFiveTabsTurnsToItsPage() {
        val main = open()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val tabs = listOf(R.id.navigation_home, R.id.navigation_type, R.id.navigation_cart, R.id.navigation_data, R.id.navigation_mine)
        val pages = listOf(Home2Fragment::class, TypeFragment::class, CartFragment::class, DataFragment::class, MineFragment::class)
        assertEquals(View.GONE, main.findViewById<View>(R.id.navigation_youxuan).visibility)
        // Tabs are clicked in the order 2, 4, 1, 3, 0, so each check moves the pager from a page
        // that is not its neighbour.
        for (i in listOf(2, 4, 1, 3, 0)) {
            main.findViewById<RadioButton>(tabs[i]).performClick()
            // Idling the main looper lets the page change and the fragment lifecycle settle before
            // the resumed fragment is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(i, pager.currentItem)
            // single fails if no fragment, or more than one, is resumed.
            assertEquals(pages[i], main.supportFragmentManager.fragments.single { it.isResumed }::class)
            // translation_cl is visible only on the home tab, index 0.
            assertEquals(i == 0, main.findViewById<View>(R.id.translation_cl).visibility == View.VISIBLE)
        }
    }

    @Test
    fun anOpenPosterShowsItsDialogAndItsTapOpensTheTarget() {
        // An open poster (status "0") whose jumpType 5 is expected to lead to CouponsActivity.
        val poster = """{"status": 0, "message": "", "data": {"posterId": "P002", "imageUrl": "https://img.example/poster/p002.png",
            "status": "0", "jumpType": 5, "jumpUrl": "", "supplierId": null, "cancelList": ["1"]}}"""
        // Inside the block only poster/all gets this reply, and standIn records the requests made
        // there.
        withStandInReplies(mapOf("fcbapp_v2/poster/all" to poster)) { standIn ->
            val main = open()
            awaitMain { posterDialog() != null }
            posterDialog()!!.findViewById<View>(R.id.home_dialog).performClick()
            assertEquals(CouponsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            // Tapping the poster also sends poster/closePoster with the poster's id.
            awaitMain { standIn.requestsTo("poster/closePoster").isNotEmpty() }
            assertEquals("P002", standIn.last("poster/closePoster")!!.params["posterId"])
        }
    }
}
