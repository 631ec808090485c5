/*
 * Click handler that flips the panel between VISIBLE and GONE.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

internal class ToggleSelectClickListener(private val selectCl: ConstraintLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An INVISIBLE panel counts as hidden here, so a click makes it VISIBLE.
        if (selectCl.visibility == View.VISIBLE) {
            selectCl.visibility = View.GONE
        } else {
            selectCl.visibility = View.VISIBLE
        }
    }
}
