package com.erp.velvevo.velvevo.activity.mine.selfProInput

import com.velvevo.pub.util.showToast

/** Stock import success after an enable request (status "1"): tells the user it was saved. */
class ProductStockCallback(private val callback: ProductValidCallback) : () -> Unit {
    override fun invoke() {
        "保存成功！".showToast()
    }
}
