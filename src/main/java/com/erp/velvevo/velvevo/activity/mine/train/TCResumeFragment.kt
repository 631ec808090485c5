/*
 * Keeps the last values given to initResume in fields and draws them through show, which is called
 * from both onViewCreated and initResume. Since show returns while either the view or the
 * courseware is missing, whichever of the two calls comes last fills the page.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.erp.aq.yxx.R
import com.velvevo.business.erp.CoursewareBean
import com.velvevo.pub.VelveVoFragment

/** 简介 tab of TrainDetailActivity: the category, the course and its catalogue data. */
class TCResumeFragment : VelveVoFragment() {
    /**
     * Kept so show can draw them once the view exists.
     */
    private var parentName = ""
    private var coursewareName = ""
    private var coursewareBean: CoursewareBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tc_resume, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show()
    }

    /** Shows the courseware; kept until the page's view exists. */
    fun initResume(parentName: String, coursewareName: String, coursewareBean: CoursewareBean) {
        this.parentName = parentName
        this.coursewareName = coursewareName
        this.coursewareBean = coursewareBean
        show()
    }

    private fun show() {
        val root = view ?: return
        val bean = coursewareBean ?: return
        // Looks each view up under root and sets its text, null included.
        fun text(id: Int, value: String?) {
            root.findViewById<TextView>(id).text = value
        }
        text(R.id.parent_name, parentName)
        text(R.id.current_course_name, coursewareName)
        text(R.id.course_code, bean.code)
        text(R.id.file_no, bean.fileCode)
        text(R.id.courseware_name, bean.coursewareName)
        text(R.id.courseware_type, bean.categoryName)
        // An empty or missing length shows nothing, while "45" shows as "45 (分钟)".
        text(R.id.courseware_time, if (bean.timeLength.isNullOrEmpty()) "" else bean.timeLength + " (分钟)")
        // Unlike the length, the size always gets its unit, so an empty size shows " (M)".
        text(R.id.courseware_size, bean.fileSize + " (M)")
        text(R.id.train_teacher, bean.makeEmpName)
        text(R.id.answer_teacher, bean.askEmpName)
        text(R.id.make_date, bean.makeDate)
        text(R.id.courseware_describe, bean.description)
    }
}
