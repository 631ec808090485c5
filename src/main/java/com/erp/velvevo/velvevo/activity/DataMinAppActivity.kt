package com.erp.velvevo.velvevo.activity

import android.os.Bundle
import com.erp.aiqin.aiqin.fragment.DataMinAppFragment
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 小程序数据: the store main screen of staff without selling-admin rights; hosts DataMinAppFragment. */
class DataMinAppActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        toolbarStyle(TOOLBAR_BACK_TITLE, "小程序数据", isClose = true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.simple_content, DataMinAppFragment()).commit()
        }
    }
}
