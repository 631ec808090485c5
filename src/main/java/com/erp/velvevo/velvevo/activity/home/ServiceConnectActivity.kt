/*
 * Shows the customer-service contact screen and lets the user dial its hotline. Tapping the call
 * button first requests the CALL_PHONE permission. If it is granted, a confirmation dialog
 * appears, and its click listener opens the dialer. If it is denied, a toast explains why nothing
 * happened. doTimeTask sets the button label, then picks the title, body text and button colour by
 * build flavor.
 */
package com.erp.velvevo.velvevo.activity.home

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.BuildConfig
import com.erp.aq.yxx.R

/**
 * 联系客服
 */
class ServiceConnectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_connect)
        toolbarStyle(0, "乐贝", null, null, null, true)
        findViewById<TextView>(R.id.photo_service).setOnClickListener {
            // The dialog is built only inside onGranted, so a denied permission never reaches the
            // dialer.
            checkPermission(this@ServiceConnectActivity, listOf(Manifest.permission.CALL_PHONE).toTypedArray(), object : PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    createMsgDialog(this@ServiceConnectActivity, "联系客服", "呼叫客服电话(12345678900)", false, null, View.OnClickListener {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to press call there.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678900"))
                        startActivity(intent)
                    })
                }

                override fun onDenied(result: Int) {
                    super.onDenied(result)
                    showToast("未授予拨打电话权限")
                }
            })
        }
    }

    override fun doTimeTask() {
        // The label is set here rather than in onCreate, so it appears only once doTimeTask runs.
        findViewById<TextView>(R.id.photo_service).text = "呼叫 12345678900"
        // 按渠道切换投诉渠道文案和按钮颜色
        if (BuildConfig.FLAVOR == "jms" || BuildConfig.FLAVOR == "jmsBate") {
            findViewById<TextView>(R.id.service_connect_title).text = "童佳市场监督投诉渠道"
            findViewById<TextView>(R.id.service_connect_content).text = "童佳团队致力于为您提供更好的产品和服务，如果在过程中，您对我们的服务有任何疑问、购物过程有任何不满意的地方，请及时联系我们，我们一定会给您满意的回复。"
            findViewById<TextView>(R.id.photo_service).setBackgroundColor(Color.parseColor("#FA4943"))
        } else {
            findViewById<TextView>(R.id.service_connect_title).text = "乐贝市场监督投诉渠道"
            findViewById<TextView>(R.id.service_connect_content).text = "乐贝团队致力于为您提供更好的产品和服务，如果在过程中，您对我们的服务有任何疑问、购物过程有任何不满意的地方，请及时联系我们，我们一定会给您满意的回复。"
            findViewById<TextView>(R.id.photo_service).setBackgroundColor(Color.parseColor("#0092D3"))
        }
    }

}
