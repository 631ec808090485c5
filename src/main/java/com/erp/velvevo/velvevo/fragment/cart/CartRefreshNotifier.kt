/*
 * A callable that broadcasts "refresh_cart_fragment" through notifyReceivers.
 */
package com.erp.velvevo.velvevo.fragment.cart

import com.velvevo.pub.util.notifyReceivers

class CartRefreshNotifier: () -> Unit {
    override fun invoke() {
        notifyReceivers("refresh_cart_fragment")
    }

}
