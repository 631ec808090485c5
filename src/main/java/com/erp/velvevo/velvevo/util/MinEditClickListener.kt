/*
 * Confirm handler for a product edit dialog. In edit mode it rejects a current price below the
 * shown minimum. It then writes the four delivery options from the list into minProductBean as 1/0
 * flags and stores the cost and current prices. It may stop to ask about commission before passing
 * the bean and dialog to confirm and closing the keyboard. Outside edit mode it confirms,
 * dismisses and closes the keyboard with no checks.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.closeKeyboard
import com.velvevo.pub.util.showToast
import com.erp.aq.yxx.R

internal class MinEditClickListener(
    val isEdit: Boolean,
    val contentView: View,
    val currentPrice: EditText,
    val list: ArrayList<ServiceTypeBean>,
    val minProductBean: MinProductBean,
    val dialogCostPrice: EditText,
    val activity: Activity,
    val confirm: InputClickListener?,
    val dialog: AlertDialog,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (isEdit) {
            val minPrice = contentView.findViewById<TextView>(R.id.min_price)
            val trim = minPrice.text.toString().trim()
            val trim2 = currentPrice.text.toString().trim()
            // The minimum check runs only when both fields are filled. An unparsable current price
            // counts as 0.0, so "abc" against a minimum of "5" is rejected. An unparsable minimum
            // throws NumberFormatException.
            if (trim.isNotEmpty() && trim2.isNotEmpty()) {
                //设置的现价低于最低价
                if ((trim2.toDoubleOrNull() ?: 0.0) < trim.toDouble()) {
                    showToast("现价不可以低于最低价")
                    return
                }
            }
            // Rows are matched by exact name. A flag whose option is missing from the list keeps
            // its earlier value.
            for (itemDilog in list) {
                //            选中则为1
                if (itemDilog.name == "到店自提") {
                    minProductBean.supportPickUP = if (itemDilog.isSelect) 1 else 0
                }
                if (itemDilog.name == "门店配送") {
                    minProductBean.supportSO = if (itemDilog.isSelect) 1 else 0
                }
                if (itemDilog.name == "总部配送") {
                    minProductBean.supportDC = if (itemDilog.isSelect) 1 else 0
                }
                if (itemDilog.name == "厂商直送") {
                    minProductBean.supportSupply = if (itemDilog.isSelect) 1 else 0
                }
            }
            // A blank price is stored as "0.00" so the comparison further down still has a number
            // to parse.
            val value1 = dialogCostPrice.text.toString().trim()
            if (value1.isEmpty()) {
                minProductBean.costPrice = "0.00"
            } else {
                minProductBean.costPrice = value1
            }
            if (trim2.isEmpty()) {
                minProductBean.price2 = "0.00"
            } else {
                minProductBean.price2 = trim2
            }

            //门店配送或门店自提其中一个有值，总部配送跟厂商直送都没有值
            if ((minProductBean.supportPickUP == 1 || minProductBean.supportSO == 1) &&
                minProductBean.supportDC == 0 && minProductBean.supportSupply == 0
            ) {
                // If either price fails to parse, the exception is swallowed and the flow falls
                // through to confirm without the prompt.
                try {
                    if (minProductBean.costPrice.toDouble() < minProductBean.price2.toDouble()) {
                        createMsgDialog1(
                            activity,
                            "温馨提示",
                            "商品当前存在分佣，是否确认？", false, "不分佣", "分佣",
                            NoCommissionClickListener(this),
                            CommissionClickListener(this)
                        )
                        // Returning here leaves the edit dialog open. Both prompt listeners are
                        // given this listener instance.
                        return
                    }
                } catch (e: Exception) {
                }
            }
            // Unlike the non-edit branch, this path does not dismiss the dialog itself.
            confirm?.onClick(minProductBean, dialog)
            closeKeyboard(activity)
        } else {
            confirm?.onClick(minProductBean, dialog)
            dialog.dismiss()
            closeKeyboard(activity)
        }
    }
}
