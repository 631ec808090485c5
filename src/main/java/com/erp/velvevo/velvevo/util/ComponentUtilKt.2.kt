/*
 * Builds three kinds of home-page section view: a flash-sale block that is fetched over the
 * network and inserted into a container when the reply arrives, a theme block of tappable images
 * in a grid, and a brand block with a horizontal tab row above a horizontal product list. Each
 * builder inflates a layout and copies text and colors from the section's content bean. A color is
 * applied only when its string is non-empty. Color.parseColor throws on a malformed string, and
 * only purchaseComponent catches that. purchaseComponent returns nothing because its view exists
 * only inside the callback, while the other two return their view for the caller to attach.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.business.erp.ContentBean
import com.velvevo.business.erp.FlashSaleBean
import com.velvevo.business.erp.MaterialBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.generateEntity
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.parseDate
import com.velvevo.pub.util.retScreenWidthPx
import com.erp.velvevo.velvevo.activity.home.PurchaseProListActivity
import com.erp.velvevo.velvevo.view.VelveVoGridLayout
import com.erp.aq.yxx.R
import java.util.ArrayList
import org.json.JSONObject

/**
 * Nothing is added until the flash-sale request succeeds, so index is used against the container's
 * children as they are at callback time. An index beyond the child count makes addView throw, and
 * the catch below swallows that.
 */
fun purchaseComponent(
    context: Context,
    index: Int,
    container: LinearLayout,
    materialBean: MaterialBean,
    params: LinearLayout.LayoutParams
) {
    PUBLIC_NETWORK_MANAGER.post(
        null,
        "https://shop-api.example/fcbapp_v2/home/flashSaleProducts",
        null, object : NetworkCallbackImpl(false) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                // The response JSON is converted back to a string and parsed into a FlashSaleBean
                // using the type from FlashSaleTypeToken.
                val bean = generateEntity<FlashSaleBean>(
                    result.toString(),
                    FlashSaleTypeToken().type
                ) as FlashSaleBean
                // A null or empty product list returns before any view is inflated, so the section
                // is simply absent from the container.
                if (bean.flashSaleProduct == null) return
                // A copy is made so that removeAt(0) below does not shrink the bean's own list.
                val product = mutableListOf<ProductBean>()
                product.addAll(bean.flashSaleProduct)
                if (product.isEmpty()) return
                try {
                    val view =
                        LayoutInflater.from(context)
                            .inflate(
                                R.layout.section_item_home_recycler_purchase_top,
                                null
                            )
                    val con: ConstraintLayout = view.findViewById(R.id.con)
                    val purchaseTv: TextView = view.findViewById(R.id.purchase_tv)
                    val dateRl: RelativeLayout = view.findViewById(R.id.date_rl)
                    val dateLl: LinearLayout = view.findViewById(R.id.date_ll)
                    val purchaseStart: TextView = view.findViewById(R.id.purchase_start)
                    val dayTv: TextView = view.findViewById(R.id.date_day)
                    val hourTv: TextView = view.findViewById(R.id.date_hour)
                    val minuteTv: TextView = view.findViewById(R.id.date_minute)
                    val name: TextView = view.findViewById(R.id.pro_name)
                    val oriPrice1: TextView = view.findViewById(R.id.pro_now_price10)
                    val nowPrice1: TextView = view.findViewById(R.id.pro_now_price1)
                    val oriPrice: TextView = view.findViewById(R.id.pro_ori_price1)
                    val content = materialBean.content
                    // The empty branch skips the color. A whitespace-only value is also skipped
                    // because it is trimmed before the check, but the untrimmed string is what
                    // gets parsed.
                    if (content.textColor.isNullOrEmpty()) {
                    } else if (content.textColor.trim().toString().isNotEmpty()) {
                        purchaseTv.setTextColor(Color.parseColor(content.textColor))
                    }
                    if (content.title.isNullOrEmpty()) {
                    } else {
                        purchaseTv.text = content.title
                    }
                    // The background of con must be a GradientDrawable, otherwise the cast throws
                    // and the whole section is dropped by the catch.
                    if (content.bgColor.isNullOrEmpty()) {
                    } else if (content.bgColor.trim().toString().isEmpty()) {
                    } else {
                        (con.background as GradientDrawable).setColor(
                            Color.parseColor(
                                content.bgColor
                            )
                        )
                    }
                    val start = parseDate(bean.startTime, "yyyy-MM-dd HH:mm:ss")
                    val end = parseDate(bean.endTime, "yyyy-MM-dd HH:mm:ss")
                    // The start and end times and the countdown views go to AttachStateListener,
                    // which Android calls as this view is attached to and detached from a window.
                    view.addOnAttachStateChangeListener(
                        AttachStateListener(
                            view = view,
                            end = end,
                            start = start,
                            dateRl = dateRl,
                            dateLl = dateLl,
                            dayTv = dayTv,
                            hourTv = hourTv,
                            minuteTv = minuteTv,
                            purchaseStart = purchaseStart
                        )
                    )
                    // Tapping anywhere on the block opens PurchaseProListActivity, with the
                    // flash-sale id passed under "BUNDLE_EVENT_ID".
                    view.setOnClickListener {
                        val pageParam = Bundle()
                        pageParam.putString("BUNDLE_EVENT_ID", bean.id)
                        jumpNewPage(
                            context,
                            PurchaseProListActivity::class.java,
                            pageParam
                        )
                    }

                    // The first product fills the header card and the rest become grid cells. For
                    // example, 4 products give 1 header and 3 grid items.
                    val bean1 = product.removeAt(0)
                    view.findViewById<TextView>(R.id.pro_description).text = bean1.description
                    name.text = bean1.productName
                    // A product counts as period-priced when either productType or
                    // periodProductType equals "2".
                    if (bean1.productType != null && bean1.productType == "2" ||
                        !bean1.periodProductType.isNullOrEmpty() && bean1.periodProductType == "2"
                    ) {
                        // A minimum period price of exactly "0.00" falls back to taxPrice. A null
                        // minimum becomes "", which differs from "0.00", so it takes the range
                        // branch with empty strings.
                        if ((bean1.minPeriodPrice ?: "") != "0.00") {
                            // pro_now_price10 is hidden only when a min/max range is shown.
                            oriPrice1.visibility = View.GONE
                            nowPrice1.formatProductPrice(
                                bean1.minPeriodPrice ?: "",
                                bean1.maxPeriodPrice ?: ""
                            )
                        } else {
                            nowPrice1.formatProductPrice(bean1.taxPrice)
                        }
                    } else {
                        nowPrice1.formatProductPrice(bean1.taxPrice)
                    }
                    PUBLIC_IMAGE_LOADER.showImage(
                        context,
                        view.findViewById(R.id.pro_image1),
                        bean1.imgUrl
                    )
                    val grid: VelveVoGridLayout = view.findViewById(R.id.grid)
                    product.forEach {
                        val itemView = LayoutInflater.from(context)
                            .inflate(
                                R.layout.section_item_home_recycler_item_purchase,
                                null
                            )
                        PUBLIC_IMAGE_LOADER.showImage(
                            context,
                            itemView.findViewById(R.id.pro_image),
                            it.imgUrl
                        )
                        itemView.findViewById<TextView>(R.id.recycler_purchase_name).text =
                            it.productName
                        itemView.findViewById<TextView>(R.id.recycler_purchase_price).apply {
                            // This uses the same period-price test as the header, but writes text
                            // directly through formatMoney instead of formatProductPrice.
                            if (it.productType != null && it.productType == "2" ||
                                !it.periodProductType.isNullOrEmpty() && it.periodProductType == "2"
                            ) {
                                if ((it.minPeriodPrice ?: "") != "0.00") {
                                    // The suffix "起" is added only when min and max differ. For
                                    // example, min "10.00" with max "20.00" gets the suffix, while
                                    // "10.00" with "10.00" shows the formatted price alone.
                                    text =
                                        "${formatMoney(context, it.minPeriodPrice ?: "")}" +
                                                if ((it.minPeriodPrice ?: "") == (it.maxPeriodPrice
                                                        ?: "")
                                                ) "" else "起"
                                } else {
                                    text = formatMoney(context, it.taxPrice)
                                }
                            } else {
                                text = formatMoney(context, it.taxPrice)
                            }
                        }
                        // Each cell is laid out against the screen width minus 32dp.
                        grid.addCommonView(itemView, retScreenWidthPx() - dip2px(32f))
                    }
                    container.addView(view, index, params)
                } catch (e: Exception) {
                    // Any exception while building, such as a bad color or a failed cast, is
                    // printed and the section is left out.
                    e.printStackTrace()
                }
            }
        }
    )
}

/**
 * Builds the view synchronously. Each entry of imgList becomes a FIT_XY ImageView in the grid, and
 * tapping it passes that entry to startActivityForEventType.
 */
fun themeComponent(context: Context, contentBean: ContentBean): View {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.section_item_home_theme_activity, null)
    val grid: VelveVoGridLayout = view.findViewById(R.id.theme_grid)
    val proName: TextView = view.findViewById(R.id.pro_head_name)
    val proContent: TextView = view.findViewById(R.id.pro_head_content)
    proName.text = contentBean.title
    proContent.text = contentBean.subTitle
    // An unparseable color string throws here, because this function has no catch.
    if (contentBean.titleFontColor.isNullOrEmpty()) {
    } else {
        proName.setTextColor(Color.parseColor(contentBean.titleFontColor))
    }
    if (contentBean.subTitleFontColor.isNullOrEmpty()) {
    } else {
        proContent.setTextColor(Color.parseColor(contentBean.subTitleFontColor))
    }
    // A ratio of 0 is taken as unset and replaced with 0.57. The ratio is passed to the grid for
    // every image, together with a width of the screen minus 16dp.
    val ratio = if (contentBean.ratio == 0f) 0.57f else contentBean.ratio
    contentBean.imgList.forEach { img ->
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setOnClickListener {
                startActivityForEventType(context, img)
            }
        }
        PUBLIC_IMAGE_LOADER.showImage(
            context,
            image,
            img.url
        )
        grid.addCommonView(
            image,
            retScreenWidthPx() - dip2px(16f),
            ratio
        )
    }
    return view
}


/**
 * pageId defaults to "" and is only forwarded to BrandAdapter.
 */
fun brandComponent(context: Context, content: ContentBean, pageId: String = ""): View {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.section_item_home_brand_style2, null)
    val titleList: RecyclerView = view.findViewById(R.id.title)
    val contentList: RecyclerView = view.findViewById(R.id.content)
    val proName: TextView = view.findViewById(R.id.pro_head_name)
    val proContent: TextView = view.findViewById(R.id.pro_head_content)
    proName.text = content.title
    proContent.text = content.subTitle
    if (content.titleFontColor.isNullOrEmpty()) {
    } else {
        proName.setTextColor(Color.parseColor(content.titleFontColor))
    }
    if (content.subTitleFontColor.isNullOrEmpty()) {
    } else {
        proContent.setTextColor(Color.parseColor(content.subTitleFontColor))
    }
    // An empty or null bgColor falls back to "#E61E10". The chosen color tints the tab row
    // background and is also handed to BrandTitleAdapter.
    val bgColor = if (content.bgColor.isNullOrEmpty()) "#E61E10" else content.bgColor
    titleList.layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    titleList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    contentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    contentList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    val titles = mutableListOf<Title>()
    // Only the first brand's tab is created as selected. For example, brands A, B and C give
    // Title(true, A), Title(false, B) and Title(false, C).
    for (index in 0 until content.brandList.size) {
        if (index == 0) titles.add(Title(true, content.brandList[index].name))
        else titles.add(Title(false, content.brandList[index].name))
    }
    // Brands that show a "more" entry get their last product appended again, tagged with the brand id
    content.brandList.forEach { brandsBean ->
        if (brandsBean.showMoreStatus == "0") {
            // last() throws on an empty productList, and the cast below throws unless productList
            // is a java.util.ArrayList. The same object is appended, so both list slots share one
            // ProductBean and its other value.
            val lastPro = brandsBean.productList.last()
            // A null brand id is stored as "" in other.
            if (brandsBean.id == null) lastPro.other = ""
            else lastPro.other = brandsBean.id
            (brandsBean.productList as ArrayList<ProductBean>).add(lastPro)
        }
    }
    val contentDatas = mutableListOf<ProductBean>()
    // brandList must be non-empty, or indexing 0 throws. The product row starts out showing the
    // first brand's products, copied into a separate list.
    contentDatas.addAll(content.brandList[0].productList)
    // The same contentDatas list is passed both positionally and as data, so the adapter receives
    // one list under both parameters.
    contentList.adapter = BrandAdapter(
        context,
        pageId,
        contentDatas,
        rootActivity = context,
        layoutId = R.layout.section_item_home_brand_style2_content_item1,
        imageLoader = PUBLIC_IMAGE_LOADER,
        data = contentDatas as MutableList<ProductBean>
    )
    (titleList.background as GradientDrawable).setColor(Color.parseColor(bgColor))
    // The tab adapter receives the product RecyclerView and the whole content bean, together with
    // the titles list, which is again passed both positionally and as data.
    titleList.adapter = BrandTitleAdapter(
        titles,
        bgColor,
        contentList,
        content,
        context,
        rootActivity = context,
        layoutId = R.layout.section_item_home_brand_style2_title_item,
        imageLoader = null,
        data = titles
    )
    return view
}
