/*
 * Click handler that hides the given panel with GONE. It behaves the same as
 * DismissSelectClickListener.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

internal class HideSelectClickListener(private val selectCl: ConstraintLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectCl.visibility = View.GONE
    }
}
