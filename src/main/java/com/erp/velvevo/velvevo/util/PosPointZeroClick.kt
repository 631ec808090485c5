/*
 * Click handler for the zero-points option, with the icons swapped relative to the maximum option.
 * It marks select1, clears select2, empties the custom field and sets point to "0", then dismisses
 * the keyboard.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.velvevo.pub.util.closeKeyboard
import com.velvevo.pub.util.hideKeyboard
import com.erp.aq.yxx.R
import kotlin.jvm.internal.Ref

internal class PosPointZeroClick(private val select1: ImageView,
                                 private val select2: ImageView,
                                 private val customize_point: EditText,
                                 private val point: Ref.ObjectRef<String>,
                                 private val context: Context
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        select1.setImageResource(R.mipmap.dialog_pos_point_select)
        select2.setImageResource(R.mipmap.dialog_pos_point_default)
        customize_point.setText("")
        // Zero is stored as the string "0" in the shared ref, the same slot that typed amounts and
        // the maximum option write.
        point.element = "0"
        closeKeyboard(context as Activity)
        hideKeyboard(customize_point)
    }

}
