/*
 * Tests the file helpers checkPermissionOpenTbsFile and downloadFile on a plain FragmentActivity.
 * With storage permission granted, a document is downloaded once into the app's external files dir
 * and handed to the callback, and a dialog is shown. The file is named by hashByString of the URL
 * plus the extension, and a second call reuses it without a new request. With permission refused,
 * a toast appears instead. A download whose host is a closed port ends with the bar hidden, no
 * callback and no file.
 */
package com.erp.velvevo.velvevo.activity.msg.tbs

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.putStandInFile
import com.velvevo.pub.util.hashByString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class TbsUtilTest {
    private val server = StandIn.server
    private val url = "http://oss.example/oss/files/report.docx"
    /**
     * A getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun downloadsToTheCacheNameThenOpensItInTheX5ReaderAndReusesTheFile() {
        putStandInFile("/oss/files/report.docx", "DOCX".toByteArray())
        // as on a device: the app's external files lie under external storage, which the X5 provider shares
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null)!!.parentFile!!.parentFile!!.parentFile!!.toPath())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bar = ProgressBar(activity)
        val paths = ArrayList<String>()
        // The request count taken before the call, so a new download can be told apart from
        // earlier requests.
        val gets = server.requestsTo("oss/files/report.docx").size

        checkPermissionOpenTbsFile(activity, url, "", bar) { paths.add(it) }
        awaitMain { paths.size == 1 }
        // The file sits in getExternalFilesDir(null) and is named by the hash of the full URL plus
        // the .docx extension.
        assertEquals(File(app.getExternalFilesDir(null), hashByString(url) + ".docx").path, paths[0])
        assertEquals("DOCX", File(paths[0]).readText())
        assertEquals(View.GONE, bar.visibility)
        // A dialog is left showing after the file is handed to the callback.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(gets + 1, server.requestsTo("oss/files/report.docx").size)

        // The second call finds the existing file and calls back at once, with no waiting and no
        // further request.
        checkPermissionOpenTbsFile(activity, url, "", bar) { paths.add(it) }
        assertEquals(listOf(paths[0], paths[0]), paths)
        assertEquals(gets + 1, server.requestsTo("oss/files/report.docx").size)
    }

    @Test
    fun refusedStorageSaysSoAndAFailedDownloadOpensNothing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bar = ProgressBar(activity)
        var opened = false
        checkPermissionOpenTbsFile(activity, url, "", bar) { opened = true }
        // No permission was granted in this test, so the helper asked for it; the answer is fed
        // back as denied for every permission requested.
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals("未授予写权限", ShadowToast.getTextOfLatestToast())

        val host = System.getProperty("api.host")
        // Pointing api.host at a port with nothing listening makes the download fail; finally
        // restores the old value.
        System.setProperty("api.host", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        try {
            downloadFile(activity, "http://oss.example/oss/files/plan.pdf", "", bar) { opened = true }
            // The bar is shown as soon as the download starts and hidden when it ends, even on
            // failure.
            assertEquals(View.VISIBLE, bar.visibility)
            awaitMain { bar.visibility == View.GONE }
        } finally {
            System.setProperty("api.host", host)
        }
        // Neither the refused permission nor the failed download ran a callback.
        assertFalse(opened)
        // checkFileIsExists, given the URL and extension, finds no file, so a failed download
        // leaves nothing behind.
        assertFalse(checkFileIsExists("http://oss.example/oss/files/plan.pdf", ".pdf"))
    }
}
