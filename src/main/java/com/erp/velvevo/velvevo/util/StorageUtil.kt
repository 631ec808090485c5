/*
 * Builds and shows a product-info dialog for one received item, choosing which quantity and amount
 * fields to show from the business category.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.DetailBean
import com.velvevo.business.erp.StoragePresenter

/** 来货入库：商品信息弹窗（名称、数量、金额，及批次/唯一码/生产日期/有效期中有值的项）. */
fun createStorageProductInfo(activity: Activity, detail: DetailBean, bizCategory: String, presenter: StoragePresenter): AlertDialog {
    // Category "1" shows orderQty, "7" or "9" shows transferQty, and any other value, including an
    // unknown one, shows impTotalQty.
    val qty = when (bizCategory) { "1" -> detail.orderQty; "7", "9" -> detail.transferQty; else -> detail.impTotalQty }
    // The amount line pairs with the quantity rule: categories "7" and "9" show taxAmount, every
    // other category shows price.
    val lines = arrayListOf("数量：$qty", "金额：${if (bizCategory == "7" || bizCategory == "9") detail.taxAmount else detail.price}")
    // mapOf keeps insertion order, so the lines read batch, unique code, production date, then
    // expiry date; a null or empty value adds no line.
    mapOf("批次" to detail.batchCode, "唯一码" to detail.uniqueCode, "生产日期" to detail.produceDate, "有效期" to detail.validDate)
        .forEach { (label, value) -> if (!value.isNullOrEmpty()) lines.add("$label：$value") }
    // The title falls back to name when productName is null; show() has already displayed the
    // returned dialog.
    return AlertDialog.Builder(activity).setTitle(detail.productName ?: detail.name).setMessage(lines.joinToString("\n"))
        .setPositiveButton("确定", null).show()
}
