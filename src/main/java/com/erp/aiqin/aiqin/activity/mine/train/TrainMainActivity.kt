/*
 * Shows the training page as the shared activity_simple layout under a TOOLBAR_BACK_TITLE toolbar
 * titled 培训; its onCreate reads no extras and requests no data.
 */
package com.erp.aiqin.aiqin.activity.mine.train

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 培训: Training, opened from the mine tabs. */
class TrainMainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "培训", isClose = true)
    }
}
