/*
 * Shows one training courseware item fetched by id. doTimeTask attaches the presenter and requests
 * the detail, and trainCoursewareDetailSuccess then picks video or PDF mode, fills the info fields
 * and wires up playback or the PDF taps. Video viewing time is uploaded as begin/end spans driven
 * by player state changes. PDF viewing time runs from a successful download until the viewer
 * returns a result. The presenter stays attached from doTimeTask until onDestroy detaches it.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import com.velvevo.application.pdf.VelveVoPDFActivity
import com.velvevo.business.erp.CoursewareBean
import com.velvevo.business.erp.TrainPresenter
import com.velvevo.business.erp.TrainView
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.jumpNewPageForResult
import com.velvevo.pub.util.checkPermission
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R
import com.google.android.exoplayer2.Player
import kotlinx.android.synthetic.main.activity_train_ad_detail.*

class TrainADDetailActivity : TrainCoursewareActivity(), TrainView {
    // Starts as the "courseCategoryId" extra used for the request, then is replaced by the id
    // carried in the fetched detail.
    private lateinit var coursewareId: String
    private lateinit var coursewareName: String
    // PdfProgressListener compares this to the courseware file url to decide whether progress
    // belongs to the shown file.
    override lateinit var url: String
    private lateinit var type: String
    override val trainPresenter = TrainPresenter()
    // An empty value means no viewing span is open, and the video listener relies on that to avoid
    // sending a log without a start.
    var beginTime = ""
    lateinit var endTime: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = getWindow()
            //设置状态栏颜色
            window.statusBarColor = getResources().getColor(R.color.black)
        }
        setContentView(R.layout.activity_train_ad_detail)
        // Throws if the extra is absent, because of the !! operator.
        coursewareId = intent.getStringExtra("courseCategoryId")!!
    }

    override fun doTimeTask() {
        // Attaching before the request lets the success callback reach this view.
        trainPresenter.attachView(this)
        trainPresenter.trainCoursewareDetail("https://train.example/fcbapp_v2/tcPlay/playCourse/", "", coursewareId)
    }

    override fun onPause() {
        super.onPause()
        if (playerView.visibility == View.VISIBLE) {
            playerView.pause()
        }
    }

    override fun trainCoursewareDetailSuccess(coursewareBean: CoursewareBean) {
        // endsWith is case-sensitive, so "a/b.pdf" gives "1", while "a/b.PDF" or "a.mp4" gives "0"
        // and is treated as video.
        type = if (coursewareBean.getOSSFileUrl().endsWith(".pdf")) "1" else "0"
        url = coursewareBean.getOSSFileUrl() //视频或pdf地址
        coursewareId = coursewareBean.getCoursewareId()
        coursewareName = coursewareBean.getCoursewareName()
        if (type == "0") {
            playerView.setVisibility(View.VISIBLE)
            // In video mode the PDF controls are hidden completely, and the progress bar is reset
            // to 0.
            changePDFGone()
            playerView.initPlayer(url, coursewareName, object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    if (playWhenReady && playbackState != Player.STATE_ENDED) {
                        //开始时间 (an open span keeps its start through buffering and ready)
                        if (beginTime.isEmpty()) beginTime = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                    } else {
                        // A pause or the end can arrive with no span open (before playback ever
                        // started, or after the span was sent), so no log is sent then.
                        if (beginTime.isNotEmpty()) {
                            endTime = getCurrentDate("yyyy-MM-dd HH:mm:ss")
                            // Each play-to-pause or play-to-end span is uploaded once, as its own record.
                            trainPresenter.uploadRecordLog("https://train.example/fcbapp_v2/tcPlay/recordLog/", coursewareId, beginTime, endTime)
                            beginTime = ""
                        }
                    }

                }
            })
        } else {
            // Because the player is INVISIBLE rather than VISIBLE in PDF mode, onPause and
            // onDestroy skip pausing and releasing it.
            playerView.setVisibility(View.INVISIBLE)
            changePDFVisible()
            // Both the tap area and the icon capture this coursewareBean and lead to the same
            // permission check.
            pdf_click.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickPdf(coursewareBean)
                }

            })
            pdf_icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickPdf(coursewareBean)
                }

            })
        }
        current_course_name.setText(coursewareName)
        course_code.setText(coursewareBean.getCode())
        file_no.setText(coursewareBean.getFileCode())
        courseware_name.setText(coursewareBean.getCoursewareName())
        courseware_type.setText(coursewareBean.getCategoryName())
        // When the length is empty, the layout's default text stays, so no bare " (分钟)" suffix is
        // shown.
        if (coursewareBean.getTimeLength().length > 0) {
            courseware_time.setText(coursewareBean.getTimeLength() + " (分钟)")
        }
        courseware_size.setText(coursewareBean.getFileSize() + " (M)")
        train_teacher.setText(coursewareBean.getMakeEmpName())
        answer_teacher.setText(coursewareBean.getAskEmpName())
        make_date.setText(coursewareBean.getMakeDate())
        courseware_describe.setText(coursewareBean.getDescription())

    }


    private fun clickPdf(coursewareBean: CoursewareBean) {
        // The callback receives this activity and the bean, which PdfProgressListener later reads
        // to match urls and update the views.
        checkPermission(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PdfPermissionCallback(this, coursewareBean))
    }

    // Brings back the tap target and resets progress, so the next download starts the bar from 0.
    override fun changePDFVisible() {
        pdf_icon.setVisibility(View.VISIBLE)
        pdf_click.setVisibility(View.VISIBLE)
        pdf_progress.setVisibility(View.GONE)
        pdf_progress.setProgress(0)
    }

    private fun changePDFGone() {
        pdf_icon.setVisibility(View.GONE)
        pdf_click.setVisibility(View.GONE)
        pdf_progress.setVisibility(View.GONE)
        pdf_progress.setProgress(0)
    }

    override fun trainDownloadPdfSuccess(path: String) {
        // The PDF viewing span opens here, just before the viewer starts, rather than at the tap.
        beginTime = getCurrentDate("yyyy-MM-dd HH:mm:ss")
        val bundle = Bundle()
        bundle.putString("pdf_file", path)
        jumpNewPageForResult(this, VelveVoPDFActivity::class.java, bundle)
    }

    override fun clickBack() {
        // In fullscreen video, back first returns the player to its normal state instead of
        // leaving the screen.
        if (playerView.getVisibility() == View.VISIBLE && playerView.isFullScreen()) {
            playerView.returnOldState()
        } else {
            super.clickBack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //结束时间
        endTime = getCurrentDate("yyyy-MM-dd HH:mm:ss")
        trainPresenter.uploadRecordLog("https://train.example/fcbapp_v2/tcPlay/recordLog/", coursewareId, beginTime, endTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only in video mode, matching the visibility set in
        // trainCoursewareDetailSuccess.
        if (playerView.visibility == View.VISIBLE) {
            playerView.pause()
            playerView.releasePlayer()
        }
        trainPresenter.detachView()
    }

}
