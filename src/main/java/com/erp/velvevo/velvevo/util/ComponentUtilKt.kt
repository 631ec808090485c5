/*
 * Builds home-page section views from a ContentBean and returns each inflated view for the caller
 * to attach; inflating with a null parent means the layout root's own layout params are not
 * applied. buttonComponent can show a background image, then adds one grid cell per ImgBean and
 * routes each cell's click by the bean's id string. capsuleComponent turns the same image list
 * into an ad pager. Its clicks map the pager position back into content.imgList. All image loading
 * goes through PUBLIC_IMAGE_LOADER.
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
import com.velvevo.application.base.view.VelveVoADViewPager
import com.velvevo.application.base.view.VelveVoADViewPagerClickListener
import com.velvevo.business.erp.ContentBean
import com.velvevo.business.erp.ImgBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.retScreenWidthPx
import com.erp.velvevo.velvevo.activity.home.CategoryProductList
import com.erp.velvevo.velvevo.activity.home.CollectListActivity
import com.erp.velvevo.velvevo.activity.home.DirectProductActivity
import com.erp.velvevo.velvevo.activity.home.PromoteProductActivity
import com.erp.velvevo.velvevo.activity.home.SellingRecommendActivity
import com.erp.velvevo.velvevo.activity.home.ShortageGoodsActivity
import com.erp.velvevo.velvevo.activity.home.SpecialProListActivity
import com.erp.velvevo.velvevo.activity.home.StockCheckActivity
import com.erp.velvevo.velvevo.activity.home.preorder.PreOrderKindActivity
import com.erp.velvevo.velvevo.activity.mine.CollectionFlowActivity
import com.erp.velvevo.velvevo.view.VelveVoGridLayout
import com.erp.aq.yxx.R

fun buttonComponent(context: Context, content: ContentBean): View {
    val view = LayoutInflater.from(context).inflate(R.layout.section_item_new_button, null)
    ///设置背景图片
    if (content.backgroundImgFlag) {
        //设置了背景，去除四周pading
        view.setPadding(0, 0, 0, 0)
        val bgImg = view.findViewById<ImageView>(R.id.button_bg)
        bgImg.visibility = View.VISIBLE
        val layoutParams = bgImg.layoutParams as ConstraintLayout.LayoutParams
        // The ratio string is "1:" plus ratio, so a ratio of 0.5 gives "1:0.5", width to height as
        // 1 to 0.5.
        layoutParams.dimensionRatio = "1:" + content.ratio
        PUBLIC_IMAGE_LOADER.showImage(context, bgImg, content.backgroundImg)
    }
    val layout = view.findViewById<VelveVoGridLayout>(R.id.button_grid)
    //填充button
    content.imgList.forEach {
        val btn = LayoutInflater.from(context).inflate(R.layout.section_item_grid_button, null)
        val btnTxt = btn.findViewById<TextView>(R.id.home_button_name)
        // The name is trimmed here for display; the event-type calls below trim it again from
        // it.name.
        var btnName = it.name.trim()
        //热卖推荐过滤掉非规定时间显示问题
        if (btnName.contains("热卖推荐") && !checkTimeIsUp()) {
            btnName = "热卖商品"
        }
        btnTxt.text = btnName
        // An empty or null color keeps the layout's text color; a non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (!content.titleFontColor.isNullOrEmpty()) {
            btnTxt.setTextColor(Color.parseColor(content.titleFontColor))
        }
        PUBLIC_IMAGE_LOADER.showImage(context, btn.findViewById<View>(R.id.home_button_img) as ImageView, it.url)
        // The lambda's view parameter shadows the outer view and is not used; an id matching no
        // branch makes the click do nothing.
        btn.setOnClickListener { view ->
            var bundle = Bundle()
            when (it.id) {
                "10" -> jumpNewPage(context, CollectionFlowActivity::class.java)
                "4" -> jumpNewPage(context, CollectListActivity::class.java)
                "31" -> jumpNewPage(context, PromoteProductActivity::class.java)
                "33" -> jumpNewPage(context, SellingRecommendActivity::class.java)
                "34" -> jumpNewPage(context, SpecialProListActivity::class.java)
                "35" -> jumpNewPage(context, PreOrderKindActivity::class.java)
                "41" -> jumpNewPage(context, PromoteProductActivity::class.java)
                "43" -> jumpNewPage(context, SellingRecommendActivity::class.java)
                "44" -> jumpNewPage(context, SpecialProListActivity::class.java)
                "45" -> jumpNewPage(context, PreOrderKindActivity::class.java)
                "3" -> jumpNewPage(context, SellingRecommendActivity::class.java)
                "8" -> jumpNewPage(context, SpecialProListActivity::class.java)
                "9" -> {
                    // Event types 1 and 2 hand off to startActivityForEventType with the trimmed
                    // name; any other type falls through to the direct-product page.
                    if (it.eventType == 1 || it.eventType == 2) {
                        startActivityForEventType(context, it, it.name.trim())
                    } else {//所有供应商为“”
                        //跳转到直营商品
                        bundle.putString("suppilerId", "")
                        bundle.putString("suppilerName", "")
                        jumpNewPage(context, DirectProductActivity::class.java, bundle)
                    }
                }
                "32" -> {
                    if (it.eventType == 1 || it.eventType == 2) {
                        startActivityForEventType(context, it, it.name.trim())
                    } else {//所有供应商为“”
                        //跳转到直营商品
                        bundle.putString("suppilerId", "")
                        bundle.putString("suppilerName", "")
                        jumpNewPage(context, DirectProductActivity::class.java, bundle)
                    }
                }
                "42" -> {
                    if (it.eventType == 1 || it.eventType == 2) {
                        startActivityForEventType(context, it, it.name.trim())
                    } else {//所有供应商为“”
                        //跳转到直营商品
                        bundle.putString("suppilerId", "")
                        bundle.putString("suppilerName", "")
                        jumpNewPage(context, DirectProductActivity::class.java, bundle)
                    }
                }
                "2" -> jumpNewPage(context, CategoryProductList::class.java)
                "5" -> jumpNewPage(context, ShortageGoodsActivity::class.java)
                "6" -> jumpNewPage(context, StockCheckActivity::class.java)
                "7" -> jumpNewPage(context, PreOrderKindActivity::class.java)
                "1" -> jumpNewPage(context, PromoteProductActivity::class.java)
                //跳商品专区
                "11" -> startActivityForEventType(context, it, it.name.trim())
            }

        }
        // The width given to the grid is screen width minus 8 dp on each side; if dip2px(8f)
        // returns 24 on a 1080 px screen, that is 1080 − 48 = 1032.
        layout.addCommonView(btn, retScreenWidthPx() - dip2px(8f) * 2)
    }
    return view
}

fun supplierComponent(context: Context, url: String): View {
    val view = LayoutInflater.from(context).inflate(R.layout.section_item_new_button, null)
    return view
}

fun capsuleComponent(context: Context, content: ContentBean): View {
    val view = LayoutInflater.from(context).inflate(R.layout.section_item_mid_ad1, null)
    //处理统一行间距
    if (!content.rowGap) {
        view.setPadding(0, view.paddingTop, 0, view.paddingBottom)
    }
    // This reads the padding after the step above, so when both flags are false all four sides end
    // up 0.
    if (!content.colGap) {
        view.setPadding(view.paddingLeft, 0, view.paddingRight, 0)
    }
    val pageView = view.findViewById<VelveVoADViewPager>(R.id.pageView)
    // A ratio of 0 leaves whatever ratio the layout already sets.
    if (content.ratio != 0f) {
        val layoutParams = pageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "1:" + content.ratio
    }
    // Both lists grow in step, one URL and one placeholder per ImgBean, so they always have the
    // same length and order as content.imgList.
    val imgList = ArrayList<String>()
    val imgListNum = ArrayList<Int>()
    content.imgList.forEach {
        imgList.add(it.url)
        imgListNum.add(R.drawable.layer_img_placeholder)
    }
    pageView.initData(PUBLIC_IMAGE_LOADER, imgList, imgListNum, object : VelveVoADViewPagerClickListener {
        override fun onClick(position: Int) {
            // The position is used directly as an index into content.imgList, which holds only
            // while the pager reports positions in the order of the lists passed to initData.
            startActivityForEventType(context, content.imgList[position], type = "3")
        }

    })

    return view
}
