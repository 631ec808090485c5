/*
 * Click handler that shows the points description through createPosPointDescription with the
 * context it holds.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.view.View

internal class PosPointDescriptionClick(private val context: Context) : View.OnClickListener {

    override fun onClick(v: View?) {
        createPosPointDescription(context)
    }

}
