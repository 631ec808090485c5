package com.erp.aiqin.aiqin.activity.home

import android.content.Context
import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.pub.util.jumpNewPage

/** Opens the activity page id in ADDetail2Activity (extras id, title, setBuryingPoint = pageId). */
fun gotoADDetail2Activity(context: Context, id: String, title: String?, pageId: String = "") {
    val bundle = Bundle()
    bundle.putString("id", id)
    bundle.putString("title", title)
    bundle.putString("setBuryingPoint", pageId)
    jumpNewPage(context, ADDetail2Activity::class.java, bundle)
}

/** 活动详情: an activity (advertising) page, titled by the `title` extra when one is given. */
class ADDetail2Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, intent.getStringExtra("title").orEmpty().ifEmpty { "活动详情" }, isClose = true)
    }
}
