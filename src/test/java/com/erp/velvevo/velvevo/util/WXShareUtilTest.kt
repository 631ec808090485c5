/*
 * Checks the WeChat and Douyin share helpers with neither app really present. Outcomes are read
 * from the Intents Robolectric records as started activities, and from toasts, the log, the
 * clipboard and whether dialogs were dismissed. The tests that download pictures poll the main
 * looper with awaitMain until an activity start appears. FileProvider keeps its path roots in a
 * static cache, so that cache is reset before each test.
 */
package com.erp.velvevo.velvevo.util

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.velvevo.pub.util.putSharedPreString
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** WeChat helpers: the pay mini-program's path, shares handed to the WeChat SDK, missing apps. */
@RunWith(RobolectricTestRunner::class)
class WXShareUtilTest {
    private val server = StandIn.server   // pictures come from the stand-in
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** FileProvider keeps the folders it maps for the process's life; each test here gets new ones. */
    @Before
    fun freshFileProvider() {
        // sCache is private, so the field is made accessible through reflection, and set(null, …)
        // writes the static field with an empty map.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
    }

    @Test
    fun thePayMiniProgramGetsTheAmountAndTheOrderButNoPassword() {
        // The store id and user id end up in the mini-program path as subCustomerId and sessionId.
        // The password is stored too, so the test can check it appears only as *** in the logged
        // path.
        putSharedPreString("sp_store_id", "S01")
        putSharedPreString("sp_user_id", "shop01")
        putSharedPreString("sp_user_pwd", "secret")
        // The asserted path shows 260.00 as transferAmount, 2 as accountType and 9001 as orderId.
        // The first argument appears nowhere in it.
        toWXMiniAppPay("1", "260.00", "2", "9001")
        // The last log entry under this tag is the one this call wrote.
        val logged = ShadowLog.getLogsForTag("toWXMiniAppPay").last().msg
        assertEquals("=====req.path:pages-sub/xiamenPay/index?transferAmount=260.00&subCustomerId=S01&sessionId=shop01" +
            "&pwd=***&accountType=2&orderId=9001", logged)
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast())   // no WeChat here: nothing is paid
    }

    /** The scene of the message the last share handed to the WeChat SDK (which starts WeChat). */
    private fun sentScene(): Int {
        // Robolectric records each startActivity, and taking the next one also removes it from the
        // queue, so each share is read exactly once.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.tencent.mm", sent.component!!.packageName)
        // The -1 default marks a missing extra, which would then fail the scene comparison.
        return sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)
    }

    @Test
    fun sharesGoToWeChatOrSayTheAppIsMissing() {
        // The bitmap's pixels are never checked; only its size is set.
        val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        createShareBitmap(activity, picture)
        var dialog = ShadowDialog.getLatestDialog()
        // The chat button must send a session-scene message and then close the share dialog.
        dialog.findViewById<View>(R.id.share_to_wechat).performClick()
        assertEquals(SendMessageToWX.Req.WXSceneSession, sentScene())
        assertFalse(dialog.isShowing)
        // A new dialog is needed because the first one was dismissed by its share.
        createShareBitmap(activity, picture)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_to_friend).performClick()
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentScene())

        createShareMoreBitmapDialog1(activity, "http://img.example/main.png", arrayListOf("http://img.example/1.png"), "文案")
        dialog = ShadowDialog.getLatestDialog()
        // No Douyin package is installed here, so the tap must toast, close the dialog and start
        // no activity.
        dialog.findViewById<View>(R.id.share_to_douyin).performClick()
        assertEquals("您未安装抖音", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity == null)
    }

    @Test
    fun douyinGetsTheCopyAndThePictures() {
        val app = RuntimeEnvironment.getApplication()
        // Registering the package with the shadow package manager makes the helper treat Douyin as
        // installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.ss.android.ugc.aweme" })
        createShareMoreBitmapDialog1(activity, "http://img.example/main.png", arrayListOf("http://img.example/1.png"), "文案")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_to_douyin).performClick()
        // The copy text is on the clipboard as soon as the click returns, before any picture
        // arrives.
        assertEquals("文案", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals("文案已复制", ShadowToast.getTextOfLatestToast())
        // The pictures are fetched off the main thread, so the Intent comes later. peek leaves it
        // in the queue for the next line to take.
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        val sent = shadowOf(app).nextStartedActivity
        // The Intent names the app's splash activity as an explicit component and carries the
        // pictures as content Uris in EXTRA_STREAM.
        assertEquals("com.ss.android.ugc.aweme/com.ss.android.ugc.aweme.splash.SplashActivity", sent.component!!.flattenToString())
        assertEquals(1, sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun theMomentsDownloadDialogIsDismissedOnceThePicturesAreIn() {
        val app = RuntimeEnvironment.getApplication()
        createShareVideoDialog1(activity, "http://img.example/main.png", "", arrayListOf("http://img.example/1.png"), "文案")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_share_to_friend).performClick()
        // Read right after the tap and before the downloads finish, so this is the download dialog
        // rather than the share dialog.
        val downDialog = ShadowDialog.getLatestDialog()
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        // The Moments share opens WeChat's timeline share activity, matched here by class name.
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", shadowOf(app).nextStartedActivity.component!!.className)
        // hasBeenDismissed stays true after the dialog closes, so it proves the download dialog
        // was closed by the time WeChat was started.
        assertTrue(shadowOf(downDialog).hasBeenDismissed())
    }
}
