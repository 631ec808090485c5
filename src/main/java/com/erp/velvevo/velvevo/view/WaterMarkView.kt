/*
 * Draws a watermark behind a view. The view inflates its layout and reads angle, font size and two
 * colours from XML attributes. It then sets a WaterMarkBg, built from those values and the stored
 * "imid" value, as the background of water_mark_tv.
 */
package com.erp.velvevo.velvevo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.getSharedPreString
import com.erp.aq.yxx.R

class WaterMarkView : FrameLayout {

    private var content = ""
    private var degress = -30
    private var fontSize = dip2px(15f)
    private var canvasColor = Color.parseColor("#00FFFFFF")
    private var textColor = Color.parseColor("#25BBBBBB")

    /**
     * The one- and two-argument constructors both funnel into the three-argument one, which passes
     * -1 as defStyleAttr, so every path inflates the layout and reads the attributes.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_water_mark_view, this)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.WaterMarkView, defStyleAttr, 0)
        // Each keeps the field default when the attribute is absent.
        degress = typedArray.getInt(R.styleable.WaterMarkView_water_mark_degree, degress)
        fontSize = typedArray.getDimensionPixelSize(R.styleable.WaterMarkView_water_mark_font_size, fontSize)
        canvasColor = typedArray.getColor(R.styleable.WaterMarkView_water_mark_canvas_color, canvasColor)
        textColor = typedArray.getColor(R.styleable.WaterMarkView_water_mark_text_color, textColor)
        // Recycling after the last read hands the TypedArray back to the framework, so it must not
        // be read afterwards.
        typedArray.recycle()

        val words = ArrayList<String>()
        // An empty or missing id is replaced by a single space, so the word list always holds
        // exactly one non-empty entry.
        val userId = getSharedPreString("imid", "").let { if (it.isNullOrEmpty()) " " else it }
        words.add(userId);

        // The id must exist in widget_water_mark_view; otherwise findViewById returns null and
        // this call throws.
        findViewById<TextView>(R.id.water_mark_tv)
                .setBackgroundDrawable(WaterMarkBg(context, words, degress, fontSize, canvasColor, textColor))
    }
}
