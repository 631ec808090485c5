/*
 * Binds cards with an editable pay amount in each row and keeps a shared total label in sync. Each
 * bind installs a DecimalInputTextWatcher on the row's EditText and keeps it in the view tag, so
 * the next bind can detach it. On every edit the watcher writes the text back to the bean, sums
 * payAmount across the constructor's list and hands the sum to updateTotalAmount.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosCardBean
import com.velvevo.pub.ImageLoader
import com.erp.velvevo.velvevo.view.DecimalInputTextWatcher
import com.erp.aq.yxx.R
import java.math.BigDecimal

class PosCardAdapter(
    private val list: ArrayList<PosCardBean>,
    private val context: Context,
    private val total_amount: TextView,
    mContext: Context,
    itemLayout: Int,
    imgLoader: ImageLoader,
    mList: List<PosCardBean>
) : CommonAdapter<PosCardBean>(mContext, itemLayout, imgLoader, mList) {

    override fun convert(holder: ViewHolder?, model: PosCardBean, position: Int) {
        holder?.setText(R.id.code,model.cardCode)
        val amount = holder!!.getView(R.id.amount) as EditText
        // A recycled row drops the watcher of the card it showed before and shows this card's amount.
        (amount.tag as? TextWatcher)?.let { amount.removeTextChangedListener(it) }
        // The text is set after the old watcher is removed and before the new one is added, so
        // filling the field here does not rewrite any bean or the total.
        amount.setText(model.payAmount)
        amount.addTextChangedListener(DecimalInputTextWatcher(amount,6,2,object :OnChangedListener{
            override fun onAfterChanged(edit: Editable) {
                model.payAmount = edit.toString()
                var amountTotal = BigDecimal("0")
                list.forEach {
                    // Null or empty amounts count as zero, so cards holding "12.5", "" and "7" sum
                    // to 19.50.
                    val value = if (it.payAmount.isNullOrEmpty())"0.00" else it.payAmount
                    amountTotal = amountTotal.add(BigDecimal(value))
                }
                updateTotalAmount(context,amountTotal.toString(),total_amount)
            }
        }).also { amount.tag = it })
    }
}
