package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.erp.aq.yxx.R
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/* Helpers of the product detail page: image lists, the detail pictures, stock text, the menu. */

/** The image urls that are not empty. */
fun filterUrlList(urls: List<String>): List<String> = urls.filter { it.isNotEmpty() }

/** The image urls that are not empty, as the list handed to ImageActivity. */
fun filterMinUrlList(urls: List<String>): ArrayList<String> = ArrayList(filterUrlList(urls))

@JvmName("filterUrlListOf")
fun List<String>.filterUrlList(): List<String> = filterUrlList(this)

@JvmName("filterMinUrlListOf")
fun List<String>.filterMinUrlList(): ArrayList<String> = filterMinUrlList(this)

/**
 * Adds one full-width picture to layout per url of the comma-separated urls, then calls loaded.
 */
fun loadProductDetailImg(layout: LinearLayout, urls: String, loaded: () -> Unit) {
    layout.removeAllViews()
    for (url in urls.split(",").filter { it.isNotBlank() }) {
        val image = ImageView(layout.context)
        image.adjustViewBounds = true
        layout.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        PUBLIC_IMAGE_LOADER.showImage(layout.context, image, url.trim())
    }
    loaded()
}

@JvmName("loadProductDetailImgOf")
fun LinearLayout.loadProductDetailImg(urls: String, loaded: () -> Unit) = loadProductDetailImg(this, urls, loaded)

/**
 * Stock of the distribution centre: the number when showDistQty, else 有货/缺货; red at or below
 * warnDistQty. label stays as the layout has it.
 */
fun changeDcDistQtyTextColor(dcDistQty: String?, warnDistQty: String?, showDistQty: Boolean, label: TextView, value: TextView, bean: ProductBean) {
    val qty = dcDistQty?.toDoubleOrNull() ?: 0.0
    val warn = warnDistQty?.toDoubleOrNull() ?: 0.0
    value.text = if (showDistQty) (dcDistQty ?: "0") else if (qty > 0) "有货" else "缺货"
    value.setTextColor(Color.parseColor(if (qty <= warn) "#FA4943" else "#333333"))
}

/** The page's top-right menu from layoutId; init wires its view when the menu is first shown. */
fun initMenuPopupWindow(activity: Activity, layoutId: Int, init: (View) -> Unit): VelveVoPopupWindow =
    object : VelveVoPopupWindow(activity, layoutId) {
        override fun initView(view: View) {
            init(view)
        }
    }

/** Stock of the special product's distribution centre: the number, red once none is left. */
fun changeSpecialDcDistQtyTextColor(dcDistQty: String?, value: TextView) {
    value.text = dcDistQty ?: "0"
    value.setTextColor(Color.parseColor(if ((dcDistQty?.toDoubleOrNull() ?: 0.0) <= 0) "#FA4943" else "#333333"))
}

/** text after the icon drawableId, the icon one line high. */
fun getSpannableString(context: Context, drawableId: Int, text: String?): SpannableString {
    val span = SpannableString("  " + (text ?: ""))
    ContextCompat.getDrawable(context, drawableId)?.let {
        val size = (16 * context.resources.displayMetrics.density).toInt()
        it.setBounds(0, 0, size, size)
        span.setSpan(ImageSpan(it), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}
