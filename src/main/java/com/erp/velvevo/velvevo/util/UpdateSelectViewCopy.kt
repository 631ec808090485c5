package com.erp.velvevo.velvevo.util

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.erp.aq.yxx.R

/*
 * MERGE NOTE (wt-i8b): a copy of updateSelectView from DialogKt.2.kt (kept out of this branch's
 * build), so that Dialog.kt's createMinEditDialog and MinEditAdapter compile on this branch alone.
 * The wt-i8a branch moves the original into DialogKt.kt: delete this file when merging that branch.
 */

fun updateSelectView(list: ArrayList<ServiceTypeBean>, costPriceDescription: TextView?, currentPriceDescription: TextView?, dialog_cost_price_cl: ConstraintLayout?, current_price_cl: ConstraintLayout?, dialogCostPrice: EditText, currentPrice: EditText, mMinProductBean: MinProductBean, isClick: Boolean = true) {
    var isZbps = false
    list.forEach { type ->
        if ("总部配送" == type.name && type.isSelect) {
            isZbps = true
        }
        if ("厂商直送" == type.name && type.isSelect) {
            isZbps = true
        }
    }

    //总部配送、厂商直送不可修改价格
    if (isZbps) {
        costPriceDescription!!.visibility = View.VISIBLE
        currentPriceDescription!!.text = "注：总部配送、厂商直送不可自行修改价格"
        dialog_cost_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        current_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        dialogCostPrice.initFilterEditText(false)
        currentPrice.initFilterEditText(false)
        // Head-office prices win. costPrice and price2 are used only when the ho values are null.
        dialogCostPrice.setText(mMinProductBean.hoCostPrice ?: mMinProductBean.costPrice)
        currentPrice.setText(mMinProductBean.hoPrice2 ?: mMinProductBean.price2)
    } else {
        costPriceDescription!!.visibility = View.GONE
        currentPriceDescription!!.text = "注：现价不可以低于最低价"
        // With isClick false, backgrounds and editability are left as they were, but the texts
        // below are still reset.
        if (isClick) {
            // priceType "2" locks both fields even when neither locked delivery type is selected.
            if (mMinProductBean.priceType != null && mMinProductBean.priceType == "2") {
                dialog_cost_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
                current_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
                dialogCostPrice.initFilterEditText(false)
                currentPrice.initFilterEditText(false)
            } else {
                dialog_cost_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_ffffff)
                current_price_cl!!.setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_ffffff)
                dialogCostPrice.initFilterEditText(true)
                currentPrice.initFilterEditText(true)
            }
        }
        // Falls back to maxPrice when costPrice is null.
        dialogCostPrice.setText(mMinProductBean.costPrice ?: mMinProductBean.maxPrice)
        currentPrice.setText(mMinProductBean.price2)
    }
}

