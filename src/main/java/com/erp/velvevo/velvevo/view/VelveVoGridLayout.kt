package com.erp.velvevo.velvevo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout

/** A grid of equal cells: android:columnCount columns sharing the width given to addCommonView. */
class VelveVoGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs) {

    /** Adds view as the next cell, one column's share of totalWidth wide. */
    fun addCommonView(view: View, totalWidth: Int) {
        addView(view, LayoutParams().apply { width = totalWidth / columnCount.coerceAtLeast(1) })
    }
}
