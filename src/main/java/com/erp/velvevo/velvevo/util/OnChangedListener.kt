package com.erp.velvevo.velvevo.util

import android.text.Editable

/** What a DecimalInputTextWatcher tells once the text fits its digits; override the one needed. */
interface OnChangedListener {
    fun onAfterChanged(editable: Editable) {}

    fun onChanged(str: String?) {}
}
