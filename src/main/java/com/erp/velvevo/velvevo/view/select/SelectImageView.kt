/*
 * Image view that swaps between a selected and an unselected bordered background on each click and
 * carries an arbitrary object through ISelectView. Every constructor runs initView, so the 2dp
 * padding, the unselected background and the click toggle are in place however the view is
 * created.
 */
package com.erp.velvevo.velvevo.view.select

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.velvevo.pub.util.dip2px
import com.erp.aq.yxx.R

class SelectImageView : AppCompatImageView, ISelectView {
    private var any: Any? = null
    /**选中背景*/
    private val mSelectedBgRes = R.drawable.shape_corner4_stroke_e1f6ff

    /**未选中背景*/
    private val mUnselectedBgRes = R.drawable.shape_corner4_stroke_white

    /**是否选择*/
    override var isSelect = false
        set(value) {
            field = value
            if (value) setBackgroundResource(mSelectedBgRes)
            else  setBackgroundResource(mUnselectedBgRes)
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
        // The stored object is only kept and returned; this class never reads it.
        this.any = any
    }

    override fun getAny(): Any? {
        return any
    }

    private fun initView() {
        setPadding(dip2px(2f),dip2px(2f),dip2px(2f),dip2px(2f))
        setBackgroundResource(mUnselectedBgRes)
        setOnClickListener {
            // Going through the setter rather than the field is what swaps the background on each
            // tap.
            isSelect = !isSelect
        }
    }

}
