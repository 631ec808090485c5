/*
 * Inflates fragment_cart as a tab page and puts a DeliveryCartFragment, a child fragment, into its
 * cart_container, so the tab shows the same cart that CartActivity shows on its own page.
 */
package com.erp.aiqin.aiqin.fragment.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.erp.aiqin.aiqin.fragment.TabFragment
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.fragment.cart.DeliveryCartFragment

/** 购物车 tab of the store main screen: holds the delivery cart. */
class CartFragment : TabFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cart is added only on a fresh creation. After a restore, the child fragment manager
        // has already re-added the saved cart, and replacing it would throw away that instance and
        // its state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.cart_container, DeliveryCartFragment()).commit()
        }
    }
}
