/*
 * Click handler that totals payAmount over the card list with BigDecimal. It passes the total to
 * success and then dismisses the dialog.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.PosCardBean
import java.math.BigDecimal

internal class PosCardSumClickListener(
    private val list: ArrayList<PosCardBean>,
    private val success: (String) -> Unit,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        var dev = BigDecimal("0")
        list.forEach {
            // A null or empty amount counts as zero. Any other non-numeric text throws
            // NumberFormatException.
            val valuePrice = if (it.payAmount.isNullOrEmpty()) "0.00" else it.payAmount
            dev = dev.add(BigDecimal(valuePrice))
        }
        // A zero or negative total is reported as "". For example, amounts "10.5" and "" sum to
        // "10.50", because the scale of "0.00" is kept.
        val result = if (dev > BigDecimal.ZERO) "$dev" else ""
        success(result)
        dialog.dismiss()
    }
}
