package com.erp.velvevo.velvevo.activity

import android.content.Context
import android.content.Intent

/**
 * Opens the product page Product1Activity with the extras productId and setBuryingPoint = pageId.
 */
fun gotoProductActivity(context: Context, productId: String, pageId: String = "") {
    val intent = Intent(context, Product1Activity::class.java)
    intent.putExtra("productId", productId)
    intent.putExtra("setBuryingPoint", pageId)
    context.startActivity(intent)
}
