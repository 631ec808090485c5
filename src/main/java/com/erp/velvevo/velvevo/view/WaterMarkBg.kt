package com.erp.velvevo.velvevo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A watermark: canvasColor underneath, then words (one per line) in textColor at fontSize pixels,
 * turned by degress degrees and repeated over the whole area.
 */
class WaterMarkBg(
    private val context: Context,
    private val words: List<String>,
    private val degress: Int,
    private val fontSize: Int,
    private val canvasColor: Int,
    private val textColor: Int
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = fontSize.toFloat()
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        canvas.drawColor(canvasColor)
        val textWidth = words.maxOf { paint.measureText(it) }
        val lineHeight = paint.fontSpacing
        val stepX = textWidth + fontSize * 3
        val stepY = lineHeight * words.size + fontSize * 3
        // The turned pattern must still cover the corners, so it is drawn over the diagonal.
        val diagonal = Math.hypot(width.toDouble(), height.toDouble()).toFloat()
        canvas.save()
        canvas.rotate(degress.toFloat(), width / 2f, height / 2f)
        var y = (height - diagonal) / 2
        while (y < (height + diagonal) / 2) {
            var x = (width - diagonal) / 2
            while (x < (width + diagonal) / 2) {
                words.forEachIndexed { index, word -> canvas.drawText(word, x, y + lineHeight * (index + 1), paint) }
                x += stepX
            }
            y += stepY
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
