/*
 * Dialog callback that does nothing, usable wherever a (Dialog) -> Unit is required.
 */
package com.erp.velvevo.velvevo.util

import android.app.Dialog

internal object NoOpDialogCallback : (Dialog)->Unit {

    override fun invoke(it: Dialog) {
    }
}
