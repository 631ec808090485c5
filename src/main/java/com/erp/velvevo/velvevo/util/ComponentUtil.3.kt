/*
 * Builds Android product views for marketing material sections. hotProduct inflates one hot-item
 * card with image, tag text and a price picked by distribution and period-pricing fields.
 * selectProductComponent returns a vertical LinearLayout holding a placeholder image, then fills
 * it with one inflated row per product when loadMaterialProduct calls back. Every card gets its
 * click handling from clickProduct with the given pageId, and prices pass through formatMoney or
 * handlePrice.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.MaterialBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.dip2px
import com.erp.aq.yxx.R

/**
 * Inflates without a parent, so the caller must attach the card and supply its layout params; tag
 * is shown as-is in the category text.
 */
private fun hotProduct(context: Context, tag: String, productBean: ProductBean, pageId: String): View {
    val view = LayoutInflater.from(context).inflate(R.layout.section_item_ad_detail_2_hot_item, null)
    val imageView = view.findViewById<ImageView>(R.id.pro_image)
    val categoryText = view.findViewById<TextView>(R.id.category)
    val priceText = view.findViewById<TextView>(R.id.pro_price)
    PUBLIC_IMAGE_LOADER.showImage(context, imageView, productBean.imgUrl ?: "")
    categoryText.text = tag

    // A distribution product whose brand status is non-empty and neither "6" nor "7" hides its
    // price; INVISIBLE keeps the card's height the same as priced cards.
    if (productBean.distributionFlag == "1" && !productBean.brandDistributionStatus.isNullOrEmpty() && productBean.brandDistributionStatus != "7" && productBean.brandDistributionStatus != "6") {
        priceText.visibility = View.INVISIBLE
    } else if (productBean.productType == "2" || productBean.periodProductType == "2") {
        // Period products with a non-zero minimum show that minimum, plus "起" when it differs from
        // the maximum, e.g. min "10.00" and max "25.00" give the formatted 10.00 followed by 起,
        // while equal values get no suffix.
        if (productBean.minPeriodPrice ?: "" != "0.00") {
            priceText.text = formatMoney(context, productBean.minPeriodPrice ?: "") +
                    if (productBean.minPeriodPrice ?: "" != productBean.maxPeriodPrice ?: "") "起" else ""
        } else {
            // A minimum of exactly "0.00" falls back to the tax price, and a null tax price is
            // shown as "0.00".
            priceText.text = formatMoney(context, productBean.taxPrice ?: "0.00")
        }
    } else {
        priceText.text = formatMoney(context, productBean.taxPrice ?: "0.00")
    }

    clickProduct(view, productBean, pageId)

    return view
}

/**
 * The layout is returned at once and filled later by the callback, so callers see only the
 * placeholder until the data arrives.
 */
fun selectProductComponent(context: Context, materialBean: MaterialBean, pageId: String = ""): View {
    val linearLayout = LinearLayout(context)
    linearLayout.orientation = LinearLayout.VERTICAL

    // Placeholder image scaled to the full width, shown until the product list loads.
    val view = ImageView(context)
    view.adjustViewBounds = true
    view.setImageResource(R.drawable.material_select)

    linearLayout.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

    loadMaterialProduct(materialBean.id) {
        // Clearing first removes the placeholder, so an empty result leaves the layout with no
        // children; only the first entry's productList is used.
        linearLayout.removeAllViews()
        if (it.size == 0) {
            return@loadMaterialProduct
        }
        val data = it[0].productList

        for (item in data) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.section_item_ad_detail_2_select, null)
            itemView.findViewById<TextView>(R.id.pro_name).text = item.productName
            PUBLIC_IMAGE_LOADER.showImage(context, itemView.findViewById<ImageView>(R.id.pro_image), item.imgUrl)
            // Distribution products whose brand status is not "7" show a status badge instead of the cart
            if (!item.distributionFlag.isNullOrEmpty() && item.distributionFlag != "0" &&
                (item.brandDistributionStatus.isNullOrEmpty() || item.brandDistributionStatus != "7")) {
                // Swaps the transport and normal cart areas for the status badge area; the price
                // layout starts hidden and only status "6" shows it again below.
                itemView.findViewById<ConstraintLayout>(R.id.cart_transport_lessrate_cl).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.transport_cl).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.area_pro_cl).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.pro_price_layout).visibility = View.INVISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.pro_cart).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.layout_cart).visibility = View.GONE

                itemView.findViewById<TextView>(R.id.area_tv).visibility = View.VISIBLE

                val areaTv = itemView.findViewById<TextView>(R.id.area_tv)
                // Any other status keeps whatever text the layout already gives area_tv.
                if (item.brandDistributionStatus == "0") {
                    areaTv.text = "申请分销"
                } else if (item.brandDistributionStatus == "1") {
                    areaTv.text = "审核中"
                } else if (item.brandDistributionStatus == "3") {
                    areaTv.text = "已退回"
                } else if (item.brandDistributionStatus == "6") {
                    areaTv.text = "支付保证金"
                } else if (item.brandDistributionStatus == "8") {
                    areaTv.text = "停止分销"
                }
                // Status "6" still shows a price: the first handlePrice element goes in pro_price,
                // and a second one, if present, goes after a dot into pro_price_decimal, e.g.
                // ["12","50"] with differing min and max gives ".50起".
                if (item.brandDistributionStatus == "6") {
                    itemView.findViewById<ConstraintLayout>(R.id.pro_price_layout).visibility = View.VISIBLE
                    val flag = (item.productType == "2" || item.periodProductType == "2") && (item.minPeriodPrice ?: "") != "0.00"
                    val priceList = if (flag) {
                        handlePrice(item.minPeriodPrice ?: "")
                    } else handlePrice(item.taxPrice)
                    itemView.findViewById<TextView>(R.id.pro_price).text = priceList[0]
                    if (priceList.size > 1) itemView.findViewById<TextView>(R.id.pro_price_decimal).text = ".${priceList[1]}${if (flag) if ((item.minPeriodPrice ?: "") == (item.maxPeriodPrice ?: "")) "" else "起" else ""}"
                }

                // Statuses "0" and "6" get the red badge background and all others the grey one.
                if (item.brandDistributionStatus == "0" || item.brandDistributionStatus == "6") {
                    areaTv.setBackgroundResource(R.drawable.shape_solid_e61e10_corners_15)
                } else {
                    areaTv.setBackgroundResource(R.drawable.shape_solid_999999_corners_15)
                }
            } else {
                // Joins the choice tags with single spaces and no trailing space, e.g.
                // ["A","B","C"] gives "A B C"; a null or empty list leaves the layout's text
                // unchanged.
                if (item.choiceTags != null && item.choiceTags.isNotEmpty()) {
                    val temptation = StringBuilder()
                    var index = 0
                    for (choice in item.choiceTags) {
                        if (index < item.choiceTags.lastIndex) {
                            temptation.append(choice + " ")
                        } else {
                            temptation.append(choice)
                        }
                        index++
                    }
                    itemView.findViewById<TextView>(R.id.pro_tag).text = temptation.toString()
                }
                // Same joining for the plain tags, written to pro_tag_content.
                if (item.tags != null && item.tags.isNotEmpty()) {
                    val tags = StringBuilder()
                    var index = 0
                    for (tag in item.tags) {
                        if (index < item.tags.lastIndex) {
                            tags.append(tag + " ")
                        } else {
                            tags.append(tag)
                        }
                        index++
                    }
                    itemView.findViewById<TextView>(R.id.pro_tag_content).text = tags.toString()
                }
                // Uses the period minimum only for period products whose minimum is not "0.00",
                // otherwise the tax price, matching the rule in the status "6" branch.
                val flag = (item.productType == "2" || item.periodProductType == "2") && (item.minPeriodPrice ?: "") != "0.00"
                val lastPrice = if (flag) item.minPeriodPrice ?: "" else item.taxPrice
                val priceList = handlePrice(lastPrice)
                itemView.findViewById<TextView>(R.id.pro_price).text = priceList[0]
                if (priceList.size > 1) itemView.findViewById<TextView>(R.id.pro_price_decimal).text =
                    ".${priceList[1]}${if (flag) if ((item.minPeriodPrice ?: "") == (item.maxPeriodPrice ?: "")) "" else "起" else ""}"
            }
            clickProduct(itemView, item, pageId)
            // The first row has no top margin and each later row gets 8dp, converted to pixels by
            // dip2px, so the gaps sit only between rows.
            if (linearLayout.childCount == 0) {
                linearLayout.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            } else {
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.setMargins(0, dip2px(8f), 0, 0)
                linearLayout.addView(itemView, lp)
            }
        }
    }

    // Returns the layout with only the placeholder in it; the rows replace it when
    // loadMaterialProduct calls back.
    return linearLayout
}
