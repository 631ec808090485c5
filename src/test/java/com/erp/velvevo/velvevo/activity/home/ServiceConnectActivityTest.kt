/*
 * Checks that, with CALL_PHONE granted, tapping the service entry of ServiceConnectActivity shows
 * a confirmation dialog naming the service number, and that confirming it starts an ACTION_DIAL
 * intent with that number as a tel: URI.
 */
package com.erp.velvevo.velvevo.activity.home

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ServiceConnectActivityTest {

    @Test
    fun grantedCallOpensTheDialerWithTheServiceNumber() {
        // The permission is granted before the activity is built, so it is already held when the
        // tap is handled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val activity = Robolectric.buildActivity(ServiceConnectActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.photo_service).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("呼叫客服电话(12345678900)", dialog.findViewById<TextView>(com.velvevo.oss.R.id.dialog_content).text.toString())
        dialog.findViewById<View>(com.velvevo.oss.R.id.dialog_confirm).performClick()
        // Robolectric records the started intent instead of launching it, and nextStartedActivity
        // removes the intent it returns.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:12345678900", intent.data.toString())
    }
}
