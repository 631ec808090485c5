package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.setCustomDialogAttributes
import com.erp.aq.yxx.R

/**
 * Shows the delivery-type picker. Confirm passes the ";"-joined ids of the selected list items to
 * confirm. Cancel and the close icon only hide the keyboard and dismiss.
 */
fun createDeliveryTypeDialog(activity: Activity, list: ArrayList<ServiceTypeBean>, isBatchUp: Boolean, confirm: InputClickListener? = null): Dialog {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_min_app_delivery_type, null)
    val uiDialog = AlertDialog.Builder(activity).setView(view).create()
    setCustomDialogAttributes(uiDialog, 0.92f)
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)

    val batchUpCl = view.findViewById<ConstraintLayout>(R.id.batch_up_cl)
    val batchDownCl = view.findViewById<ConstraintLayout>(R.id.batch_down_cl)
    val batchUpIv = view.findViewById<ImageView>(R.id.batch_up)
    val batchUpTv = view.findViewById<TextView>(R.id.batch_up_tv)
    val batchDownIv = view.findViewById<ImageView>(R.id.batch_down)
    val batchDownTv = view.findViewById<TextView>(R.id.batch_down_tv)

    val dialogClose = view.findViewById<ImageView>(R.id.cancle_iv)
    val dialogConfirm = view.findViewById<TextView>(R.id.dialog_confirm)
    val rv = view.findViewById<RecyclerView>(R.id.rv)

    /** 整单配送方式 */
    var deliveryType: String = ""
    // Only one batch row gets a click listener. The other row shows the unselected icon and grey
    // text and does not respond. Clicking the active row sets deliveryType to "1" (up) or "2"
    // (down).
    if (isBatchUp) {
        batchUpIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        batchUpTv.setTextColor(activity.resources.getColor(R.color.tv_text_6))
        batchDownIv.setImageResource(R.mipmap.min_list_select_no)
        batchDownTv.setTextColor(activity.resources.getColor(R.color.color_dddddd))
        batchUpCl.setOnClickListener {
            deliveryType = "1"
            batchUpIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        }
    } else {
        batchUpIv.setImageResource(R.mipmap.min_list_select_no)
        batchUpTv.setTextColor(activity.resources.getColor(R.color.color_dddddd))
        batchDownIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        batchDownTv.setTextColor(activity.resources.getColor(R.color.tv_text_6))
        batchDownCl.setOnClickListener {
            deliveryType = "2"
            batchDownIv.setImageResource(R.mipmap.dialog_min_app_select_default)
        }
    }

    // Clears deliveryType on the caller's beans in place before the adapter gets the list, so
    // every row starts blank.
    list.forEach {
        it.deliveryType = ""
    }
    val deliveryTypeAdapter = DeliveryTypeAdapter(activity, list, R.layout.recycler_item_dialog_min_app_delivery_type_select, null, list)
    rv.layoutManager = GridLayoutManager(activity, 1)
    rv.adapter = deliveryTypeAdapter

    dialogConfirm.setOnClickListener {
        // Selected ids are appended in list order, each followed by ";".
        for (i in list.indices) {
            if (list[i].isSelect) {
                deliveryType = deliveryType + list[i].id + ";"
            }
        }
        // Nothing was collected, so a toast is shown and the dialog stays open.
        if (deliveryType.isEmpty()) {
            Toast.makeText(activity, "请选择配送方式", Toast.LENGTH_SHORT).show()
            return@setOnClickListener
        }
        // Drops the trailing ";" left by the loop above. For example, selected ids 3 and 5 build
        // "3;5;", which becomes "3;5".
        deliveryType = deliveryType.substring(0, deliveryType.length - 1)
        confirm!!.invoke(deliveryType)
        uiDialog.dismiss()
    }
    view.findViewById<TextView>(R.id.cancel).setOnClickListener {
        // Hides the keyboard through the clicked view's window token before dismissing.
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        uiDialog.dismiss()
    }
    dialogClose.setOnClickListener {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        uiDialog.dismiss()
    }

    // Touching outside does not close the dialog. Only the buttons do.
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
    return uiDialog
}

/**
 * If any selected type is 总部配送 or 厂商直送, both price fields are locked and show head-office prices.
 * Otherwise the fields show the product's own prices. All four nullable views must be non-null,
 * because each branch dereferences them.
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

/**
 * Shows a read-only message. Confirm only dismisses.
 */
fun createOrderOptionDialog(activity: Activity,
                            title: String = "温馨提示",
                            input: String,
                            cancel: View.OnClickListener? = null,
                            confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_option_descripsion, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<TextView>(R.id.dialog_tv)
    // Caps the text height at 900 px. The scrolling movement method lets longer text scroll inside
    // that height.
    dialogTitleTv.maxHeight = 900
    dialogTitleTv.movementMethod = ScrollingMovementMethod.getInstance()
    dialogTitleTv.text = input
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    // When a cancel listener is given, this click does not dismiss the dialog. The listener must
    // do that itself.
    dialogCancel.setOnClickListener {
        if (cancel == null)
            uiDialog.dismiss()
        else
            cancel.onClick(it)
    }
    // Without a cancel listener, the cancel button and its divider are hidden, leaving confirm as
    // the only way out.
    if (cancel == null) {
        dialogCancel.visibility = View.GONE
        dialogFenge.visibility = View.GONE
    }
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        uiDialog.dismiss()
    }
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}

/**
 * Asks for free text. Empty input shows the field's hint as a toast and keeps the dialog open. Any
 * non-empty text, even spaces only, goes to confirm.
 */
fun createInputOptionDialog(activity: Activity,
                            title: String = "温馨提示",
                            cancel: View.OnClickListener? = null,
                            confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_input_reason, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<EditText>(R.id.dialog_tv)
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialogCancel.setOnClickListener {
        if (cancel == null)
            uiDialog.dismiss()
        else
            cancel.onClick(it)
    }
    if (cancel == null) {
        dialogCancel.visibility = View.GONE
        dialogFenge.visibility = View.GONE
    }
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        if (dialogTitleTv.text.toString().isEmpty()) {
            Toast.makeText(activity, dialogTitleTv.hint, Toast.LENGTH_SHORT).show()
        } else {
            confirm!!.invoke(dialogTitleTv.text.toString())
            uiDialog.dismiss()
        }
    }
    // Focuses the field before show so that SOFT_INPUT_STATE_VISIBLE opens the keyboard on it.
    dialogTitleTv.isFocusable = true
    dialogTitleTv.isFocusableInTouchMode = true
    dialogTitleTv.requestFocus()
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}

/**
 * Same as createInputOptionDialog, but the keyboard is hidden before cancel or confirm act. The
 * cancel button stays visible even without a cancel listener.
 */
fun createInputOptionDialog1(activity: Activity,
                             title: String = "温馨提示",
                             cancel: View.OnClickListener? = null,
                             confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_input_reason1, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<EditText>(R.id.dialog_tv)
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialogCancel.setOnClickListener {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        if (cancel == null)
            uiDialog.dismiss()
        else
            cancel.onClick(it)
    }
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        if (dialogTitleTv.text.toString().isEmpty()) {
            Toast.makeText(activity, dialogTitleTv.hint, Toast.LENGTH_SHORT).show()
        } else {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (manager.isActive) {
                manager.hideSoftInputFromWindow(it.windowToken, 0)
            }
            confirm!!.invoke(dialogTitleTv.text.toString())
            uiDialog.dismiss()
        }
    }
    dialogTitleTv.isFocusable = true
    dialogTitleTv.isFocusableInTouchMode = true
    dialogTitleTv.requestFocus()
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}

/**
 * Asks for a verification code. Cancel always dismisses, and an empty code keeps the dialog open
 * with a toast.
 */
fun createInputOrderCheckDialog(activity: Activity,
                             title: String = "订单核销",
                             cancel: View.OnClickListener? = null,
                             confirm: InputClickListener? = null) {
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_code_input, null)
    val uiDialog = AlertDialog.Builder(activity)
            .setView(view)
            .create()
    uiDialog.setCustomDialogAttributes()
    uiDialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialogTitleTv = view.findViewById<EditText>(R.id.dialog_tv)
    val dialogCancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialogFenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialogCancel.setOnClickListener {
        uiDialog.dismiss()
    }
    view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm).setOnClickListener {
        val value = dialogTitleTv.text.toString()
        if (value.isEmpty()) {
            Toast.makeText(activity, "核销码不能为空", Toast.LENGTH_SHORT).show()
        } else {
            confirm!!.invoke(value)
            uiDialog.dismiss()
        }
    }
    dialogTitleTv.isFocusable = true
    dialogTitleTv.isFocusableInTouchMode = true
    dialogTitleTv.requestFocus()
    uiDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    uiDialog.setCanceledOnTouchOutside(false)
    uiDialog.show()
}
