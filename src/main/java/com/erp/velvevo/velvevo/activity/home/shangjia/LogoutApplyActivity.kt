/*
 * Sets up a logout application screen whose next button opens the reason-selection screen. It also
 * closes itself when receive gets type logout_sucess.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.os.Bundle

import com.velvevo.pub.util.jumpNewPage
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_logout_apply.*

class LogoutApplyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_apply)
        toolbarStyle(0, "注销申请", null, null, null, true, null, 0, false, false)
        // The listener is attached only after setContentView, because the synthetic next view
        // needs the layout in place.
        initListener()
    }

    private fun initListener(){
        next.setOnClickListener(){
            jumpNewPage(this,LogoutReasonSelectActivity::class.java)
        }
    }

    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        when(type){
            "logout_sucess"->{
                finish()
            }
        }
    }
}
