/*
 * String callback that does nothing, usable wherever a (String) -> Unit is required.
 */
package com.erp.velvevo.velvevo.util

internal object NoOpStringCallback : (String)->Unit {

    override fun invoke(it: String) {
    }
}
