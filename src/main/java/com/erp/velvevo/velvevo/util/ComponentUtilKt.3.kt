/*
 * Builds home-page and material section views from content and material beans: a grid of clickable
 * images, a vertical list of main products, and a hot-product row tied to four tags. The product
 * and hot builders return or insert their view at once and fill it later inside the
 * loadMaterialProduct callback. Both use only the first returned group's productList. Main product
 * views get their click handling from clickProduct, and hot ones are built by hotProduct, both
 * given the caller's pageId. addHotProduct lays hot products side by side with equal weight and
 * 1px dividers.
 */
package com.erp.velvevo.velvevo.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.ContentBean
import com.velvevo.business.erp.MaterialBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.retScreenWidthPx
import com.erp.velvevo.velvevo.view.VelveVoGridLayout
import com.erp.aq.yxx.R

@SuppressLint("InflateParams")
fun fourImageNoTitleComponent(context: Context, content: ContentBean): View {
    val componentView = LayoutInflater.from(context).inflate(R.layout.section_item_home_four_image_not_title,
        null)
    // With rowGap off, the horizontal padding is removed and top and bottom are kept. With colGap
    // off, checked next, the vertical padding is removed, so both off leaves no padding at all.
    if (!content.rowGap) {
        componentView.setPadding(0,componentView.paddingTop,0,componentView.paddingBottom)
    }
    if (!content.colGap) {
        componentView.setPadding(componentView.paddingLeft,0,componentView.paddingRight,0)
    }
    val velvevoGridLayout = componentView.findViewById<VelveVoGridLayout>(R.id.theme_grid)
    // With imgGap off, the grid's defalutSpace is zeroed before any image is added.
    if (!content.imgGap) {
        velvevoGridLayout.defalutSpace = 0f
    }
    // A ratio of 0 means unset and falls back to 0.51; any other value passes through unchanged.
    val realRatio = if(content.ratio == 0f) 0.51f else content.ratio
    // This is the width handed to the grid for sizing each image: the full screen width, or 16dp
    // less when rowGap is on. For example, if dip2px(16f) gives 48 on a 1080px screen, the grid
    // gets 1032.
    var realScreenWidth = if(content.rowGap) retScreenWidthPx()- dip2px(16f) else retScreenWidthPx()
    for (i in 0 until content.imgList.size) {
        val imageBean = content.imgList[i]
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        PUBLIC_IMAGE_LOADER.showImage(context,imageView,imageBean.url)
        // Each listener captures its own imageBean, so a tap passes only that image's bean to
        // startActivityForEventType.
        imageView.setOnClickListener {
            startActivityForEventType(context,imageBean)
        }
        // Every image gets the same width and ratio; an empty imgList leaves the grid empty, but
        // the view is still returned.
        velvevoGridLayout.addCommonView(imageView,realScreenWidth,realRatio)
    }
    return componentView
}

/**
 * Returns at once a vertical container showing the material_main placeholder image; the real
 * product rows arrive later in the loadMaterialProduct callback for materialBean.id.
 */
@SuppressLint("InflateParams", "SetTextI18n")
    fun mainlyProductComponent(context: Context, materialBean: MaterialBean, pageId: String = ""): View {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        val img = ImageView(context)
        img.adjustViewBounds = true
        img.setImageResource(R.drawable.material_main)
        container.addView(img,LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        loadMaterialProduct(materialBean.id){
            // The placeholder is cleared first, so an empty result leaves the container with no
            // children rather than the placeholder.
            container.removeAllViews()
            if (it.size == 0) {
                return@loadMaterialProduct
            }
            val bean = it[0]
            // These shared params carry an 8dp top margin and are used for every product after the
            // first.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0,dip2px(8f),0,0)
            for (productBean in bean.productList) {
                val productView = LayoutInflater.from(context).inflate(R.layout.section_item_ad_detail_2_main,
                    null)
                productView.findViewById<TextView>(R.id.pro_name).text = productBean.productName
                PUBLIC_IMAGE_LOADER.showImage(context,productView.findViewById(R.id.pro_image),productBean.imgUrl)
                // The price branch runs when distributionFlag is null, empty or "0", or when
                // brandDistributionStatus is "7" whatever the flag says; otherwise the
                // distribution branch below runs.
                if (productBean.distributionFlag.isNullOrEmpty() ||  productBean.distributionFlag == "0" || productBean.brandDistributionStatus == "7") {
                    productView.findViewById<TextView>(R.id.pro_price1).visibility = View.INVISIBLE
                    if (!productBean.tags.isNullOrEmpty()) {
                        val tagBuilder = StringBuilder()
                        // Tags are joined with single spaces and no trailing space; for example,
                        // tags a, b, c give "a b c".
                        productBean.tags.forEachIndexed { index, value ->
                            if (index<productBean.tags.size-1) {
                                tagBuilder.append("${value} ")
                            }else {
                                tagBuilder.append(value)
                            }
                        }
                        productView.findViewById<TextView>(R.id.pro_tag).text = tagBuilder.toString()
                    }
                    // A product counts as a period product if productType or periodProductType is
                    // "2". It shows a min–max range unless the minimum is "0.00", which falls back
                    // to taxPrice. The elvis binds before !=, so a null minimum becomes "" and
                    // takes the range call.
                    if ((productBean.productType != null && productBean.productType == "2") || (!productBean.periodProductType.isNullOrEmpty() && productBean.periodProductType == "2")) {
                        if (productBean.minPeriodPrice ?: "" != "0.00") {
                            formatProductPrice(productView.findViewById(R.id.pro_price),
                                productBean.minPeriodPrice ?: "",
                                productBean.maxPeriodPrice ?: "")
                        }else {
                            formatProductPrice(productView.findViewById(R.id.pro_price),
                                productBean.taxPrice)
                        }
                    }else {
                        formatProductPrice(productView.findViewById(R.id.pro_price),
                            productBean.taxPrice)
                    }
                }else {
                    // Products open for distribution show their distribution status instead of the price
                    productView.findViewById<ConstraintLayout>(R.id.cart_transport_lessrate_cl).visibility =
                        View.VISIBLE
                    productView.findViewById<ConstraintLayout>(R.id.transport_cl).visibility = View.GONE
                    productView.findViewById<ConstraintLayout>(R.id.area_pro_cl).visibility =
                        View.VISIBLE;
                    productView.findViewById<TextView>(R.id.pro_price).visibility = View.GONE;
                    productView.findViewById<TextView>(R.id.pro_price1).visibility = View.INVISIBLE;
                    val tvRush = productView.findViewById<TextView>(R.id.pro_rush)
                    // Status codes 0, 1, 3, 6 and 8 each set their own label; any other code
                    // leaves pro_rush with the layout's text.
                    if (productBean.brandDistributionStatus == "0") {
                        tvRush.text="申请分销";
                    } else if (productBean.brandDistributionStatus == "1") {
                        tvRush.text="审核中";
                    } else if (productBean.brandDistributionStatus == "3") {
                        tvRush.text="已退回";
                    } else if (productBean.brandDistributionStatus == "6") {
                        tvRush.text="支付保证金";
                    } else if (productBean.brandDistributionStatus == "8") {
                        tvRush.text="停止分销";
                    }
                    // Status "6" is the only distribution state that shows the price again, using
                    // the same period or taxPrice choice as the price branch.
                    if (productBean.brandDistributionStatus == "6") {
                        productView.findViewById<TextView>(R.id.pro_price).visibility = View.VISIBLE
                        if ((productBean.productType != null && productBean.productType == "2") || (!productBean.periodProductType.isNullOrEmpty() && productBean.periodProductType == "2")) {
                            if (productBean.minPeriodPrice ?: "" != "0.00") {
                                formatProductPrice(productView.findViewById(R.id.pro_price),
                                    productBean.minPeriodPrice ?: "",
                                    productBean.maxPeriodPrice ?: "")
                            }else {
                                formatProductPrice(productView.findViewById(R.id.pro_price),
                                    productBean.taxPrice)
                            }
                        }else {
                            formatProductPrice(productView.findViewById(R.id.pro_price),
                                productBean.taxPrice)
                        }
                    }
                    // Statuses "0" and "6" get the e61e10 badge background, and all others get the
                    // 999999 one.
                    tvRush.setBackgroundResource(
                        if(productBean.brandDistributionStatus == "0" ||
                            productBean.brandDistributionStatus == "6") R.drawable.shape_solid_e61e10_corners_15
                        else R.drawable.shape_solid_999999_corners_15);
                }
                clickProduct(productView,productBean,pageId)
                // The first child goes in without a top margin and later ones use the 8dp params,
                // so gaps appear only between products.
                if (container.childCount == 0) {
                    container.addView(productView,LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
                }else {
                    container.addView(productView,params)
                }
            }
        }
        return container
    }

/**
 * Inserts the inflated hot section into container at index right away, with its placeholder
 * showing, and adds the product row once loadMaterialProduct answers. If the tag check fails,
 * nothing is inserted at all.
 */
@SuppressLint("InflateParams")
fun hotProductComponent(context: Context,
                        index: Int,
                        container: LinearLayout,
                        materialBean: MaterialBean,
                        params: LinearLayout.LayoutParams,
                        pageId: String = "") {
        val contentBean = materialBean.content
        // The hot block needs exactly four tags
        if (contentBean.hotTags == null || contentBean.hotTags.size !=4) {
            return
        }
        val v = LayoutInflater.from(context).inflate(R.layout.section_item_ad_detail_2_hot, null)
        val hotView = v as ConstraintLayout
        val linear = LinearLayout(context)
        linear.orientation = LinearLayout.HORIZONTAL
        // Width 0 with start and end tied to the parent makes the row span the parent's width; it
        // is 126dp tall and sits below textView10.
        val param = ConstraintLayout.LayoutParams(0, dip2px(126f))
        param.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        param.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        param.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        param.topToBottom = R.id.textView10
        val placeHolder = hotView.findViewById<ImageView>(R.id.placeholder)
        container.addView(hotView,index,params)
        loadMaterialProduct(materialBean.id) {
            // An empty result leaves the section in place with its placeholder still visible.
            if (it.isEmpty()) {
                return@loadMaterialProduct
            }
            placeHolder.visibility = View.GONE
            // The row is attached only once products exist and is then filled; tags and products
            // are paired by position in addHotProduct.
            hotView.addView(linear,param)
            addHotProduct(linear,contentBean.hotTags,it[0].productList,pageId)
        }
    }

/**
 * Fills linear with one hotProduct view per tag-paired product and returns those product views in
 * order, without the dividers.
 */
internal fun addHotProduct(linear: LinearLayout, hotTags: MutableList<String>,
                           proList: ArrayList<ProductBean>, pageId: String = ""): ArrayList<View> {
    val result = arrayListOf<View>()
    var index = 0
    if (proList.size >0 && (!proList[0].materialId.isNullOrEmpty() && proList[0].materialId == "-2980813389353958739")) {
        "==============".LogUtil_d("proList.size:${proList.size}")
        "==============".LogUtil_d("proList.toString():${proList.toString()}")
        "==============".LogUtil_d("hotTags:${hotTags.size}")
    }
    // Only as many products as there are tags are shown; hotTags[index] names each one.
    for (product in proList.take(hotTags.size)) {
        "==============".LogUtil_d("product:${product.productId}")
        // addView gives the child LinearLayout params, which is why the cast after it works. A
        // weight of 1 on each product splits the row evenly.
        hotProduct(linear.context,hotTags[index],product,pageId).run {
            result.add(this)
            linear.addView(this)
            (this.layoutParams as LinearLayout.LayoutParams).weight = 1f
            // Divider after every product but the fourth
            if (index != 3) {
                val view = TextView(linear.context)
                view.setBackgroundColor(Color.parseColor("#DDDDDD"))
                // The divider is 1px wide and stretched to the row's full height.
                val param = LinearLayout.LayoutParams(1,ViewGroup.LayoutParams.MATCH_PARENT)
                linear.addView(view,param)
            }
        }
        // index advances once per product, keeping hotTags[index] matched to the product taken
        // from proList.
        index++
    }
    return result
}
