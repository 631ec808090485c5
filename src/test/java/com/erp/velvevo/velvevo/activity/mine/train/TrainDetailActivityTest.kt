/*
 * Tests TrainDetailActivity, which shows a course in two tabs, an intro and a related-course list,
 * and plays either a video or a PDF. open() passes the parent and category extras and returns the
 * controller, so a test can drive the lifecycle. The first case plays a video, then picks the
 * other related course, and expects the first course's open span to be logged before the second
 * course loads. The second case starts on a PDF, switches to a video during the download, and
 * checks that no viewer opens and that a single log is sent when the page is destroyed.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.application.base.view.VelveVoTopTabViewPager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TrainDetailActivityTest {
    private val server = StandIn.server

    private fun open(id: String, type: String): ActivityController<TrainDetailActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), TrainDetailActivity::class.java)
            .putExtra("parentId", "P1").putExtra("grandParentName", "门店培训").putExtra("courseCategoryId", id)
            .putExtra("name", "课程").putExtra("place", "0").putExtra("courseware_type", type)
        return Robolectric.buildActivity(TrainDetailActivity::class.java, intent).setup()
    }

    private fun TrainDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun TrainDetailActivity.play() =
        findViewById<View>(com.velvevo.oss.R.id.velvevo_player_play).performClick()

    @Test
    fun showsTheCourseInTabsAndPickingARelatedCourseLogsTheOpenSpanAndLoadsIt() {
        server.clear()
        val page = open("C100", "0").get()
        // Looking the view up as nullable lets the poll run before the view holding the name
        // exists.
        awaitMain { page.findViewById<TextView?>(R.id.current_course_name)?.text?.toString() == "门店陈列基础" }
        // Here the parentId extra is forwarded to playCourse.
        assertEquals(mapOf("parentId" to "P1", "coursewareId" to "C100"), server.last("tcPlay/playCourse")!!.params)
        val tabs = page.findViewById<VelveVoTopTabViewPager>(R.id.viewPager)
        assertEquals(listOf("简介", "相关课件"), (0 until tabs.tabLayout.tabCount).map { tabs.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("门店培训", "KC-100", "30 (分钟)"), listOf(R.id.parent_name, R.id.course_code, R.id.courseware_time).map { page.text(it) })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.playerView).visibility)

        page.play()
        tabs.viewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        // Measuring and laying out the list by hand makes its rows exist as children before they
        // are read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name) }
        assertEquals(listOf("门店陈列基础", "收银操作手册"), rows.map { it.text.toString() })
        // The current course is drawn in a different text colour from the other course.
        assertNotEquals(rows[0].currentTextColor, rows[1].currentTextColor)
        (rows[1].parent as View).performClick()

        // Picking the row closes C100's playing span with one log and then loads C200.
        awaitMain { server.requestsTo("tcPlay/recordLog").size == 1 && page.text(R.id.current_course_name) == "收银操作手册" }
        assertEquals("C100", server.last("tcPlay/recordLog")!!.params["coursewareId"])
        assertEquals("C200", server.last("tcPlay/playCourse")!!.params["coursewareId"])
        // Loading a new course returns the pager to the first tab.
        assertEquals(0, tabs.viewPager.currentItem)
        // C200 is a PDF course, so the player is hidden and the PDF entry is shown.
        assertEquals(View.INVISIBLE to View.VISIBLE, page.findViewById<View>(R.id.playerView).visibility to page.findViewById<View>(R.id.pdf_click).visibility)
    }

    @Test
    fun switchingCourseStopsThePdfDownloadAndAnOpenSpanIsReportedOnce() {
        server.clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = open("C200", "1")
        val page = controller.get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.pdf_icon).visibility)
        awaitMain { page.findViewById<TextView?>(R.id.current_course_name)?.text?.toString() == "收银操作手册" }

        page.findViewById<View>(R.id.pdf_click).performClick()
        // The PDF download is started, then loadData switches to the video course straight away.
        page.loadData("C100")
        awaitMain { page.findViewById<View>(R.id.playerView).visibility == View.VISIBLE }
        // The sleep and idle give any download still running time to finish and start a viewer;
        // none must appear.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(page).peekNextStartedActivityForResult())

        page.play()
        // Tearing the page down while it is playing ends the open span, so a log is sent then.
        controller.pause().stop().destroy()
        awaitMain { server.requestsTo("tcPlay/recordLog").isNotEmpty() }
        Thread.sleep(300)
        // Only C100's span is logged, and only once; the PDF course opened first produced no log.
        assertEquals(listOf("C100"), server.requestsTo("tcPlay/recordLog").map { it.params["coursewareId"] })
    }
}
