/*
 * Settles the selected delivery cart lines into an order. It collects ids from standalone products
 * in selectedList and from selected set members in selectedMap, and keeps idsMap from cart id to
 * productId. The presenter's callback gets the failing ids and a message, which are shown in a
 * dialog. From there the user can go back and edit those items, or delete them and order the rest.
 */
package com.erp.velvevo.velvevo.fragment.cart

import android.view.View
import androidx.collection.ArrayMap
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.util.createMsgDialog1

/**
 * 结算提货单商品点击
 */
class SettleDeliveryClickListener(val fragment: DeliveryCartFragment): View.OnClickListener {

    override fun onClick(view: View) {
        val list = ArrayList<String>()
        val proIdList = ArrayList<String>()
        val idsMap = ArrayMap<String?, String?>()
        for (p in fragment.selectedList) {
            if (p.productSetId == "0") {//参与结算的非套装商品
                list.add(p.id)
                proIdList.add(p.productId)
                idsMap[p.id] = p.productId
            }
        }
        val map = fragment.selectedMap
        // selectedMap must not be null at this point, or this throws.
        val mapValues = map!!.values.toList()
        for (lies in mapValues) {
            for (p in lies) {
                if (p.isSelected) {
                    list.add(p.id)
                    proIdList.add(p.productId)
                    idsMap[p.id] = p.productId
                }
             }
        }
        if (list.size > 0) {
            fragment.cartPresenter.settleDeliveryCart("https://shop.example/fcbapp_v2/order/generate/", list, proIdList) { error_id_list, content ->
                //error_id_list参数是错误的id集合列表
                val title = if (error_id_list.size == proIdList.size) {
                    "删除问题商品"
                } else {
                    "删除问题商品并下单"
                }
                createMsgDialog1(fragment.activity, "温馨提示", content, false, "返回修改", title, {
                    fragment.changeEdit("编辑", error_id_list)
                }, {
                    fragment.mDialog.show()
                    // Failing cart ids are turned back into product ids through idsMap, and any id
                    // not found there is dropped.
                    fragment.cartPresenter.deleteDeliveryPro("https://shop.example/fcbapp_v2/cart/delete/", error_id_list, ArrayList(error_id_list.mapNotNull { idsMap[it] }), false) {
                        fragment.mDialog.dismiss()
                        // When every line failed, nothing is left to order, so the second settle
                        // is skipped; for example, 3 lines with 1 error re-submit the remaining 2.
                        if (error_id_list.size != list.size) {
                            for (id in error_id_list) {
                                list.remove(id)//从成功中删除
                            }
                            fragment.cartPresenter.settleDeliveryCart("https://shop.example/fcbapp_v2/order/generate/", list, null) { _, content ->
                                showToast(content)
                            }
                        }
                    }
                })
                LogUtil_d("settleDeliveryCart", "=====list:" + error_id_list.toString())
                LogUtil_d("settleDeliveryCart", "=====list:" + error_id_list.size)
            }
        } else {
            showToast("您还未选择商品哦！")
        }
    }

}
