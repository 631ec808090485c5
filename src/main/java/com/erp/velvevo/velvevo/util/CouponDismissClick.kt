/*
 * Click handler that only closes the coupon dialog it holds and reports no result.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class CouponDismissClick(
    private val dialogConfirm: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialogConfirm.dismiss()
    }

}
