/*
 * Lets the caller's filter on the record creator's name be edited: the creatUserName extra
 * pre-fills the field, and confirming sends the trimmed text back with RESULT_OK before the page
 * closes.
 */
package com.erp.velvevo.velvevo.activity.mine.recharge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 筛选 of the recharge records: edits the `creatUserName` extra and returns it on confirm. */
class RechargeFilterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_filter)
        toolbarStyle(TOOLBAR_BACK_TITLE, "筛选", isClose = true)
        val userName = findViewById<EditText>(R.id.filter_user_name)
        // A missing extra leaves the field empty.
        userName.setText(intent.getStringExtra("creatUserName") ?: "")
        findViewById<View>(R.id.filter_confirm).setOnClickListener {
            // Uses the same key as the incoming extra, and input of only spaces comes back as an
            // empty string.
            setResult(RESULT_OK, Intent().putExtra("creatUserName", userName.text.toString().trim()))
            finish()
        }
    }
}
