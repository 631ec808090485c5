package com.velvevo.business.erp

import com.velvevo.pub.BaseView

/**
 * Description:培训课程
 */
interface TrainView : BaseView {

    /** The courseware's detail arrived. */
    fun trainCoursewareDetailSuccess(coursewareBean: CoursewareBean)

    /** The courseware's PDF is downloaded to path. */
    fun trainDownloadPdfSuccess(path: String)
}
