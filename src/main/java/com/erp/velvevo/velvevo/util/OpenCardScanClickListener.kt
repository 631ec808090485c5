/*
 * Click handler that hides the selection panel first and then passes the dialog to the
 * openCardScan callback. The panel is therefore already gone when the callback runs.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

internal class OpenCardScanClickListener(
    private val selectCl: ConstraintLayout,
    private val openCardScan: (AlertDialog) -> Unit,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectCl.visibility = View.GONE
        openCardScan(dialog)
    }
}
