package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.erp.aq.yxx.R
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/* Helpers of the product detail page: image lists, the detail pictures, stock text, the menu. */

/** The image urls that are not empty. */
fun filterUrlList(urls: List<String>): List<String> = urls.filter { it.isNotEmpty() }

/** The image urls that are not empty, as the list handed to ImageActivity. */
fun filterMinUrlList(urls: List<String>): ArrayList<String> = ArrayList(filterUrlList(urls))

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

/** The page's top-right menu from layoutId; tapping its menu_we_chat item calls click. */
fun initMenuPopupWindow(activity: Activity, layoutId: Int, click: () -> Unit): VelveVoPopupWindow =
    object : VelveVoPopupWindow(activity, layoutId) {
        override fun initView(view: View) {
            view.findViewById<View>(R.id.menu_we_chat)?.setOnClickListener { click() }
        }
    }
