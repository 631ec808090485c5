/*
 * Confirm handler for the coupon dialog: it adds up the face values of the selected coupons as
 * BigDecimal, passes the total string to success and then closes the dialog.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.CouponPosBean
import java.math.BigDecimal

internal class CouponConfirmClick(
    private val list: ArrayList<CouponPosBean>,
    private val success: (String) -> Unit,
    private val dialogConfirm: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        var isSelect = false
        var total = BigDecimal("0.00")
        for (item in list) {
            if (item.isSelect) {
                isSelect = true
                total = total.add(BigDecimal(item.faceValue))
            }
        }
        // With nothing selected, the callback gets an empty string rather than "0.00". Selected
        // coupons of 5 and 10.50 give "15.50".
        if (isSelect){
            success(total.toString())
        }else{
            success("")
        }
        dialogConfirm.dismiss()
    }

}
