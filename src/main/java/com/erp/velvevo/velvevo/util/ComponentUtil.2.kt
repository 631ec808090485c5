/*
 * Builds home-page section views from a ContentBean. Each function inflates its own layout without
 * a parent and fills the title and subtitle, with optional hex colours. It takes content.ratio as
 * a "1:ratio" ConstraintLayout ratio or a grid cell ratio; when the ratio is 0 it keeps the
 * layout's ratio or falls back to a per-function default. It then shows imgList images in a
 * VelveVoGridLayout, a VelveVoADViewPager banner or a horizontal RecyclerView. Taps go to
 * startActivityForEventType, gotoSaleRecommendActivity or jumpNewPage, and the functions share no
 * state, so each call returns a new view.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.VelveVoADViewPager
import com.velvevo.application.base.view.VelveVoADViewPagerClickListener
import com.velvevo.business.erp.ContentBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.retScreenWidthPx
import com.erp.velvevo.velvevo.activity.home.SellingRecommendActivity
import com.erp.velvevo.velvevo.activity.home.brand.BrandDistributionMyActivity
import com.erp.velvevo.velvevo.activity.home.gotoSaleRecommendActivity
import com.erp.velvevo.velvevo.view.VelveVoGridLayout
import com.erp.aq.yxx.R

// Top-level builders for home-page section views: recommend, selection, title-ad,
// sale-recommend, four-image, no-title selection, no-title theme and brand control
// layouts; each inflates a view, fills it from the content and returns it.

/**
 * “推荐”类型view
 */
fun recommendComponent(context: Context, content: ContentBean): View {
    // Only the first image is used, so imgList must hold at least one entry or this throws
    // IndexOutOfBoundsException; that image's productList feeds the horizontal list below.
    val imgBean = content.imgList[0]
    // Inflated with a null root, so the caller must attach the view and give it layout params.
    var home_view =
            LayoutInflater.from(context).inflate(R.layout.section_item_home_recommend, null)
    // swallow clicks on the section itself
    home_view.setOnClickListener { }
    val recommend_image = home_view.findViewById(R.id.recommend_img) as ImageView
    // A ratio of 0 keeps the ratio from the XML; for example, ratio 0.5 becomes "1:0.5", a
    // width-to-height ratio of 1 to 0.5.
    if (content.ratio != 0f) {
        val layoutParam = recommend_image.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.dimensionRatio = "1:${content.ratio}"
    }
    PUBLIC_IMAGE_LOADER.showImage(context, recommend_image, imgBean.url)
    var adapter = RecommendAdapter(context, imgBean, context,
            R.layout.section_item_home_recycler_item_purchase, PUBLIC_IMAGE_LOADER, imgBean.productList)
    // The nullable cast and safe calls mean a layout without this id simply shows no product list.
    var recyclerView = home_view?.findViewById(R.id.recyclerView) as RecyclerView?
    recyclerView?.layoutManager = LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false)
    recyclerView?.adapter = adapter
    return home_view
}


/**
 *
 * 甄选活动
 */
fun selectionComponent(context: Context, content: ContentBean): View {
    val home_view = LayoutInflater.from(context)
            .inflate(R.layout.section_item_home_selection_activity1, null)
    val view = home_view.findViewById(R.id.selection_grid) as VelveVoGridLayout
    var titleTextView = home_view.findViewById(R.id.pro_head_name) as TextView
    var contentTextView = home_view.findViewById(R.id.pro_head_content) as TextView
    titleTextView.text = content.title
    contentTextView.text = content.subTitle
    // Only empty or null colours are skipped; a non-empty string that Color.parseColor cannot read
    // throws IllegalArgumentException.
    if (!content.titleFontColor.isNullOrEmpty()) {
        titleTextView.setTextColor(Color.parseColor(content.titleFontColor))
    }
    if (!content.subTitleFontColor.isNullOrEmpty()) {
        contentTextView.setTextColor(Color.parseColor(content.subTitleFontColor))
    }
    // With no ratio set, the grid cells use 1.3.
    val ratio = if (content.ratio == 0f) 1.3f else content.ratio
    content.imgList.forEach { bean ->
        var imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        PUBLIC_IMAGE_LOADER.showImage(context, imageView, bean.url)
        // Each listener captures its own bean, so a tap opens the target of the image that was
        // tapped.
        imageView.setOnClickListener { startActivityForEventType(context, bean) }
        // The width passed is the screen width minus 16dp; for example, a 1080px screen where 16dp
        // is 48px gives 1032.
        view.addCommonView(imageView, retScreenWidthPx() - dip2px(16.0f), ratio)
    }

    return home_view
}

/**
 * 品牌特卖/热销推介
 */
fun titleAdComponent(context: Context, content: ContentBean): View {
    val home_view = LayoutInflater.from(context)
            .inflate(R.layout.section_item_home_brand_recommend1, null)
    val home_ADViewPager = home_view.findViewById(R.id.recommend_image) as VelveVoADViewPager
    // Same ratio rule as the recommend section: 0 keeps the XML ratio for the pager.
    if (content.ratio != 0f) {
        val layoutParam = home_ADViewPager.layoutParams as ConstraintLayout.LayoutParams
        layoutParam.dimensionRatio = "1:${content.ratio}"
    }
    val titleTextView = home_view.findViewById(R.id.pro_head_name) as TextView
    val contentTextView = home_view.findViewById(R.id.pro_head_content) as TextView
    titleTextView.text = content.title
    contentTextView.text = content.subTitle
    if (!content.titleFontColor.isNullOrEmpty()) {
        titleTextView.setTextColor(Color.parseColor(content.titleFontColor))
    }
    if (!content.subTitleFontColor.isNullOrEmpty()) {
        contentTextView.setTextColor(Color.parseColor(content.subTitleFontColor))
    }
    val imageUrls = ArrayList<String>()
    val placeHolderImages = ArrayList<Int>()
    // One placeholder is added per URL so both lists stay the same length and index-aligned with
    // imgList.
    content.imgList.forEach {
        placeHolderImages.add(R.drawable.layer_img_placeholder)
        imageUrls.add(it.url)
    }
    home_ADViewPager.initData(PUBLIC_IMAGE_LOADER, imageUrls, placeHolderImages, object : VelveVoADViewPagerClickListener {
        override fun onClick(position: Int) {
            // The pager position indexes content.imgList directly, so it relies on the pager
            // reporting positions in the same order as imageUrls.
            startActivityForEventType(context, content.imgList[position], type = "2")
        }
    }, autoplaySpeed = content.autoplaySpeed)

    return home_view
}

/**
 * 	推荐商品(特卖商品)
 */
fun saleRecommendComponent(context: Context, content: ContentBean): View {
    val home_view = LayoutInflater.from(context)
            .inflate(R.layout.section_item_home_sale_recommend, null)
    val home_ADViewPager = home_view.findViewById(R.id.recommend_image) as VelveVoADViewPager?
    val title = home_view.findViewById(R.id.pro_head_name) as TextView
    val subTitle = home_view.findViewById(R.id.pro_head_content) as TextView
    var subTitleValue = content.subTitle
    // A subtitle containing "推荐" is shown only while checkTimeIsUp() returns true; otherwise it is
    // replaced with "特卖商品". Text without that word is kept as it is.
    subTitleValue = if (subTitleValue.contains("推荐")) if (checkTimeIsUp()) subTitleValue else "特卖商品" else subTitleValue
    subTitle.text = subTitleValue
    // The title is trimmed before the same check, but the subtitle is not.
    var titleValue = content.title.trim()
    titleValue = if (titleValue.contains("推荐")) if (checkTimeIsUp()) titleValue else "特卖商品" else titleValue
    title.text = titleValue
    if (!content.titleFontColor.isNullOrEmpty()) {
        title.setTextColor(Color.parseColor(content.titleFontColor))
    }
    if (!content.subTitleFontColor.isNullOrEmpty()) {
        subTitle.setTextColor(Color.parseColor(content.subTitleFontColor))
    }
    val imageUrls = ArrayList<String>()
    val placeHolderImages = ArrayList<Int>()
    // Despite its name, length holds the image list itself. An empty or null list leaves the pager
    // uninitialised and still returns the view.
    val length = content.imgList
    if (null != length && length.isNotEmpty()) {
        for (i in 0 until length.size) {
            placeHolderImages.add(R.drawable.layer_img_placeholder)
            imageUrls.add(content.imgList[i].url)
        }
        // If the layout has no pager while images exist, this throws NullPointerException instead
        // of skipping the banner.
        if (home_ADViewPager == null) {
            throw NullPointerException()
        } else {
            home_ADViewPager.initData(PUBLIC_IMAGE_LOADER, imageUrls, placeHolderImages, object : VelveVoADViewPagerClickListener {
                override fun onClick(position: Int) {
                    // Unlike the other sections, a tap passes the image's id and detailUrl to
                    // gotoSaleRecommendActivity rather than going through
                    // startActivityForEventType.
                    gotoSaleRecommendActivity(context, content.imgList[position].id, content.imgList[position].detailUrl)
                }
            })
        }
    }
    return home_view
}

/**
 *
 * 四张图品类日期或者大标题
 */
fun fourImageComponent(context: Context, content: ContentBean): View {
    val home_view = LayoutInflater.from(context)
            .inflate(R.layout.section_item_home_four_image, null)
    val view = home_view.findViewById(R.id.selection_grid) as VelveVoGridLayout
    var titleTextView = home_view.findViewById(R.id.pro_head_name) as TextView
    var contentTextView = home_view.findViewById(R.id.pro_head_content) as TextView
    titleTextView.text = content.title
    contentTextView.text = content.subTitle
    if (!content.titleFontColor.isNullOrEmpty()) {
        titleTextView.setTextColor(Color.parseColor(content.titleFontColor))
    }
    if (!content.subTitleFontColor.isNullOrEmpty()) {
        contentTextView.setTextColor(Color.parseColor(content.subTitleFontColor))
    }
    // The default cell ratio here is 0.51, against 1.3 for the selection section.
    val ratio = if (content.ratio == 0f) 0.51f else content.ratio
    content.imgList.forEach { bean ->
        var imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        PUBLIC_IMAGE_LOADER.showImage(context, imageView, bean.url)
        imageView.setOnClickListener { startActivityForEventType(context, bean) }
        view.addCommonView(imageView, retScreenWidthPx() - dip2px(16.0f), ratio)
    }

    return home_view
}

/**
 * 甄选活动
 */
fun selectionNoTitleComponent(context: Context, content: ContentBean): View {
    val home_view = LayoutInflater.from(context)
            .inflate(R.layout.section_item_home_selection_not_title_activity, null)
    // When rowGap is false, the left and right padding is set to zero and the top and bottom
    // padding is kept.
    if (!content.rowGap) {
        //控制行间距
        home_view.setPadding(0, home_view.getPaddingTop(), 0, home_view.getPaddingBottom())
    }
    // When colGap is false, the top and bottom padding is set to zero. Because this reads the
    // current left and right padding, setting both flags to false clears all padding.
    if (!content.colGap) {
        //控制列间距
        home_view.setPadding(home_view.getPaddingLeft(), 0, home_view.getPaddingRight(), 0)
    }

    val view = home_view.findViewById(R.id.selection_grid) as VelveVoGridLayout
    // setDefalutSpace(0f) is called only when imgGap is false; otherwise the grid keeps its own
    // spacing.
    if (!content.imgGap){
        view.setDefalutSpace(0f)
    }
    val ratio = if (content.ratio == 0f) 1.3f else content.ratio
    // The cell width matches the padding rule: full screen width when the left and right padding
    // was removed, or minus 16dp when rowGap is true (1080 against 1032 in the earlier example).
    val rowGapWidth = if (content.rowGap) retScreenWidthPx() - dip2px(16.0f) else retScreenWidthPx()
    content.imgList.forEach { bean ->
        var imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        PUBLIC_IMAGE_LOADER.showImage(context, imageView, bean.url)
        imageView.setOnClickListener { startActivityForEventType(context, bean) }
        view.addCommonView(imageView, rowGapWidth, ratio)
    }

    return home_view
}

/**
 * 品类炫图
 */
fun themeNoTitleComponent(context: Context, contentBean: ContentBean): View {
    val home_view = LayoutInflater.from(context)
            .inflate(R.layout.section_item_home_theme_not_title_activity, null)
    // The padding rules follow the selection no-title section: rowGap false clears the left and
    // right padding, and colGap false clears the top and bottom padding.
    if (!contentBean.rowGap) {
        //控制行间距
        home_view.setPadding(0, home_view.getPaddingTop(), 0, home_view.getPaddingBottom())
    }
    if (!contentBean.colGap) {
        //控制列间距
        home_view.setPadding(home_view.getPaddingLeft(), 0, home_view.getPaddingRight(), 0)
    }
    val grid = home_view.findViewById(R.id.theme_grid) as VelveVoGridLayout
    if (!contentBean.imgGap){
        grid.setDefalutSpace(0f)
    }
    // The default ratio is 0.570 when none is set.
    val ratio = if (contentBean.ratio == 0f) 0.570f else contentBean.ratio
    val rowGapWidth = if (contentBean.rowGap) retScreenWidthPx() - dip2px(16.0f) else retScreenWidthPx()
    contentBean.imgList.forEach { imgBean ->
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setOnClickListener { startActivityForEventType(context, imgBean) }
        PUBLIC_IMAGE_LOADER.showImage(context, imageView, imgBean.url)
        grid.addCommonView(imageView, rowGapWidth, ratio)
    }

    return home_view
}

/**
 * 品牌运营管理两图
 */
fun BrandControlComponent(context: Context, contentBean: ContentBean): View {
    val home_view = LayoutInflater.from(context)
            .inflate(R.layout.section_item_control_brand_two_activity, null)
    val grid = home_view.findViewById(R.id.theme_grid) as VelveVoGridLayout
    // This section reads no gap flags: the ratio defaults to 0.570 and the width always drops a
    // fixed 20dp.
    val ratio = if (contentBean.ratio == 0f) 0.570f else contentBean.ratio
    val rowGapWidth =  retScreenWidthPx() - dip2px(20.0f)
    contentBean.imgList.forEach { imgBean ->
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setOnClickListener {
            // An id equal to "1" opens BrandDistributionMyActivity. Any other id, null included,
            // opens SellingRecommendActivity with isFromBrand set to true in the bundle.
            if (imgBean.id == "1") {
                jumpNewPage(context,BrandDistributionMyActivity::class.java)
            }else{
                val bundle = Bundle()
                bundle.putBoolean("isFromBrand",true)
                jumpNewPage(context,SellingRecommendActivity::class.java,bundle)

            }
        }
        PUBLIC_IMAGE_LOADER.showImage(context, imageView, imgBean.url)
        grid.addCommonView(imageView, rowGapWidth, ratio)
    }

    return home_view
}
