package com.erp.velvevo.velvevo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.velvevo.pub.util.dip2px

/** A grid whose cells share a given row width equally, defalutSpace dp apart. */
class VelveVoGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs) {
    /** Gap between cells, in dp. */
    var defalutSpace = 8f

    /**
     * Adds a cell of width / columnCount (less the gaps); ratio is its height to its width, 0 lets
     * the view's own height stand.
     */
    fun addCommonView(view: View, width: Int, ratio: Float = 0f) {
        val columns = maxOf(columnCount, 1)
        val space = dip2px(defalutSpace)
        val cellWidth = (width - space * (columns - 1)) / columns
        val params = LayoutParams().apply {
            this.width = cellWidth
            height = if (ratio > 0f) (cellWidth * ratio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            if (childCount % columns != 0) leftMargin = space
            if (childCount >= columns) topMargin = space
        }
        addView(view, params)
    }

    /** Removes every cell. */
    fun clear() {
        removeAllViews()
    }
}
