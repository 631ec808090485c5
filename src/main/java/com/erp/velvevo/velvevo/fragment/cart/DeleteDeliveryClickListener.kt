/*
 * Click handler that shows the fragment's dialog and then asks the presenter to delete the given
 * cart ids and product ids.
 */
package com.erp.velvevo.velvevo.fragment.cart

import android.view.View

/**
 * 删除提货单商品点击
 */
class DeleteDeliveryClickListener(val fragment: DeliveryCartFragment,val idList: ArrayList<String>,
                                  val proIdList: ArrayList<String>): View.OnClickListener {

    override fun onClick(view: View?) {
        // This listener shows the dialog but never dismisses it.
        fragment.mDialog.show()
        fragment.cartPresenter.deleteDeliveryPro(
            "https://shop.example/fcbapp_v2/cart/delete/", idList, proIdList, false
        )
    }

}
