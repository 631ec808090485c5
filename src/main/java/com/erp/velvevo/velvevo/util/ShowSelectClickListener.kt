/*
 * Click handler that makes the given panel VISIBLE. It is the counterpart of the hide and dismiss
 * listeners.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

internal class ShowSelectClickListener(private val selectCl: ConstraintLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectCl.visibility = View.VISIBLE
    }
}
