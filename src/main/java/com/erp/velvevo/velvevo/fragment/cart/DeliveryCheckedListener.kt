/*
 * Handles the delivery cart's select-all toggle in two modes, chosen by the fragment's
 * isEditState. In edit mode the selection changes only locally: editProIdList is cleared and
 * refilled, and every set member view is ticked so whole sets can be deleted together. In settle
 * mode every cart line id is first sent to the presenter. Only on success is the state copied into
 * selectedList, selectedMap and the set views, and the total recalculated. On failure the
 * select-all control is flipped back to its previous state.
 */
package com.erp.velvevo.velvevo.fragment.cart

import android.widget.TextView
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.util.formatProductPrice

/**
 * 全选点击
 */
class DeliveryCheckedListener(val fragment: DeliveryCartFragment): VelveVoImageState.OnCheckedChangeListener {

    override fun onCheckedChanged(is_checked: Boolean) {
        if (fragment.isEditState) {
            //编辑状态
            fragment.editProIdList.clear()
            // The edit map is reset before the loop, so any earlier partial selection is dropped.
            fragment.resetSelectList(fragment.editMap, is_checked)
            if (!fragment.list.isEmpty()) {
                for (p in fragment.list) {
                    //商品全选自动勾选；套装周围包含的商品也设置为选中，便于整套商品删除
                    p.isSelected = is_checked
                    if (is_checked) {
                        fragment.editProIdList.add(p.productId)
                    }
                    // A productSetId of "0" marks a standalone product, and any other value names
                    // a set whose member views are stored in seriseMap.
                    if (p.productSetId != "0") {
                        val views = fragment.seriseMap[p.productSetId]
                        if (views != null) {
                            val list = views.values.toList()
                            for (v in list) {
                                fragment.proEditViewCheck(v, is_checked)
                            }
                        }
                    }
                }
                // The list is refreshed once after all flags and views have changed, not once per
                // product.
                fragment.view!!.findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
            }
        } else {
            val list = ArrayList<String>()
            for (p in fragment.list) {
                //非编辑状态（结算）
                if (p.productSetList.size > 0) {
                    for (pb in p.productSetList) {
                        list.add(pb.id)
                    }
                } else {
                    list.add(p.id)
                }
            }
            //提交选中状态
            fragment.cartPresenter.deiveryCartSelect(list, is_checked, {
                fragment.selectedList.clear()
                fragment.resetSelectList(fragment.selectedMap, is_checked)
                if (!fragment.list.isEmpty()) {
                    for (p in fragment.list) {
                        // Only standalone lines with a positive distQty become selected, so a line
                        // with distQty "0" stays unselected even under select-all.
                        if (p.distQty.toFloat() > 0) {
                            if (p.productSetId == "0") {
                                p.isSelected = is_checked
                                if (is_checked) {
                                    fragment.selectedList.add(p)
                                }
                            }
                        }
                        // Set members are updated through their views in seriseMap, not added to
                        // selectedList.
                        if (p.productSetId != "0") {
                            val views = fragment.seriseMap[p.productSetId]
                            if (views != null) {
                                val list = views.values.toList()
                                for (v in list) {
                                    fragment.proSelectViewCheck(v, is_checked)
                                }
                            }
                        }
                    }
                    if (!fragment.isEditState) {
                        //结算状态
                        fragment.calculateAmount()
                    }
                    fragment.view!!.findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
                    // Unchecking leaves nothing selected, so the count label and the amount are
                    // reset to zero directly instead of being recalculated.
                    if (!fragment.isEditState && !is_checked) {
                        val account = fragment.view!!.findViewById<TextView>(R.id.cart_list_account)
                        account.text = "${"结算"}(${0})"
                        val amount = fragment.view!!.findViewById<TextView>(R.id.cart_amount)
                        formatProductPrice(amount, "0.00")
                    }
                }
            }, {
                // Failure callback: the checkbox is set back to its old value so it matches the
                // selection that was not saved.
                fragment.view!!.findViewById<VelveVoImageState>(R.id.cart_list_select).setCheck(!is_checked)
            }
            )
        }
    }

}
