package com.erp.velvevo.velvevo.activity.mine.minapp.child

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.business.erp.NewGiftPresenter
import kotlinx.android.synthetic.main.activity_child_create.*

/**
 * 创建母婴活动: the activity's start and end time, the red packets' expiry and the template image
 * (with its background colour). The start field is picked by StartDateClickListener and the end
 * field by EndDateClickListener.
 */
class ChildCreateActivity : BaseActivity() {
    val mChildPresenter = NewGiftPresenter()
    var showUrl1 = ""
    var bgColor = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_create)
        toolbarStyle(TOOLBAR_BACK_TITLE, "创建活动", isShowBack = true)
        mChildPresenter.attachView(this)
        get_start_date.setOnClickListener(StartDateClickListener(this))
        get_end_date.setOnClickListener(EndDateClickListener(this))
        expire_date.setOnClickListener(ExpireDateClickListener(this))
        gift_project_image1.setOnClickListener(GiftImageClickListener(this))
    }

    override fun onDestroy() {
        mChildPresenter.detachView()
        super.onDestroy()
    }
}
