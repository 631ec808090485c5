/*
 * Backs its adapter directly with courses, so initCourseware refills that list in place, records
 * the current id and calls notifyDataSetChanged. Each bind then compares the row's coursewareId
 * with that id to choose the blue or grey name colour. The adapter is built lazily on first use,
 * by onViewCreated or initCourseware, whichever runs first.
 */
package com.erp.velvevo.velvevo.activity.mine.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CoursewareBean
import com.velvevo.pub.VelveVoFragment

/**
 * 相关课件 tab of TrainDetailActivity: the courses related to the one shown, that one marked; a tap
 * on a course switches the page to it (TrainDetailActivity.loadData).
 */
class TCCoursewareFragment : VelveVoFragment() {
    /**
     * Empty until initCourseware runs, so before then no row is marked unless a row's own id is
     * empty.
     */
    private var coursewareId = ""
    private val courses = ArrayList<CoursewareBean>()

    private val adapter by lazy {
        object : CommonAdapter<CoursewareBean>(context, R.layout.recycler_item_tc_courseware, null, courses) {
            override fun convert(holder: ViewHolder, bean: CoursewareBean, position: Int) {
                val current = bean.coursewareId == coursewareId
                holder.setText(R.id.item_name, bean.coursewareName)
                    .setText(R.id.item_type, bean.categoryName)
                    .setTextColorRes(R.id.item_name, if (current) R.color.customer_blue else R.color.tv_text_3)
                    .setItemOnClickListener { (activity as? TrainDetailActivity)?.loadData(bean.coursewareId) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tc_courseware, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TCCoursewareFragment.adapter
        }
    }

    /** Lists relatedCourseList, marking the course coursewareId (place, where the course was picked, changes nothing here). */
    fun initCourseware(coursewareId: String, @Suppress("UNUSED_PARAMETER") place: String, relatedCourseList: List<CoursewareBean>?) {
        // Set before the refresh so the rebound rows compare against the new id; a null list
        // leaves the page empty.
        this.coursewareId = coursewareId
        courses.clear()
        relatedCourseList?.let { courses.addAll(it) }
        adapter.notifyDataSetChanged()
    }
}
