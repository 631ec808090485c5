/*
 * Draws a one-pixel divider below list rows. getItemOffsets reserves LINE pixels under each row
 * that hasLine accepts, and onDraw paints a rectangle into that space, so both must agree on which
 * rows get a line.
 */
package com.velvevo.application.base.view.recycler.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.oss.R

/**
 * One-pixel line under each row of a vertical list, inset by leftPadding/rightPadding dp, in the
 * colour resource color; under the last row only with showLast.
 */
class LineLinearLayoutDecoration(
    private val leftPadding: Float = 0f,
    private val rightPadding: Float = 0f,
    private val color: Int = R.color.velvevo_divider,
    private val showLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    constructor(colorRes: Int) : this(color = colorRes)

    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without this bottom offset the line drawn in onDraw would cover the top of the next row
        // instead of sitting in its own gap.
        if (hasLine(view, parent)) outRect.bottom = LINE
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val density = parent.resources.displayMetrics.density
        // The paddings are in dp, so they are scaled by density: with density 2 and leftPadding
        // 16, the line starts 32 px right of the list's own left padding.
        val left = parent.paddingLeft + leftPadding * density
        val right = parent.width - parent.paddingRight - rightPadding * density
        paint.color = ContextCompat.getColor(parent.context, color)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasLine(child, parent)) continue
            // translationY is added so the line moves with a row while an item animation shifts
            // it.
            val top = child.bottom + child.translationY
            canvas.drawRect(left, top, right, top + LINE, paint)
        }
    }

    private fun hasLine(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Views not yet bound to an adapter position get no line. Otherwise, with 5 items,
        // positions 0 to 3 get a line, and position 4 gets one only when showLast is set.
        return position != RecyclerView.NO_POSITION && (showLast || position < count - 1)
    }

    private companion object {
        const val LINE = 1
    }
}
