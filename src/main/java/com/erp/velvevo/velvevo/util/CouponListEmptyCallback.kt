/*
 * Stateless coupon-result callback that ignores whatever string it receives.
 */
package com.erp.velvevo.velvevo.util

internal object CouponListEmptyCallback : (String) -> Unit {

    override fun invoke(it: String) {

    }
}
