/*
 * Computes per-cell offsets that give a grid equal gaps. The span count comes from a
 * GridLayoutManager, or is 1 for any other layout manager, so a plain list is treated as a single
 * column.
 */
package com.velvevo.application.base.view.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of space dp between the cells of a grid (or a list); each include flag adds the gap
 * on that outer edge too.
 */
class SpaceGridLayoutDecoration(
    private val space: Float = 10f,
    private val includeLeft: Boolean = true,
    private val includeTop: Boolean = true,
    private val includeRight: Boolean = true,
    private val includeBottom: Boolean = true
) : RecyclerView.ItemDecoration() {

    constructor(includeLeft: Boolean, includeTop: Boolean, includeRight: Boolean, includeBottom: Boolean) :
        this(10f, includeLeft, includeTop, includeRight, includeBottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val gap = (space * parent.resources.displayMetrics.density).toInt()
        val column = position % spanCount
        val count = parent.adapter?.itemCount ?: 0
        // Each column gives up part of the gap on one side and takes it back on the other, so
        // every cell loses the same width. With gap 30, 3 spans and both include flags, column 1
        // gets 20 on the left and 20 on the right.
        outRect.left = if (includeLeft) gap - column * gap / spanCount else column * gap / spanCount
        outRect.right = if (includeRight) (column + 1) * gap / spanCount else gap - (column + 1) * gap / spanCount
        // Every row after the first gets a top gap; the first row gets one only with includeTop.
        outRect.top = if (position >= spanCount || includeTop) gap else 0
        // This is the index of the first item in the last row. With 7 items and 3 spans it is 6,
        // so only item 6 gets a bottom gap, and no item gets one when includeBottom is off.
        val lastRowStart = count - 1 - (count - 1) % spanCount
        outRect.bottom = if (position >= lastRowStart && includeBottom) gap else 0
    }
}
