/*
 * Withdraws the order on the detail screen: a confirm click makes the screen's presenter call
 * orderDeleteOrBack with the undo endpoint and the screen's orderId.
 */
package com.erp.aiqin.aiqin.activity.mine.dsorder

import android.view.View

class CancelOrderConfirmListener(val activity: DirectOrderDetailActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        activity.directSendOrderPresenter.orderDeleteOrBack("https://app.example/fcbapp_v2/order/supplier/undo/",activity.orderId)
    }
}
