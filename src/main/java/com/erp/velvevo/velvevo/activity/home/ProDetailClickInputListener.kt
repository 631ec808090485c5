/*
 * Takes the quantity typed into the cart dialog and closes the dialog. Unless the value is
 * unchanged, it saves it through the activity's cart presenter, with the product id and the bean's
 * dcId.
 */
package com.erp.velvevo.velvevo.activity.home

import android.app.Dialog

import com.erp.velvevo.velvevo.util.InputClickListener

/**
 * 设置购物车数量的点击事件监听
 */
class ProDetailClickInputListener(waitingNumViewClickListener: ProDetailClickListener) :
        InputClickListener {

    private val owner: ProDetailClickListener = waitingNumViewClickListener

    override fun onClick(num: String, dialog: Dialog) {
        dialog.dismiss()
        if (num == owner.activity.orderQty) {
            return
        }
        // Empty and "0" both mean no quantity, so moving between them sends nothing.
        if ((num == "" || num == "0") && (owner.activity.orderQty == "" || owner.activity.orderQty == "0")) {
            return
        }
        owner.activity.cartPresenter.addSpecailCart("https://api.example/fcbapp_v2/cart/special/save", num, owner.activity.productId, owner.productBean.dcId, false, owner.productBean)
    }
}
