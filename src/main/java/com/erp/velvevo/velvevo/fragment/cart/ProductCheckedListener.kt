/*
 * Handles checking or unchecking one product in the cart. A set member toggles every view of its
 * set and refreshes the list, while a standalone product adds or removes its productId in
 * editProIdList. Either way, the fragment then re-checks the select-all state.
 */
package com.erp.velvevo.velvevo.fragment.cart

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.business.erp.ProductBean
import com.erp.aq.yxx.R

/**
 * 单个商品选择点击
 */
class ProductCheckedListener(val fragment: DeliveryCartFragment,val product: ProductBean): VelveVoImageState.OnCheckedChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        product.isSelected = checked
        if (product.productSetId != "0") {
            //点击的是套装的商品勾选/反选
            val views = fragment.seriseMap[product.productSetId]!!
            val list = views.values.toList()
            for (v in list) {
                fragment.proEditViewCheck(v, checked)
            }
            fragment.view!!.findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
        } else {
            //点击的单独的商品
            if (checked) {
                fragment.editProIdList.add(product.productId)
            } else {
                fragment.editProIdList.remove(product.productId)
            }
        }
        fragment.checkAll()
    }

}
