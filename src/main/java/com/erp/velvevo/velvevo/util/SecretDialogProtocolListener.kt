/*
 * Opens the fixed protocol page in the in-app web view on each click, without closing any dialog.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.view.View
import com.erp.velvevo.velvevo.activity.mine.gotoWebviewActivity

class SecretDialogProtocolListener(private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        gotoWebviewActivity(context, "https://app.example/distributionBrand/protocol_baby.html")
    }
}
