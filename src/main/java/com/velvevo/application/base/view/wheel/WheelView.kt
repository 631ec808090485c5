/*
 * Turns NumberPicker into a non-wrapping picker of strings whose value is an index into the given
 * array.
 */
package com.velvevo.application.base.view.wheel

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** A vertical wheel of strings; currentItem is the row in the middle. */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun setItems(items: Array<String>) {
        // Cleared first because NumberPicker rejects displayed values shorter than a new range; an
        // empty array still shows one blank row.
        displayedValues = null
        minValue = 0
        maxValue = maxOf(items.size - 1, 0)
        displayedValues = if (items.isEmpty()) arrayOf("") else items
        wrapSelectorWheel = false
    }

    var currentItem: Int
        get() = value
        set(index) {
            value = index
        }
}
