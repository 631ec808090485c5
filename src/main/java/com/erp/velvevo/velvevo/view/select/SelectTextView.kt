/*
 * Text chip that switches background and text colour between selected and unselected on each click
 * and holds an arbitrary object through ISelectView. All three constructors call initView, which
 * sets a 12sp, centred, single-line marquee style, applies the unselected look and installs the
 * click toggle.
 */
package com.erp.velvevo.velvevo.view.select

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.erp.aq.yxx.R

class SelectTextView : AppCompatTextView ,ISelectView{
    private var any: Any? = null
    private val mSelectedBgRes = R.drawable.shape_corner4_solid_e1f6ff
    private val mUnselectedBgRes = R.drawable.shape_corner4_solid_f5f5f5
    private val mSelectFontColor = R.color.colorAccent
    private val mUnselectedFontColor = R.color.tv_text_6
    /**是否选择*/
    override var isSelect = false
        set(value) {
            field = value
            if (value){
                setBackgroundResource(mSelectedBgRes)
                // The colour resource id is resolved to a colour value first, because setTextColor
                // takes a colour, not an id.
                setTextColor(resources.getColor(mSelectFontColor))
            }else{
                setBackgroundResource(mUnselectedBgRes)
                setTextColor(resources.getColor(mUnselectedFontColor))
            }
        }

    constructor(context: Context):super(context){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        initView()
    }

    override fun setAny(any: Any?) {
        this.any = any
    }

    override fun getAny(): Any? {
        return any
    }

    private fun initView() {
        textSize = 12f
        gravity=Gravity.CENTER
        setSingleLine()
        ellipsize= TextUtils.TruncateAt.MARQUEE
        // A value of -1 repeats the marquee without limit. The marquee only scrolls while the view
        // is selected or focused.
        marqueeRepeatLimit=-1
        setBackgroundResource(mUnselectedBgRes)
        setTextColor(resources.getColor(mUnselectedFontColor))
        setOnClickListener {
            // isSelected is the View's own selected state, which starts or stops the marquee,
            // while isSelect drives background and text colour; each tap flips both together.
            isSelected = !isSelected
            isSelect = !isSelect
        }
    }

}
