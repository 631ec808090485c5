/*
 * Click handler that hides the given panel with GONE, so it also gives up its layout space.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

internal class DismissSelectClickListener(private val selectCl: ConstraintLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectCl.visibility = View.GONE
    }
}
