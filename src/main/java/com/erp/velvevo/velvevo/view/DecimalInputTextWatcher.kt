package com.erp.velvevo.velvevo.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.erp.velvevo.velvevo.util.OnChangedListener

/**
 * Keeps a number field to at most integerDigits digits before the point and decimalDigits after
 * it (0: no point), cutting what goes beyond, then tells the listener the text.
 */
class DecimalInputTextWatcher(
    private val editText: EditText, private val integerDigits: Int, private val decimalDigits: Int,
    private val listener: OnChangedListener? = null
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        val fitted = fit(text)
        if (fitted != text) {
            // Replacing runs this watcher again with the fitted text, which then tells the listener.
            s.replace(0, s.length, fitted)
            editText.setSelection(editText.text.length)
            return
        }
        listener?.onAfterChanged(s)
        listener?.onChanged(text)
    }

    private fun fit(text: String): String {
        val point = text.indexOf('.')
        var integer = if (point < 0) text else text.substring(0, point)
        var decimal = if (point < 0) null else text.substring(point + 1).replace(".", "")
        if (integer.isEmpty() && decimal != null) integer = "0"
        if (integer.length > 1) integer = integer.trimStart('0').ifEmpty { "0" }
        integer = integer.take(integerDigits)
        if (decimalDigits <= 0) decimal = null else decimal = decimal?.take(decimalDigits)
        return if (decimal == null) integer else "$integer.$decimal"
    }
}
