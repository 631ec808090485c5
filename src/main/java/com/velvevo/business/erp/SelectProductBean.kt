package com.velvevo.business.erp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A mini-shop product of a flash sale: as the product list and the activity detail send it, with
 * the sale's own prices and limits the store enters (secKillPrice, restorePrice, buyQty,
 * memberLimitNum, limitQty). Handed between screens as a Parcelable.
 */
class SelectProductBean(
    var id: String = "",
    var name: String = "",
    var imageUrl: String = "",
    val marketQty: String = "",
    val unit: String = "",
    //分销成本价
    val costPrice: String = "",
    //最高销售价
    val maxPrice: String = "",
    //现价
    val price2: String = "",
    //最低销售价
    val minPrice: String = "",
    //数量小数位数，0 表示只能是整数
    val qtyDecimalPlace: Int = 0,
    //秒杀价（购买价）
    var secKillPrice: String = "",
    //还原价
    var restorePrice: String = "",
    //单次购买数
    var buyQty: String = "",
    //会员限购数
    var memberLimitNum: String = "",
    //总库存
    var limitQty: String = "",
    // the activity detail's names of the fields above
    val productId: String = "",
    val productName: String = "",
    val prodcutImgUrl: String = "",
    val price: String = "",
    val memberLimitQty: String = "",
    // the product as the selection dialog shows it
    val images: String? = null,
    val commodityName: String? = null,
    val skuGoodsPrices: List<SkuGoodsPriceBean>? = null,
    var isSelect: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectProductBean> {
        override fun createFromParcel(parcel: Parcel): SelectProductBean =
            Gson().fromJson(parcel.readString(), SelectProductBean::class.java)

        override fun newArray(size: Int): Array<SelectProductBean?> = arrayOfNulls(size)
    }
}

/** One price of a product's SKU. */
class SkuGoodsPriceBean(val goodsPrice: String? = null)
