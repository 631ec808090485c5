package com.erp.velvevo.velvevo.activity.mine.train

import com.velvevo.business.erp.CoursewareBean
import com.velvevo.pub.util.PermissionCallback

/**
 * Once storage may be written, downloads the courseware's PDF for the page; the progress shows on
 * the page while it still shows this courseware, and the page opens the file when it is there.
 */
class PdfPermissionCallback(val activity: TrainCoursewareActivity, val coursewareBean: CoursewareBean) :
    PermissionCallback() {

    override fun onGranted() {
        activity.trainPresenter.downloadPdf(coursewareBean.OSSFileUrl, PdfDownloadProgressListener(this))
    }
}
