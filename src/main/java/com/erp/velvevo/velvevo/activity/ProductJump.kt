package com.erp.velvevo.velvevo.activity

import android.content.Context
import android.content.Intent

/**
 * Opens the product page Product1Activity (named, not linked, until it is in the build) with the
 * extras productId and setBuryingPoint = pageId.
 */
fun gotoProductActivity(context: Context, productId: String, pageId: String = "") {
    val intent = Intent().setClassName(context, "com.erp.velvevo.velvevo.activity.Product1Activity")
    intent.putExtra("productId", productId)
    intent.putExtra("setBuryingPoint", pageId)
    context.startActivity(intent)
}
