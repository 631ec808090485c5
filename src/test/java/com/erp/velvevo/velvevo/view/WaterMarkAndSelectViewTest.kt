/*
 * Checks two kinds of custom view by their drawing state. The watermark is checked by drawing its
 * background drawable onto a Canvas subclass that records every drawText string. The select text
 * and image views are checked by reading their background resource id and text color before and
 * after clicks. The watermark text comes from the imid value in shared preferences, so that value
 * is stored before the view is built.
 */
package com.erp.velvevo.velvevo.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.view.select.SelectImageView
import com.erp.velvevo.velvevo.view.select.SelectTextView
import com.velvevo.pub.util.putSharedPreString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WaterMarkAndSelectViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theWatermarkStampsTheUsersId() {
        putSharedPreString("imid", "U8848")
        // The mark is the background drawable of water_mark_tv, not something the view draws in
        // onDraw.
        val mark = WaterMarkView(activity).findViewById<TextView>(R.id.water_mark_tv).background
        val drawn = mutableListOf<String>()
        // A drawable starts with empty bounds, so it would have no area to fill. 400 by 300 leaves
        // room for more than one copy.
        mark.setBounds(0, 0, 400, 300)
        // Only the drawText(String, Float, Float, Paint) overload is overridden, so text drawn
        // through any other overload would not be counted.
        mark.draw(object : Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
            }
        })
        assertTrue(drawn.size > 1)   // repeated over the area
        assertEquals(setOf("U8848"), drawn.toSet())
    }

    /**
     * Robolectric's drawable shadow tells which resource the background was created from.
     */
    private fun View.backgroundRes() = shadowOf(background).createdFromResId

    @Test
    fun aTapTogglesTheSelectionLook() {
        val text = SelectTextView(activity)
        // An unselected text view uses the f5f5f5 background.
        assertEquals(R.drawable.shape_corner4_solid_f5f5f5, text.backgroundRes())
        // Each click flips isSelect and swaps both the background and the text color. The second
        // click brings back tv_text_6.
        text.performClick()
        assertTrue(text.isSelect)
        assertEquals(R.drawable.shape_corner4_solid_e1f6ff, text.backgroundRes())
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), text.currentTextColor)
        text.performClick()
        assertFalse(text.isSelect)
        assertEquals(ContextCompat.getColor(activity, R.color.tv_text_6), text.currentTextColor)

        // The image view changes only its stroke background, so there is no color to check.
        val image = SelectImageView(activity)
        assertEquals(R.drawable.shape_corner4_stroke_white, image.backgroundRes())
        image.performClick()
        assertTrue(image.isSelect)
        assertEquals(R.drawable.shape_corner4_stroke_e1f6ff, image.backgroundRes())
    }
}
