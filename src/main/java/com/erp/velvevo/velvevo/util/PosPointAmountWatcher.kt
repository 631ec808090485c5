/*
 * Handles a typed point amount. Non-empty text resets both preset icons, stores the raw text in
 * the shared point ref and shows its cash value in customize_amount. Empty text leaves the icons,
 * point and label unchanged.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.text.Editable
import android.widget.ImageView
import android.widget.TextView
import com.erp.aq.yxx.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

internal class PosPointAmountWatcher(
    private val select1: ImageView,
    private val select2: ImageView,
    private val point: Ref.ObjectRef<String>,
    private val customize_amount: TextView,
    private val context: Context,
    private val format: DecimalFormat,
    private val ratio: String
) : (Editable?) -> Unit {

    override fun invoke(editable: Editable?) {
        if (!editable.toString().isNullOrEmpty()){
            select1.setImageResource(R.mipmap.dialog_pos_point_default)
            select2.setImageResource(R.mipmap.dialog_pos_point_default)
            point.element = editable.toString()
            //转现金
            val cash = BigDecimal(editable.toString()).divide(BigDecimal(ratio), 2, RoundingMode.DOWN).toString()
            val money = format.format(BigDecimal(cash))
            customize_amount.text= formatMoney(context,money)
        }
    }
}
