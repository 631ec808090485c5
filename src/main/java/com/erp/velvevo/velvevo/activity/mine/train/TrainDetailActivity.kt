/*
 * Shows one training courseware as either a video player or a PDF entry, with an intro tab and a
 * related-courseware tab. Intent extras seed the ids and names, doTimeTask requests the detail,
 * and trainCoursewareDetailSuccess picks the mode and fills both fragments. loadData repeats that
 * request for another courseware. Viewing time is tracked as a span in beginTime and endTime. A
 * span opens when playback starts or a PDF opens, and uploadRecordLog closes it on pause, end,
 * return from the PDF screen and destroy.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velvevo.application.base.view.VelveVoTopTabViewPager
import com.velvevo.application.pdf.VelveVoPDFActivity
import com.velvevo.application.player.VelveVoPlayer
import com.velvevo.business.erp.CoursewareBean
import com.velvevo.business.erp.TrainPresenter
import com.velvevo.business.erp.TrainView
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.jumpNewPageForResult
import com.velvevo.pub.util.LogUtil_d
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R
import com.google.android.exoplayer2.Player

class TrainDetailActivity : TrainCoursewareActivity(), TrainView {

    /**
     * Both fragments are created once and refilled on every detail load, so switching coursewares
     * reuses them.
     */
    private val tcResumeFragment = TCResumeFragment()
    private val tcCoursewareFragment = TCCoursewareFragment()
    override val trainPresenter = TrainPresenter()
    private lateinit var type: String
    /**
     * Set only in trainCoursewareDetailSuccess; loadData and the download listener read it as the
     * URL of the last loaded courseware.
     */
    override lateinit var url: String
    internal lateinit var coursewareId: String
    internal lateinit var coursewareName: String
    private lateinit var parentId: String
    private lateinit var parentName: String
    private lateinit var place: String
    /**
     * An empty beginTime means no open viewing span; a non-empty one is a span started but not yet
     * uploaded.
     */
    var beginTime = ""
    var endTime = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window.statusBarColor exists only from API 21 (LOLLIPOP).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.statusBarColor = this.resources.getColor(R.color.black)
        }
        setContentView(R.layout.activity_train_content)
        // Each !! throws if the starting intent lacks that extra.
        parentId = intent.getStringExtra("parentId")!!
        parentName = intent.getStringExtra("grandParentName")!!
        coursewareId = intent.getStringExtra("courseCategoryId")!!
        coursewareName = intent.getStringExtra("name")!!
        place = intent.getStringExtra("place")!!
        type = intent.getStringExtra("courseware_type")!!
        // Only "1" shows the PDF entry before the detail arrives; any other value leaves the
        // layout defaults until trainCoursewareDetailSuccess decides.
        when (type) {
            "1" -> {
                findViewById<ImageView>(R.id.pdf_icon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pdf_click).visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun doTimeTask() {
        // Attached before the request so the presenter's callbacks reach this view.
        trainPresenter.attachView(this)

        val titleList = arrayListOf("简介", "相关课件")
        val fragmentList = arrayListOf<Fragment>(tcResumeFragment, tcCoursewareFragment)
        findViewById<VelveVoTopTabViewPager>(R.id.viewPager).initViewPager(
            supportFragmentManager,
            fragmentList,
            titleList
        )
        findViewById<VelveVoTopTabViewPager>(R.id.viewPager).viewPager.currentItem = 0

        // The first load uses the courseware id from the intent; later switches go through
        // loadData.
        trainPresenter.trainCoursewareDetail("https://api.example/fcbapp_v2/tcPlay/playCourse/", parentId, coursewareId)
    }

    override fun onPause() {
        super.onPause()
        // For a PDF courseware the player is INVISIBLE, so this pause is skipped.
        if (findViewById<VelveVoPlayer>(R.id.playerView).visibility == View.VISIBLE) {
            findViewById<VelveVoPlayer>(R.id.playerView).pause()
        }
    }

    /**
     * 切换课件，加载数据
     */
    fun loadData(coursewareId: String) {
        //先清除播放器内容并停止播放
        if (findViewById<VelveVoPlayer>(R.id.playerView).visibility == View.VISIBLE) {
            findViewById<VelveVoPlayer>(R.id.playerView).pause()
            // Released so the next initPlayer for the new courseware starts from an empty player.
            findViewById<VelveVoPlayer>(R.id.playerView).releasePlayer()
        }
        //如果当前下载pdf，停止下载任务
        if (findViewById<TextView>(R.id.pdf_click).visibility == View.VISIBLE
            || findViewById<ImageView>(R.id.pdf_icon).visibility == View.VISIBLE
            || findViewById<ProgressBar>(R.id.pdf_progress).visibility == View.VISIBLE
        ) {
            // A visible PDF control means the current courseware is a PDF, so its download, keyed
            // by url, is cancelled.
            trainPresenter.cancelDownloading(url)
        }
        //清空播放数据，切换到’简介‘tab
        beginTime = ""
        endTime = ""
        findViewById<VelveVoTopTabViewPager>(R.id.viewPager).viewPager.currentItem = 0
        //调用接口重新加载数据
        trainPresenter.trainCoursewareDetail("https://api.example/fcbapp_v2/tcPlay/playCourse/", parentId, coursewareId)
    }

    /**
     * 上传播放日志
     */
    private fun uploadRecordLog() {
        // Uploads only when a span is open, then clears beginTime so the same span is never sent
        // twice.
        if (beginTime.isNotEmpty()) {
            endTime = getCurrentDate("yyyy-MM-dd HH:mm:ss")
            trainPresenter.uploadRecordLog("https://api.example/fcbapp_v2/tcPlay/recordLog/", coursewareId, beginTime, endTime)
            beginTime = ""
        }
    }

    override fun trainCoursewareDetailSuccess(coursewareBean: CoursewareBean) {
        // The mode comes from the URL suffix, not the intent: ".../a.pdf" gives "1", while
        // ".../a.mp4" or ".../a.PDF" gives "0", since endsWith is case-sensitive.
        type = if (coursewareBean.OSSFileUrl.endsWith(".pdf")) "1" else "0"
        url = coursewareBean.OSSFileUrl
        // Overwrites the intent's id, so later log uploads report the courseware actually shown.
        coursewareId = coursewareBean.coursewareId
        coursewareName = coursewareBean.coursewareName
        if (type == "0") {
            findViewById<VelveVoPlayer>(R.id.playerView).visibility = View.VISIBLE
            changePDFGone()
            findViewById<VelveVoPlayer>(R.id.playerView).initPlayer(
                url,
                coursewareName,
                object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        /* 开始播放时记录开始时间，播放结束或暂停时调接口上传日志
                         * STATE_IDLE: 1表示播放器为初始化状态
                         * STATE_BUFFERING: 2 表示说明正在加载
                         * STATE_READY: 3表示当前加载完毕，可以进行播放操作
                         * STATE_ENDED: 4 表示播放器停止播放
                         * playWhenReady:true表示用户想要立刻播放，false表示不想播放
                         */
                        LogUtil_d("initPlayer", "========playWhenReady:$playWhenReady")
                        LogUtil_d("initPlayer", "========playbackState:$playbackState")
                        // Buffering then ready both land here; an open span keeps its start.
                        if (playWhenReady) {
                            if (playbackState == 4) {//播放结束
                                uploadRecordLog()
                            } else if (beginTime.isEmpty()) {
                                beginTime = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                            }
                        } else {//暂停播放
                            if (beginTime.isNotEmpty()) {
                                uploadRecordLog()
                            }
                        }
                    }
                }
            )
        } else {
            // INVISIBLE rather than GONE keeps the player's layout space. The VISIBLE checks in
            // onPause, loadData, clickBack and onDestroy then skip the player.
            findViewById<VelveVoPlayer>(R.id.playerView).visibility = View.INVISIBLE
            changePDFVisible()
            // Each load replaces the listeners, so a tap always uses the latest bean.
            findViewById<TextView>(R.id.pdf_click).setOnClickListener { clickPdf(coursewareBean) }
            findViewById<ImageView>(R.id.pdf_icon).setOnClickListener { clickPdf(coursewareBean) }
        }
        //加载简介
        tcResumeFragment.initResume(parentName, coursewareName, coursewareBean)
        //加载相关课程
        tcCoursewareFragment.initCourseware(coursewareId, place, coursewareBean.relatedCourseList)
    }

    /**
     * The storage permission check is handed a callback holding this activity and the bean; the
     * work after the permission result is left to that callback.
     */
    private fun clickPdf(coursewareBean: CoursewareBean) {
        //申请存储权限后下载pdf
        checkPermission(
            this,
            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
            PdfPermissionCallback(this, coursewareBean)
        )
    }

    /**
     * Resets the bar to 0 so the next download starts from empty; the download listener calls this
     * on success and on failure.
     */
    override fun changePDFVisible() {
        findViewById<ImageView>(R.id.pdf_icon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.pdf_click).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pdf_progress).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pdf_progress).progress = 0
    }

    private fun changePDFGone() {
        findViewById<ImageView>(R.id.pdf_icon).visibility = View.GONE
        findViewById<TextView>(R.id.pdf_click).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pdf_progress).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pdf_progress).progress = 0
    }

    //下载pdf成功，记录开始时间并打开pdf
    override fun trainDownloadPdfSuccess(path: String) {
        // Opening the PDF starts the span; onActivityResult closes it when the PDF screen returns.
        beginTime = getCurrentDate("yyyy-MM-dd HH:mm:ss")
        val bundle = Bundle()
        bundle.putString("pdf_file", path)
        jumpNewPageForResult(this, VelveVoPDFActivity::class.java, bundle)
    }

    override fun clickBack() {
        // In fullscreen video, back leaves fullscreen instead of leaving the page.
        if (findViewById<VelveVoPlayer>(R.id.playerView).visibility == View.VISIBLE && (findViewById<VelveVoPlayer>(R.id.playerView).isFullScreen())) {
            findViewById<VelveVoPlayer>(R.id.playerView).returnOldState()
        } else {
            super.clickBack()
        }
    }

    /**
     *  销毁页面时，调用接口记录播放日志并释放播放器
     */
    override fun onDestroy() {
        super.onDestroy()
        // Closes any span still open before the player is released.
        uploadRecordLog()
        if (findViewById<VelveVoPlayer>(R.id.playerView).visibility == View.VISIBLE) {
            findViewById<VelveVoPlayer>(R.id.playerView).pause()
            findViewById<VelveVoPlayer>(R.id.playerView).releasePlayer()
        }
        trainPresenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from any started screen, including the PDF viewer, uploads the open span.
        uploadRecordLog()
    }
}
