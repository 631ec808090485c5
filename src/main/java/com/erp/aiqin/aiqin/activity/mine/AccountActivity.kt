package com.erp.aiqin.aiqin.activity.mine

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE

/** 账户余额: the account balance, of the supply account when the `isSupplierRecharge` extra is true. */
class AccountActivity : BaseActivity() {
    var isSupplierRecharge = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        isSupplierRecharge = intent.getBooleanExtra("isSupplierRecharge", false)
        toolbarStyle(TOOLBAR_BACK_TITLE, if (isSupplierRecharge) "供货账户余额" else "账户余额", isClose = true)
    }
}
