/*
 * Radio-group listener that switches a search form between phone-number mode and card mode. It
 * relabels the filter, clears the typed input, shows the scan icon only in card mode, and closes
 * the selection panel.
 */
package com.erp.velvevo.velvevo.util

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

internal class CardTypeCheckedListener(
    private val navigationPhone: RadioButton,
    private val filterName: TextView,
    private val cardContent: EditText,
    private val ivScan: ImageView,
    private val selectCl: ConstraintLayout
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any checked id other than the phone button's id falls into card mode. That includes -1,
        // which is reported when the group is cleared.
        if (navigationPhone.id == checkedId) {
            filterName.text = "指定手机号"
            // The input is cleared in both branches, so text typed for one mode is never carried
            // into the other.
            cardContent.setText("")
            ivScan.visibility = View.GONE
        } else {
            filterName.text = "指定储值卡"
            cardContent.setText("")
            ivScan.visibility = View.VISIBLE
        }
        selectCl.visibility = View.GONE
    }

}
