/*
 * Walks the account deletion flow across its screens. LogoutMainActivity checks the entered
 * password against the stored one. LogoutApplyActivity leads on to LogoutReasonSelectActivity,
 * whose confirm is enabled once a reason is chosen and which, after a dialog, logs the user out.
 * Robolectric only records started activities, so each next screen is built by hand from the class
 * the recorded intent names. The second test shows that the demo account is also checked against
 * its password.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountDeletionTest {
    private val server = StandIn.server

    @Test
    fun passwordThenReasonThenConfirmLogsTheAccountOut() {
        // The stored user id and password are what the entered password is compared with.
        putSharedPreString("sp_user_id", "store01")
        putSharedPreString("sp_user_pwd", "store01pw")
        val main = Robolectric.buildActivity(LogoutMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.next).performClick()
        // An empty password field is rejected at once, with no need to run the looper.
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast())
        main.findViewById<EditText>(R.id.code_et).setText("wrong")
        main.findViewById<View>(R.id.next).performClick()
        // Advancing the main looper by 1500 ms lets delayed work from the tap run before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast())
        // A wrong password leaves the flow on this screen.
        assertNull(shadowOf(main).nextStartedActivity)
        main.findViewById<EditText>(R.id.code_et).setText("store01pw")
        main.findViewById<View>(R.id.next).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(LogoutApplyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val apply = Robolectric.buildActivity(LogoutApplyActivity::class.java).setup().get()
        apply.findViewById<View>(R.id.next).performClick()
        assertEquals(LogoutReasonSelectActivity::class.java.name, shadowOf(apply).nextStartedActivity.component!!.className)

        val reason = Robolectric.buildActivity(LogoutReasonSelectActivity::class.java).setup().get()
        // Confirm stays disabled until a reason has been picked.
        assertFalse(reason.findViewById<View>(R.id.confirm).isEnabled)
        reason.findViewById<View>(R.id.reason2_cl).performClick()
        assertTrue(reason.findViewById<View>(R.id.confirm).isEnabled)
        reason.findViewById<View>(R.id.confirm).performClick()
        // Confirming the dialog sends the logout request.
        ShadowDialog.getLatestDialog().findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        // The isRegistAccount flag turning true marks the end of the logout.
        awaitMain { getSharedPreBoolean("isRegistAccount", false) }

        // The user id is emptied rather than removed; the default "x" would come back if the key
        // were gone.
        assertEquals("", getSharedPreString("sp_user_id", "x"))
        assertEquals(1, server.requestsTo("user/logOut").size)
    }

    @Test
    fun theDemoAccountNeedsItsPassword() {
        // Only the user id is stored in this test, and a wrong entry still gives the password
        // error.
        putSharedPreString("sp_user_id", "demo01")
        val main = Robolectric.buildActivity(LogoutMainActivity::class.java).setup().get()
        main.findViewById<EditText>(R.id.code_et).setText("wrong")
        main.findViewById<View>(R.id.next).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
