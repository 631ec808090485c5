/*
 * Shows the delivery cart as a page of its own by putting a DeliveryCartFragment into
 * activity_cart's cart_container.
 */
package com.erp.velvevo.velvevo.activity

import android.os.Bundle
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.fragment.cart.DeliveryCartFragment

/** 购物车：the delivery cart on a page of its own. */
class CartActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        // A restored activity already gets the saved cart back, so adding again would stack a
        // second cart.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.cart_container, DeliveryCartFragment()).commit()
        }
    }
}
