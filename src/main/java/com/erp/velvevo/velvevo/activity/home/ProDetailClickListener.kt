package com.erp.velvevo.velvevo.activity.home

import android.view.View
import com.erp.aiqin.aiqin.util.createOrderDesDialog
import com.velvevo.business.erp.ProductBean

/**
 * 加入购物车：asks for the quantity of productBean in the special cart, starting from the page's
 * orderQty; ProDetailClickInputListener takes the answer.
 */
class ProDetailClickListener(val activity: SpecialProDetailActivity, val productBean: ProductBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        createOrderDesDialog(activity, "请输入数量", activity.orderQty, null, ProDetailClickInputListener(this), true)
    }
}
