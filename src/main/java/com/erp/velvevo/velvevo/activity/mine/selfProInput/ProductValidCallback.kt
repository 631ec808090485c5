/*
 * Receives a product validation result and, by its status, opens one of two input dialogs on the
 * owning activity, then sends the entered data through the activity's presenter. Status "1" first
 * enables the product with four prices and, once that succeeds, imports stock. Status "2" imports
 * stock directly. The activity supplies the price configuration, presenter, product-code refresh
 * and image maps used here.
 */
package com.erp.velvevo.velvevo.activity.mine.selfProInput

import com.velvevo.business.erp.ProductValidBean
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.showToast

class ProductValidCallback(private val activity: SelfProductInputActivity) : (ProductValidBean) -> Unit {
    override fun invoke(productBean: ProductValidBean) {
        // Only the status strings "1" and "2" are handled; any other value, including an empty
        // one, opens no dialog and sends nothing.
        when (productBean.status) {
            // Product can be enabled: apply for it, then import its stock
            "1" -> {
                // The confirm lambda gets eight values: the four prices go only to the enable
                // request, while quantity, price and both image maps are held for the stock import
                // that follows.
                activity.createZicaiProDialog(
                    activity, activity.priceConfigBean, productBean,
                    { price1,
                      price2,
                      price3,
                      price4,
                      addQty,
                      addPrice,
                      imgUrlMap5,
                      imgUrlMap6 ->
                        activity.zicaiPresenter.checkProductApply(
                            "https://erp-app.example/fcbapp_v2/product/apply/enable", productBean.productId, price1,
                            price2, price3, price4, addQty, addPrice,
                            {
                                "商品启用成功！".showToast()
                                activity.updateProCode()
                                // Stock import is nested in the enable success callback, so it
                                // never starts unless enabling succeeded; the user and store ids
                                // are read from shared preferences at that moment and default to
                                // an empty string.
                                activity.zicaiPresenter.insertProductStock(
                                    "https://erp-app.example/fcbapp_v2/product/apply/product/direct/stock/imp",
                                    getSharedPreString("imid", ""),
                                    getSharedPreString("sp_store_id", ""), productBean.productId,
                                    addQty, addPrice, imgUrlMap5, imgUrlMap6,
                                    ProductStockCallback(this)
                                )
                            }
                        )
                    }
                )
            }

            // Product is already enabled: only import its stock
            "2" -> {
                activity.createZicaiProStrDialog(
                    activity, activity.priceConfigBean, productBean,
                    { addQty,
                      addPrice,
                      imgUrlMap3,
                      imgUrlMap4 ->
                        activity.updateProCode()
                        // updateProCode has already run before this request, so the code refreshes
                        // even if the stock import fails.
                        activity.zicaiPresenter.insertProductStock(
                            "https://erp-app.example/fcbapp_v2/product/apply/product/direct/stock/imp",
                            getSharedPreString("imid", ""),
                            getSharedPreString("sp_store_id", ""), productBean.productId,
                            addQty, addPrice, imgUrlMap3, imgUrlMap4,
                            {
                                "保存成功！".showToast()
                                // The activity's third and fourth image URL maps and photo view
                                // maps are emptied only in this success callback, after the save
                                // toast.
                                activity.imgUrlArrayMap3.clear()
                                activity.imgUrlArrayMap4.clear()
                                activity.photoViewMap3.clear()
                                activity.photoViewMap4.clear()
                            }
                        )
                    }
                )
            }
        }
    }
}
