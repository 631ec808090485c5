/*
 * Tests TrainADDetailActivity for a video course and a PDF course, each opened by
 * courseCategoryId. The video case checks the playCourse request and the detail fields, and that a
 * record log is sent only when play is paused, with both times in the form matched by time. It
 * also checks that the first back press leaves full screen and the second finishes the page. The
 * PDF case points api.host at a closed port to force a failed download, then restores it. It then
 * downloads the file, opens the PDF viewer on the saved copy and expects a record log when the
 * viewer returns.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.putStandInFile
import com.velvevo.application.pdf.VelveVoPDFActivity
import com.velvevo.application.player.VelveVoPlayer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class TrainADDetailActivityTest {
    private val server = StandIn.server
    /**
     * Matches the yyyy-MM-dd HH:mm:ss form that beginTime and endTime must take.
     */
    private val time = Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d""")

    private fun open(id: String): TrainADDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TrainADDetailActivity::class.java).putExtra("courseCategoryId", id)
        return Robolectric.buildActivity(TrainADDetailActivity::class.java, intent).setup().get()
    }

    private fun TrainADDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun videoCourseShowsItsDetailsLogsEachPlayToPauseSpanAndBackLeavesFullScreenFirst() {
        server.clear()
        val page = open("C100")
        awaitMain { page.text(R.id.current_course_name) == "门店陈列基础" }
        // No parentId extra is given, so it goes out empty.
        assertEquals(mapOf("parentId" to "", "coursewareId" to "C100"), server.last("tcPlay/playCourse")!!.params)
        assertEquals(
            listOf("KC-100", "WJ-100", "门店陈列基础", "视频课件", "30 (分钟)", "120 (M)", "李老师", "王老师", "2024-03-01", "陈列的基本方法"),
            listOf(R.id.course_code, R.id.file_no, R.id.courseware_name, R.id.courseware_type, R.id.courseware_time, R.id.courseware_size,
                R.id.train_teacher, R.id.answer_teacher, R.id.make_date, R.id.courseware_describe).map { page.text(it) }
        )
        val player = page.findViewById<VelveVoPlayer>(R.id.playerView)
        // A video course shows the player and hides the PDF entry.
        assertEquals(View.VISIBLE to View.GONE, player.visibility to page.findViewById<View>(R.id.pdf_click).visibility)
        // The player loads on its own thread, whose classes are instrumented on first use: slow in a loaded run.
        awaitMain(120_000) { server.requestsTo("train/C100.mp4").isNotEmpty() }

        val play = page.findViewById<TextView>(com.velvevo.oss.R.id.velvevo_player_play)
        play.performClick()
        // Running the queued main-thread work lets the button text reflect the playing state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("暂停", play.text.toString())
        // Starting playback alone sends no log; the span is reported only when it ends.
        assertTrue(server.requestsTo("tcPlay/recordLog").isEmpty())
        play.performClick()
        // The second tap pauses and closes the span, which produces exactly one log.
        awaitMain { server.requestsTo("tcPlay/recordLog").size == 1 }
        val log = server.last("tcPlay/recordLog")!!.params
        assertEquals("C100", log["coursewareId"])
        assertTrue(time.matches(log["beginTime"].toString()) && time.matches(log["endTime"].toString()))

        page.findViewById<View>(com.velvevo.oss.R.id.velvevo_player_full_screen).performClick()
        assertTrue(player.isFullScreen())
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press only leaves full screen, and the page stays open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertFalse(player.isFullScreen() || page.isFinishing)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(page.isFinishing)
    }

    @Test
    fun pdfCourseDownloadsTheFileOpensItAndLogsTheReadingSpanOnReturnAndAFailedDownloadSaysSo() {
        val pdf = "%PDF-1.4 C200".toByteArray()
        // The server answers this path with these bytes, which the downloaded copy must match.
        putStandInFile("/oss/train/C200.pdf", pdf)
        // Write permission is granted up front, so the download does not wait on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open("C200")
        awaitMain { page.text(R.id.current_course_name) == "收银操作手册" }
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.playerView).visibility)
        // A PDF course hides the player as INVISIBLE, keeping its space, and leaves the duration
        // blank.
        assertEquals("", page.text(R.id.courseware_time))

        val host = System.getProperty("api.host")
        // ServerSocket(0) takes a free port and closes it at once, so requests to that host fail
        // to connect and the download reports a failure; finally restores the host for the later
        // download.
        System.setProperty("api.host", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        try {
            page.findViewById<View>(R.id.pdf_click).performClick()
            awaitMain { ShadowToast.getTextOfLatestToast() == "加载失败" }
        } finally {
            System.setProperty("api.host", host)
        }
        // A failed download starts nothing and leaves the PDF entry visible for another try.
        assertNull(shadowOf(page).peekNextStartedActivityForResult())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.pdf_click).visibility)

        // The icon retries against the restored host, and the test waits until an activity has
        // been started for a result.
        page.findViewById<View>(R.id.pdf_icon).performClick()
        awaitMain { shadowOf(page).peekNextStartedActivityForResult() != null }
        val started = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(VelveVoPDFActivity::class.java.name, started.component!!.className)
        // The viewer receives the local path in pdf_file, and the file there holds exactly the
        // bytes that were served.
        assertArrayEquals(pdf, File(started.getStringExtra("pdf_file")!!).readBytes())
        assertEquals(View.VISIBLE to View.GONE, page.findViewById<View>(R.id.pdf_click).visibility to page.findViewById<View>(R.id.pdf_progress).visibility)

        // The log count so far, so that only the log sent on return is awaited.
        val logs = server.requestsTo("tcPlay/recordLog").size
        // Returning from the viewer, even cancelled and with no data, ends the reading span and
        // sends its log.
        shadowOf(page).receiveResult(started, Activity.RESULT_CANCELED, null)
        awaitMain { server.requestsTo("tcPlay/recordLog").size == logs + 1 }
        assertEquals("C200", server.last("tcPlay/recordLog")!!.params["coursewareId"])
    }
}
