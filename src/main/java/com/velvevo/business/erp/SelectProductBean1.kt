package com.velvevo.business.erp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A mini-shop product picked for a new-customer gift, with the quantity the store enters (qty).
 * Handed between screens as a Parcelable.
 */
class SelectProductBean1(
    val id: String = "",
    val name: String = "",
    val imageUrl: String = "",
    //现价
    val price2: String = "",
    val marketQty: String = "",
    val unit: String = "",
    var isSelect: Boolean = false,
    var qty: String? = null,
    // the product as the selection dialog shows it
    val images: String? = null,
    val commodityName: String? = null,
    val skuSalesPrice: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectProductBean1> {
        override fun createFromParcel(parcel: Parcel): SelectProductBean1 =
            Gson().fromJson(parcel.readString(), SelectProductBean1::class.java)

        override fun newArray(size: Int): Array<SelectProductBean1?> = arrayOfNulls(size)
    }
}
