/*
 * Click handler that first hides the selection panel, then shows a toast whose text depends on the
 * scan icon's visibility.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.pub.util.showToast

internal class CardQueryClickListener(private val selectCl: ConstraintLayout, private val ivScan: ImageView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        selectCl.visibility = View.GONE
        //储值卡查询
        if (ivScan.visibility == View.VISIBLE) {
            showToast("储值卡查询接口")
        } else { //手机号查询
            showToast("手机号查询接口")
        }
    }
}
