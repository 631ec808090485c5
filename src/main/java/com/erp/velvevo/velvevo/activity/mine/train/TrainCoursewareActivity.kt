package com.erp.velvevo.velvevo.activity.mine.train

import com.erp.velvevo.velvevo.base.BaseActivity
import com.velvevo.business.erp.TrainPresenter

/**
 * Base of the two course pages (TrainADDetailActivity, TrainDetailActivity): what the PDF download
 * (PdfPermissionCallback and its progress listener) reads from the page that started it.
 */
abstract class TrainCoursewareActivity : BaseActivity() {
    /** 视频或pdf地址 of the courseware shown now. */
    internal abstract var url: String
    internal abstract val trainPresenter: TrainPresenter

    /** Shows the PDF entry again and hides and resets the progress bar. */
    internal abstract fun changePDFVisible()
}
