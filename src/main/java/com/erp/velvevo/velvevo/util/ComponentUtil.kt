/*
 * Turns a list of floor materials into Android views stacked in a LinearLayout, one view per
 * material, picked by the material's templateId string. parseComponent is the entry point: it
 * walks the list in order, checks each template's image-count precondition and either adds the
 * view returned by a builder or lets the builder add itself. Most builders inflate a layout with
 * no parent, fill it from the ContentBean, and wire clicks to startActivityForEventType,
 * setProductEvent or capsule. The header and footer helpers build the extra cells used by the
 * recommend floors. HeadLayout writes the file-level mAdapter each time a header is built.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvevo.application.base.view.VelveVoADViewPager
import com.velvevo.application.base.view.VelveVoADViewPagerClickListener
import com.velvevo.business.erp.ContentBean
import com.velvevo.business.erp.ImgBean
import com.velvevo.business.erp.MaterialBean
import com.velvevo.pub.util.LogUtil_e
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.dip2px
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.erp.aq.yxx.R

const val BUNDLE_EVENT_BURYING_POING = "setBuryingPoint"
/**
 * Prefix of the tag that purchaseComponent sets on its floor view; the floor's position is
 * appended to it, so the material at index 3 is tagged "floor3".
 */
const val VIEW_TAG_FLOOR = "floor"

/**
 * 楼层组件初始化
 * flag 是否保留楼层数据，用于刷新后预加载一条数据
 *
 */
fun parseComponent(
    materialsList: List<MaterialBean>?,
    container: LinearLayout,
    flag: Boolean = false,
    isShowFloorName: Boolean = true,
    floorTextColor: String = "",
    pageId: String = ""
) {
    // A null or empty list adds nothing and leaves the container untouched.
    if (!materialsList.isNullOrEmpty()) {
        try {
            // Counts every material visited, including ones that match no branch or fail their
            // image check, so it always equals the material's index in materialsList; purchase,
            // hot-product, floor-product and good-store floors receive it.
            var i = 0
            // The first branch whose templateId and size check both pass wins. Ids are compared as
            // strings, and the size checks guard the fixed indices each builder reads, so a floor
            // with too few images is skipped silently rather than built.
            for (it in materialsList) {
                /** 根据模板的templateId判断模数据板类型*/
                if ("1" == it.templateId && it.content.imgList.isNotEmpty()) {//1.广告
                    // Non-empty imgList is required because the ad pager needs at least one page
                    // and its click handler indexes into imgList.
                    container.addView(adComponent(container.context, it))
                } else if ("23" == it.templateId && it.content.imgList.isNotEmpty()) {

                    // buttonComponent itself copes with an empty imgList, but this branch only
                    // reaches it when the list is non-empty.
                    container.addView(buttonComponent(container.context, it.content))
                } else if ("3" == it.templateId) {//3.供应商
                    // No image-count check: the supplier floor only shows bgImage and reads
                    // nothing from imgList.
                    container.addView(
                        supplierComponent(
                            container.context,
                            it.content.bgImage
                        )
                    )
                } else if ("4" == it.templateId && it.content.imgList.isNotEmpty()) {//4.胶囊
                    container.addView(capsuleComponent(container.context, it.content))
                } else if ("5" == it.templateId) {//5.大家采
                    // Same 8dp side and 12dp top margins as the 10001–10003 floors;
                    // purchaseComponent adds its own view with these params instead of returning
                    // it.
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(dip2px(8f), dip2px(12f), dip2px(8f), 0)
                    // Returns nothing; the floor view is added to container inside
                    // purchaseComponent, tagged with i.
                    purchaseComponent(container.context, i, container, it, params)
                } else if ("6" == it.templateId && it.content.imgList.isNotEmpty()) {//6.主题
                    container.addView(themeComponent(container.context, it.content))
                } else if ("8" == it.templateId && it.content.imgList.isNotEmpty()) {//8.品牌
                    container.addView(
                        brandComponent(
                            container.context,
                            it.content,
                            pageId
                        )
                    )
                } else if ("9" == it.templateId && it.content.imgList.isNotEmpty()) {//9.单行多列推荐
                    container.addView(recommendComponent(container.context, it.content))
                } else if ("10" == it.templateId && it.content.imgList.isNotEmpty()) {//10.优选精推
                    container.addView(selectionComponent(container.context, it.content))
                } else if ("12" == it.templateId && it.content.imgList.isNotEmpty()) {//12.优惠广告
                    container.addView(titleAdComponent(container.context, it.content))
                } else if ("22" == it.templateId && it.content.imgList.isNotEmpty()) {//22.销售榜单
                    container.addView(saleRecommendComponent(container.context, it.content))
                } else if ("29" == it.templateId && it.content.imgList.size >= 4) {//29.四图组合
                    container.addView(fourImageComponent(container.context, it.content))
                } else if ("30" == it.templateId && it.content.imgList.size >= 3) {//30.优选精推无标题
                    container.addView(
                        selectionNoTitleComponent(
                            container.context,
                            it.content
                        )
                    )
                } else if ("31" == it.templateId && it.content.imgList.size >= 3) {//31.优选精推无标题
                    container.addView(
                        themeNoTitleComponent(container.context, it.content)
                    )
                } else if ("40001" == it.templateId && it.content.imgList.isNotEmpty()) {//40001.品牌章控专区
                    // The brand zone sets its own MATCH_PARENT layout params, which addView
                    // without params keeps.
                    container.addView(
                        BrandControlComponent(container.context, it.content)
                    )
                } else if ("32" == it.templateId && it.content.imgList.size >= 4) {//32.四图组合（无标题）
                    // Reads imgList[0] to imgList[3], so fewer than four images skips the floor.
                    container.addView(fourImageNoTitleComponent(container.context, it.content))
                } else if ("10001" == it.templateId) {//10001.品牌主推商品
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Margins are in dp converted to pixels: 8dp left and right, 12dp top, nothing
                    // below.
                    params.setMargins(dip2px(8f), dip2px(12f), dip2px(8f), 0)
                    container.addView(mainlyProductComponent(container.context, it, pageId), params)
                } else if ("10002" == it.templateId) {//10002.热卖+新品
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(dip2px(8f), dip2px(12f), dip2px(8f), 0)
                    // Like purchaseComponent, this call is given the container and params, and its
                    // result is not added here.
                    hotProductComponent(container.context, i, container, it, params, pageId)
                } else if ("10003" == it.templateId) {//10003.精选商品
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(dip2px(8f), dip2px(12f), dip2px(8f), 0)
                    container.addView(selectProductComponent(container.context, it, pageId), params)
                } else if ("10004" == it.templateId) {//10004.楼层商品
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The 10004, 30001 and 40000 floors use no top margin, unlike the 12dp of the
                    // other product floors.
                    params.setMargins(dip2px(8f), 0, dip2px(8f), 0)
                    // This inner catch swallows any failure while building one floor-product view,
                    // so only that floor is lost and the loop goes on; a failure elsewhere reaches
                    // the outer catch and ends the loop.
                    try {
                        container.addView(
                            floorProductComponent(
                                container.context,
                                it,
                                it.name,
                                i,
                                isShowFloorName,
                                floorTextColor,
                                pageId
                            ), params
                        )
                    } catch (e: Exception) {
                    }
                } else if ("30001" == it.templateId) {//30001.优品逛逛好店
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(dip2px(8f), 0, dip2px(8f), 0)
                    container.addView(
                        glanceNiceStoreComponent(
                            container.context,
                            it,
                            it.name,
                            i,
                            isShowFloorName,
                            floorTextColor,
                            pageId
                        ), params
                    )
                } else if ("40000" == it.templateId) {//40000.品牌章控专区信息
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(dip2px(8f), 0, dip2px(8f), 0)
                    container.addView(controlBrandInfoComponent(container.context, it), params)
                }
                // Incremented after every material, matched or not, keeping i equal to the list
                // index.
                i++
            }
        } catch (e: Exception) {
            // Any uncaught failure ends the loop here. Views already added stay in the container;
            // later materials are not built.
            LogUtil_e(e)
            if (flag) {
                // Only when flag is set is "materials.txt" deleted after a failure.
                deleteFile("materials.txt")
            }
        }
    }
}

/** 1.广告组件*/
fun adComponent(context: Context, materialBean: MaterialBean): View {
    // Inflated with a null parent, so the root's layout_* attributes from XML are ignored and the
    // caller's addView supplies default params.
    val inflate = LayoutInflater.from(context).inflate(R.layout.section_item_ad1, null)
    val view = inflate.findViewById<VelveVoADViewPager>(R.id.pageView)
    val status = inflate.findViewById<ImageView>(R.id.brand_status_iv)
    val content = materialBean.content
    // A ratio of 0 keeps the layout's own sizing. Otherwise the pager gets "1:ratio" as
    // width:height; for example ratio 0.5 gives "1:0.5", a height half the width where the
    // constraints let the ratio apply.
    if (content.ratio != 0f) {
        // The cast assumes the pager sits directly inside a ConstraintLayout in section_item_ad1.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "1:${content.ratio}"
    }
    // Any non-empty status shows the badge and adds padding. "0" hides the badge again but keeps
    // the padding. A value outside the listed ones leaves the badge visible with whatever image
    // the layout gives it.
    if (!materialBean.brandDistributionStatus.isNullOrEmpty()) {
        status.visibility = View.VISIBLE
        // Padding is in raw pixels (30px sides and bottom), not dp.
        inflate.setPadding(30, 0, 30, 30)
        if ("0" == materialBean.brandDistributionStatus) {
            status.visibility = View.GONE

        } else if ("1" == materialBean.brandDistributionStatus) {
            status.setImageResource(R.mipmap.brand_distribution_checking)
        } else if ("3" == materialBean.brandDistributionStatus) {
            status.setImageResource(R.mipmap.brand_distribution_check_return)
        } else if ("6" == materialBean.brandDistributionStatus) {

            status.setImageResource(R.mipmap.brand_distribution_check_ok)
        } else if ("7" == materialBean.brandDistributionStatus) {
            status.setImageResource(R.mipmap.brand_distribution_on_sale)
        } else if ("8" == materialBean.brandDistributionStatus) {

            status.setImageResource(R.mipmap.brand_distribution_check_over)
        }
    }
    // Two parallel lists of equal length: one URL and one shared placeholder per image. The !!
    // makes a null entry throw, which parseComponent's outer catch turns into the end of the whole
    // floor loop.
    val imgList = ArrayList<String>()
    val resList = ArrayList<Int>()
    content.imgList.run {
        for (it in this) {
            imgList.add(it!!.url)
            resList.add(R.drawable.layer_img_placeholder)
        }
    }
    view.initData(
        PUBLIC_IMAGE_LOADER,
        imgList,
        resList,
        object : VelveVoADViewPagerClickListener {
            // The pager's index selects the entry from content.imgList directly, relying on
            // imgList having the same order and size as the URL list built above.
            override fun onClick(index: Int) {
                startActivityForEventType(
                    context,
                    content.imgList[index],
                    null,
                    "2"
                )
            }
        },
        autoTime = content.autoplaySpeed
    )

    return inflate
}

/** 2.按钮组件*/
fun buttonComponent(context: Context, content: ContentBean): View {
    // The background image always loads from bgImage, whatever the list contents.
    val inflate = LayoutInflater.from(context).inflate(R.layout.section_item_button, null)
    val ivButton = inflate.findViewById<ImageView>(R.id.iv_button)
    val tvButton = inflate.findViewById<TextView>(R.id.tv_button)
    /** 加载按钮背景图*/
    PUBLIC_IMAGE_LOADER.display(ivButton, content.bgImage)
    /** 是否显示按钮文字*/
    if (content.styleBean != null) {
        // Only when styleBean exists is visibility set; nameIsShow must equal FLOOR_NAME_SHOW
        // exactly, anything else hides the text.
        tvButton.visibility =
            if (Constants.FLOOR_NAME_SHOW == content.styleBean.nameIsShow) View.VISIBLE else View.GONE
        tvButton.text = content.styleBean.nameText
    }
    inflate.setOnClickListener {
        /** 点击事件*/
        val color = if (content.imgList.isNullOrEmpty()) {
            ImgBean().apply {
                skipType = "8,13"
            }
        } else {
            content.imgList[0]
        }
        startActivityForEventType(context, color, null, Constants.SKIP_TYPE_2)
    }
    return inflate
}

/** 3.供应商组件*/
fun supplierComponent(context: Context, url: String): View {
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.section_item_supplier, null)
    val ivSup = inflate.findViewById<ImageView>(R.id.iv_img)
    // The URL goes to the loader as given; this floor has no click handler.
    PUBLIC_IMAGE_LOADER.display(ivSup, url)
    return inflate
}

/** 4.胶囊*/
fun capsuleComponent(context: Context, content: ContentBean): View {
    val inflate = LayoutInflater.from(context).inflate(R.layout.section_item_capsule, null)
    val capsule = inflate.findViewById<ImageView>(R.id.iv_img)
    // parseComponent guarantees imgList is non-empty, so index 0 exists; a null entry passes a
    // null URL to the loader.
    PUBLIC_IMAGE_LOADER.display(capsule, content.imgList[0]?.url)
    // The entry is read again at click time and routed through capsule, which does nothing for
    // null.
    inflate.setOnClickListener {
        content.imgList[0]?.run {
            capsule(this, context)
        }
    }
    return inflate
}

/** 5.大家采*/
fun purchaseComponent(
    context: Context,
    index: Int,
    container: LinearLayout,
    materialBean: MaterialBean,
    params: LinearLayout.LayoutParams
) {
    val inflate = LayoutInflater.from(context).inflate(R.layout.section_item_purchase, null)
    val rvChose = inflate.findViewById<RecyclerView>(R.id.rv_purchase)
    val moreLl = inflate.findViewById<LinearLayout>(R.id.more_btn)
    // Clicks prefer the item's own first nested image and route it through capsule; only when that
    // nested list is empty or starts with null does the item itself go to setProductEvent.
    val adapter = PurchaseAdapter(context,
        materialBean.content.imgList.toTypedArray(),
        -1,
        -1,
        materialBean.content.styleBean,
        object : PurchaseAdapter.OnBackListener {
            override fun onItemClick(adapter: PurchaseAdapter, v: View, position: Int) {
                val imgBean = adapter.data[position]
                imgBean?.run {
                    if (!imgList.isNullOrEmpty() && imgList[0] != null) {
                        capsule(imgList[0], context)
                    } else {
                        setProductEvent(this, context, null)
                    }
                }
            }
        })
    // The adapter receives a View visibility constant rather than a Boolean.
    adapter.isShowFloorName =
        if (Constants.FLOOR_NAME_SHOW == materialBean.isShowFloorName) View.VISIBLE else View.GONE
    adapter.brandName = materialBean.floorName
    adapter.floorTextColor = materialBean.floorTextColor
    (rvChose.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    rvChose.adapter = adapter
    // The more button does nothing when styleBean is null; otherwise it navigates by brandName
    // with SKIP_TYPE_25.
    moreLl.setOnClickListener {
        //点击事件
        if (materialBean.content.styleBean != null) {
            startActivityForEventType(
                context,
                null,
                materialBean.content.styleBean.brandName,
                Constants.SKIP_TYPE_25
            )
        }
    }
    // The tag lets other code find this floor by position via findViewWithTag.
    inflate.tag = "${VIEW_TAG_FLOOR}${index}"
    container.addView(inflate, params)
}


/** 6.主题*/
fun themeComponent(context: Context, content: ContentBean): View {
    val inflate = LayoutInflater.from(context).inflate(R.layout.section_item_theme, null)
    val tvsImg = inflate.findViewById<RecyclerView>(R.id.v_icon_choice)
    // Icons are 56dp square; the same dp value is used in the margin maths below, so both must
    // change together.
    val adapter = ImageAdapter(
        context,
        content.imgList
            .toTypedArray(),
        DisplayUtil.dip2px(56f), DisplayUtil.dip2px(56f),
        object : ImageAdapter.OnBackListener {
            override fun onItemClick(adapter: ImageAdapter, v: View, position: Int) {
                val imgBean = adapter.data[position]
                imgBean?.run {
                    if (!imgList.isNullOrEmpty() && imgList[0] != null) { // -> 组件胶囊
                        capsule(imgList[0], context)
                    } else {
                        setProductEvent(this, context, null)
                    }
                }
            }
        })
    // A second listener that only records burying-point data for items that carry an id;
    // navigation is left to the OnBackListener above.
    adapter.setOnItemClickListener { adapter, v, position ->
        val imgBean = adapter.data[position]
        if (!imgBean.getBuryingPointId().isNullOrEmpty()) {
            ResourceBuriedUtil(context).setBuriedData(imgBean)
        }
    }
    // The inner image is shown only when the floor name is on, but floorTextBg is loaded into it
    // either way.
    inflate.findViewById<View>(R.id.view_theme_inner).visibility =
        if (Constants.FLOOR_NAME_SHOW == content.isShowFloorName) View.VISIBLE else View.GONE
    Glide.with(context).load(content.floorTextBg)
        .into(inflate.findViewById<View>(R.id.view_theme_inner) as ImageView)
    if (Constants.FLOOR_NAME_SHOW == content.isShowFloorName) {
        inflate.findViewById<TextView>(R.id.tv_theme_title).text = content.styleBean?.nameText
        // Loads floorTextBg a second time, as the title's background drawable; the title view is
        // looked up again inside the callback, when the image arrives.
        Glide.with(context)
            .load(content.floorTextBg)
            .into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?,
                ) {
                    inflate.findViewById<TextView>(R.id.tv_theme_title).background = resource
                }
            })
        // floorTextColor must be a colour string toColorInt accepts; an invalid one throws and
        // ends the floor loop in parseComponent.
        if (content.floorTextColor != null) {
            inflate.findViewById<TextView>(R.id.tv_theme_title)
                .setTextColor(content.floorTextColor.toColorInt())
        }
    }
    val margin: Int
    // More than five icons: the first five go in the list, the sixth becomes a footer, and any
    // further ones are not shown. Margin splits the space left by five icons; at 1080px width and
    // density 3, 56dp is 168px, so (1080 - 840) / 5 = 48px.
    if (content.imgList.size > 5) {
        adapter.setDiffNewData(
            ArrayList(
                content.imgList.subList(
                    0,
                    5
                )
            )
        )
        adapter.addFooterView(inflateRecItemFooterView(context, content.imgList[5]))
        margin = (DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(56f) * 5) / 5
        //设置间距
        DeviceUtil.setViewMarginEndWithParentView(
            inflate.findViewById(R.id.v_icon_choice),
            margin
        )
    } else {
        // Five or fewer: all icons are shown, any footer is removed, and the spare width is split
        // by the count. parseComponent guarantees at least one image, so the division is never by
        // zero; three icons at 1080px and density 3 give (1080 - 504) / 3 = 192px.
        adapter.setDiffNewData(ArrayList(content.imgList))
        if (adapter.hasFooterLayout()) {
            adapter.removeAllFooterView()
        }
        margin = (DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(56f) * content.imgList.size) /
                content.imgList.size
        //设置间距
        DeviceUtil.setViewMarginEndWithParentView(
            inflate.findViewById(R.id.v_icon_choice),
            margin
        )
    }
    tvsImg.adapter = adapter
    return inflate
}

/** 8.品牌*/
fun brandComponent(context: Context, content: ContentBean, pageId: String): View {
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.section_item_resourcerecommend, null)
    val rvrecommend = inflate.findViewById<RecyclerView>(R.id.rv_recommend)
    val tvMore = inflate.findViewById<View>(R.id.tv_more)
    val ivBrand = inflate.findViewById<ConstraintLayout>(R.id.iv_brand)
    // On click, an item with non-empty id, name and bgImage first posts the brand storage request
    // via storageOrigin; every non-null item then navigates with its brandName and SKIP_TYPE_11.
    val adapter = RecommendAdapter(context, content.imgList.toTypedArray(),
        content.floorTextColor,
        object : RecommendAdapter.OnBackListener {
            override fun onItemClick(adapter: RecommendAdapter, v: View?, position: Int) {
                val imgBean = adapter.getItem(position)
                if (imgBean != null) {
                    if (!imgBean.id.isNullOrEmpty() && !imgBean.name.isNullOrEmpty()) {
                        //品牌分仓埋点需求相关
                        if (!imgBean.id.isNullOrEmpty() && !imgBean.bgImage.isNullOrEmpty()) {
                            storageOrigin(pageId, imgBean.brandName)
                        }
                    }
                    startActivityForEventType(
                        context,
                        imgBean,
                        imgBean.brandName,
                        Constants.SKIP_TYPE_11
                    )
                }
            }
        })
    // Visibility constant again, not a Boolean; brandName comes from styleBean and is null when
    // styleBean is null.
    adapter.isShowFloorName =
        if (Constants.FLOOR_NAME_SHOW == content.isShowFloorName) View.VISIBLE else View.GONE
    adapter.brandName = content.styleBean?.brandName //"品牌名称"

    Constants.loadDrawableImage(ivBrand, content.floorTextBg, R.drawable.layer_product)
    if (!content.styleBean?.nameText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_title).text = content.styleBean?.nameText
    }
    // Color.parseColor throws for a colour string it cannot parse, which ends the floor loop in
    // parseComponent.
    inflate.findViewById<TextView>(R.id.tv_title)
        .setTextColor(Color.parseColor(content.floorTextColor))
    Constants.loadDrawableImage(
        inflate.findViewById(R.id.iv_brand),
        content.floorTextBg,
        R.drawable.layer_product
    )
    // Two spacings: margin suits four 90dp items, marginRight five 100dp items. At 1080px and
    // density 2, 90dp is 180px, giving (1080 - 720) / 4 = 90px, and 100dp is 200px, giving (1080 -
    // 1000) / 5 = 16px.
    val margin = (DisplayUtil.getScreenWidth() -
            DisplayUtil.dip2px(90f) * 4) / 4
    val marginRight = (DisplayUtil.getScreenWidth() -
            DisplayUtil.dip2px(100f) * 5) / 5
    // More than four items: the list shows the first four and the fifth becomes a header cell;
    // sixth and later entries are not shown. Exactly five uses marginRight, six or more use
    // margin.
    if (content.imgList.size > 4) {
        adapter.setDiffNewData(content.imgList.subList(0, 4))
        //设置间距
        if (content.imgList.size == 5) {
            DeviceUtil.setViewMarginEndWithParentView(
                rvrecommend,
                marginRight
            )
        } else {
            DeviceUtil.setViewMarginEndWithParentView(
                rvrecommend,
                margin
            )
        }
        // When a header layout already exists, headers are kept visible even while the list is
        // empty.
        if (adapter.headerLayout != null) {
            adapter.setHeaderAndEmpty(true)
        }
        // The fifth entry must be non-null here or the !! throws.
        adapter.addHeaderView(inflateRecBrandHeaderView(context, content.imgList[4]!!, true))
        tvMore.visibility = View.VISIBLE
    } else {
        // Four or fewer: all items are listed and the spacing is split by the count (at least one,
        // per parseComponent); for three items at 1080px and density 2, (1080 - 540) / 3 = 180px.
        adapter.setDiffNewData(ArrayList(content.imgList))
        val marginLeft = (DisplayUtil.getScreenWidth() -
                DisplayUtil.dip2px(90f) * content.imgList.size) / (content.imgList.size)
        //设置间距
        DeviceUtil.setViewMarginEndWithParentView(
            rvrecommend,
            marginLeft
        )
        tvMore.visibility = View.GONE
        if (adapter.hasHeaderLayout()) {
            adapter.removeAllHeaderView()
        }
    }
    rvrecommend.adapter = adapter
    // The more link navigates with SKIP_TYPE_12 only when the adapter holds data.
    inflate.findViewById<View>(R.id.tv_more).setOnClickListener {
        if (!adapter.data.isNullOrEmpty()) {
            startActivityForEventType(
                context,
                null,
                content.styleBean?.brandName,
                Constants.SKIP_TYPE_12
            )
        }
    }
    return inflate
}

/** 9.单行多列推荐*/
fun recommendComponent(context: Context, content: ContentBean): View {
    val inflate = LayoutInflater.from(context)
        .inflate(R.layout.section_item_resourcerecommend, null)
    val rvRecommend = inflate.findViewById<RecyclerView>(R.id.rv_recommend)
    val ivBrand = inflate.findViewById<ImageView>(R.id.iv_brand)
    val tvMore = inflate.findViewById<TextView>(R.id.tv_more)
    val adapter = RecommendAdapter(context, content.imgList.toTypedArray(),
        content.floorTextColor,
        object : RecommendAdapter.OnBackListener {
            override fun onItemClick(adapter: RecommendAdapter, v: View?, position: Int) {
                val imgBean = adapter.getItem(position)
                if (imgBean != null) {
                    if (!imgBean.id.isNullOrEmpty() && !imgBean.name.isNullOrEmpty()) {
                        //品牌分仓埋点需求相关
                        if (!imgBean.id.isNullOrEmpty() && !imgBean.bgImage.isNullOrEmpty()) {
                        }
                    }
                    // Every non-null item navigates with its brandName and SKIP_TYPE_11; this
                    // floor sends no storage request, unlike the brand floor.
                    startActivityForEventType(
                        context,
                        imgBean,
                        imgBean.brandName,
                        Constants.SKIP_TYPE_11
                    )
                }
            }
        })
    adapter.brandName = content.styleBean?.brandName //"品牌名称"
    adapter.isShowFloorName =
        if (Constants.FLOOR_NAME_SHOW == content.isShowFloorName) View.VISIBLE else View.GONE
    // The brand image and the title are set only when their source strings are non-empty,
    // otherwise the layout defaults stay.
    if (!content.floorTextBg.isNullOrEmpty()) {
        PUBLIC_IMAGE_LOADER.display(
            ivBrand,
            content.floorTextBg,
            R.drawable.layer_product
        )
    }
    if (!content.floorText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_title).text = content.floorText
    }
    // An unparseable floorTextColor throws here and ends the floor loop in parseComponent.
    inflate.findViewById<TextView>(R.id.tv_title)
        .setTextColor(content.floorTextColor.toColorInt())


    // Same split as the brand floor: the first four are listed and the fifth is a header, but the
    // margin always divides by four here, with no special case for exactly five.
    if (content.imgList.size > 4) {
        adapter.setDiffNewData(ArrayList(content.imgList.subList(0, 4)))


        DeviceUtil.setViewMarginEndWithParentView(
            rvRecommend,
            (DisplayUtil.getScreenWidth()
                    - DisplayUtil.dip2px(90f) * 4)
                    / 4
        )
        adapter.addHeaderView(
            inflateRecBrandHeaderView(
                context,
                content.imgList[4]!!,
                true
            )
        )
        tvMore.visibility = View.VISIBLE
    } else {
        // Four or fewer: every item is listed, spacing is divided by the count, and any existing
        // header is dropped.
        adapter.setDiffNewData(ArrayList(content.imgList))

        DeviceUtil.setViewMarginEndWithParentView(
            rvRecommend, (DisplayUtil.getScreenWidth()
                    - DisplayUtil.dip2px(90f) * content.imgList.size
                    ) / content.imgList.size
        )
        tvMore.visibility = View.GONE
        if (adapter.hasHeaderLayout()) {
            adapter.removeAllHeaderView()
        }
    }
    rvRecommend.adapter = adapter
    inflate.findViewById<TextView>(R.id.tv_more)
        .setOnClickListener {
            if (!adapter.data.isNullOrEmpty()) {
                startActivityForEventType(
                    context, null,
                    content.styleBean?.brandName,
                    Constants.SKIP_TYPE_12
                )
            }
        }
    return inflate
}

/** 10.优选精推*/
fun selectionComponent(context: Context, content: ContentBean): View {
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.section_item_choiceadrecommend, null)
    val rvrecommend = inflate.findViewById<RecyclerView>(R.id.rv_whole)
    val ivBrand = inflate.findViewById<ImageView>(R.id.iv_brand)
    val tvMore = inflate.findViewById<TextView>(R.id.tv_more)
    val ivLH = inflate.findViewById<ImageView>(R.id.iv_left_head)
    if (!content.floorTextBg.isNullOrEmpty()) {
        PUBLIC_IMAGE_LOADER.display(
            ivBrand,
            content.floorTextBg,
            R.drawable.layer_product
        )
    }
    if (!content.floorText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_title).text = content.floorText
    }
    // The title is always white; floorTextColor is only handed to the adapter.
    inflate.findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
    val imgBeanArrayList = ArrayList<ImgBean>()
    content.imgList.run {
        for (i in indices) {
            // Keeps only entries with a non-empty skipTitle; a null entry or a null skipTitle is
            // left out.
            if (!get(i)?.skipTitle.isNullOrEmpty()) {
                imgBeanArrayList.add(get(i)!!)
            }
        }
    }
    // With no entry having a skipTitle, no adapter is set and the list stays empty.
    if (imgBeanArrayList.size > 0) {
        val choiceAdapter = SelectionAdvertisingProductAdapter(
            context,
            imgBeanArrayList.toTypedArray(),
            object : SelectionAdvertisingAdapter.OnBackListener {
                override fun onItemClick(adapter: SelectionAdvertisingAdapter, v: View?, position: Int) {
                    val imgBean = adapter.getItem(position)
                    if (imgBean != null) {
                        if (imgBean.getBuryingPointId().isNotEmpty()) {
                            ResourceBuriedUtil(context).setBuriedData(imgBean)
                        }
                        setProductEvent(
                            imgBean,
                            context, null
                        )
                    }
                }
            })
        choiceAdapter.isShowFloorName =
            if (Constants.FLOOR_NAME_SHOW == content.isShowFloorName) View.VISIBLE else View.GONE
        choiceAdapter.brandName = content.floorText
        choiceAdapter.floorTextColor = content.floorTextColor
        rvrecommend.adapter = choiceAdapter

        // Spacing divides the leftover width into size + 1 gaps around 148dp cards; two cards at
        // 1080px and density 3 give (1080 - 888) / 3 = 64px.
        DeviceUtil.setViewMarginWithParentView(
            rvrecommend,
            (DisplayUtil.getScreenWidth() -
                    DisplayUtil.dip2px(148f) * imgBeanArrayList.size) / (imgBeanArrayList.size + 1)
        )
    }
    // The more link appears only with four or more filtered entries, and its click calls
    // setProductEvent with no item.
    if (imgBeanArrayList.size > 3) {
        tvMore.visibility = View.VISIBLE
    } else {
        tvMore.visibility = View.GONE
    }
    tvMore.setOnClickListener { setProductEvent(null, context, null) }
    return inflate
}

/** 12.优惠广告*/
fun titleAdComponent(context: Context, content: ContentBean): View {
    val inflate = LayoutInflater.from(context).inflate(R.layout.section_item_titlead, null)
    val ivBrandRight = inflate.findViewById<ImageView>(R.id.iv_brand)
    val tvMore = inflate.findViewById<TextView>(R.id.tv_more)
    if (!content.floorTextBg.isNullOrEmpty()) {
        PUBLIC_IMAGE_LOADER.display(
            inflate.findViewById(R.id.iv_left),
            content.floorTextBg,
            R.drawable.layer_product
        )
    }
    // The title gets styleBean.nameText, but only when floorText is non-empty.
    if (!content.floorText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_title).text = content.styleBean?.nameText
    }

    inflate.findViewById<TextView>(R.id.tv_title)
        .setTextColor(Color.parseColor(content.floorTextColor))
    if (!content.styleBean?.nameBg.isNullOrEmpty()) {
        PUBLIC_IMAGE_LOADER.display(
            ivBrandRight,
            content.styleBean?.nameBg,
            R.drawable.layer_product
        )
    }
    if (!content.styleBean?.nameText.isNullOrEmpty()) {
        tvMore.text = content.styleBean?.nameText
    }
    if (!content.styleBean?.otherText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_dis).text = content.styleBean?.otherText
    }
    // Two click targets use the first image differently: tv_more calls setProductEvent, ll_more
    // calls startActivityForEventType with an empty brand and SKIP_TYPE_2. A null first entry
    // makes both do nothing.
    tvMore.setOnClickListener {
        content.imgList[0]?.let {
                imgBean ->
                    setProductEvent(imgBean, context, null)
        }
    }
    inflate.findViewById<View>(R.id.ll_more).setOnClickListener {
        content.imgList[0]?.let { startActivityForEventType(context, it, "", Constants.SKIP_TYPE_2) }
    }
    return inflate
}

/** 22.销售榜单*/
fun saleRecommendComponent(context: Context, content: ContentBean): View {
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.section_item_talkdrecommend, null)
    val rvtalkrecommend =
        inflate.findViewById<RecyclerView>(R.id.rv_talkrecommend)
    val tvCommodity = inflate.findViewById<TextView>(R.id.tv_commodity)
    val ivLeftTittle = inflate.findViewById<ImageView>(R.id.iv_lefttittle)
    val ivRight = inflate.findViewById<ImageView>(R.id.iv_right)
    val tvRankType = inflate.findViewById<TextView>(R.id.tv_ranking_type)
    // The adapter holds its own copy of imgList, so later changes to content.imgList do not reach
    // it.
    val adapter: VelvevoBaseQuickAdapter<ImgBean, *> =
        VelvevoBaseQuickAdapter<ImgBean, BaseViewHolder>(
            R.layout.item_talkrecommend_parent1,
            ArrayList(content.imgList)
        )
    inflate.findViewById<TextView>(R.id.tv_title)
        .setTextColor(content.floorTextColor.toColorInt())
    inflate.findViewById<TextView>(R.id.tv_english)
        .setTextColor(content.floorTextColor.toColorInt())

    // floorTextBg is used as the background of both the commodity label and the right image.
    Constants.loadDrawableImage(tvCommodity, content.floorTextBg, R.drawable.layer_product)
    Constants.loadDrawableImage(ivRight, content.floorTextBg, R.drawable.layer_product)

    if (!content.styleBean?.nameBg.isNullOrEmpty()) {
        PUBLIC_IMAGE_LOADER.display(
            ivLeftTittle,
            content.styleBean?.nameBg,
            R.drawable.layer_product
        )
    }
    inflate.findViewById<TextView>(R.id.tv_title).text = content.styleBean?.nameText
    inflate.findViewById<TextView>(R.id.tv_english).text = content.styleBean?.otherText
    // The ranking-type label shows only when showRankType equals FLOOR_NAME_SHOW; a null styleBean
    // hides it.
    if (content.styleBean?.showRankType == Constants.FLOOR_NAME_SHOW) {
        tvRankType.visibility = View.VISIBLE
    } else {
        tvRankType.visibility = View.GONE
    }
    // Binding attaches the adapter to the RecyclerView; the diff callback set next only affects
    // later diff-based updates.
    adapter.bindToRecyclerView(rvtalkrecommend)
    adapter.setDiffCallback(object : DiffUtil.ItemCallback<ImgBean>() {
        // Items count as the same by id when both ids exist, otherwise by name, so two items
        // without ids but with equal names are treated as one; contents compare with equals.
        override fun areItemsTheSame(oldItem: ImgBean, newItem: ImgBean): Boolean {
            return if (oldItem.id != null && newItem.id != null) {
                oldItem.id == newItem.id
            } else {
                oldItem.name == newItem.name
            }
        }

        override fun areContentsTheSame(oldItem: ImgBean, newItem: ImgBean): Boolean {
            return oldItem == newItem
        }
    })
    // Null rows are ignored; others go to setProductEvent.
    adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
        if (baseQuickAdapter.data[position] != null) {
            setProductEvent(
                baseQuickAdapter.data[position] as ImgBean,
                context, null
            )
        }
    }
    return inflate
}

/** 29.四图组合*/
fun fourImageComponent(context: Context, content: ContentBean): View {
    val inflate = LayoutInflater.from(context).inflate(R.layout.section_item_fourimage, null)
    val ivBrandRight = inflate.findViewById<ImageView>(R.id.iv_brand)
    val ivLL = inflate.findViewById<ImageView>(R.id.iv_ll) // 二级表头背景
    val llParent = inflate.findViewById<LinearLayout>(R.id.ll_parent)
    val llRight = inflate.findViewById<LinearLayout>(R.id.ll_right)
    if (!content.floorTextBg.isNullOrEmpty()) {
        PUBLIC_IMAGE_LOADER.display(
            inflate.findViewById(R.id.iv_left),
            content.floorTextBg,
            R.drawable.layer_product
        )
    }

    if (!content.floorText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_title).text = content.floorText
    }
    inflate.findViewById<TextView>(R.id.tv_title).setTextColor(
        content.floorTextColor.toColorInt()
    )
    inflate.findViewById<TextView>(R.id.tv_english).setTextColor(
        content.floorTextColor.toColorInt()
    )
    if (!content.styleBean?.nameBg.isNullOrEmpty()) {
        PUBLIC_IMAGE_LOADER.display(
            inflate.findViewById(R.id.iv_right),
            content.styleBean?.nameBg,
            R.drawable.layer_product
        )
    }
    // The right arrow always shows the bundled icon_right resource.
    PUBLIC_IMAGE_LOADER.display(
        ivBrandRight,
        R.mipmap.icon_right,
        R.drawable.layer_product
    )
    if (!content.styleBean?.nameText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_more).text = content.styleBean?.nameText
    }

    if (!content.styleBean?.otherText.isNullOrEmpty()) {
        inflate.findViewById<TextView>(R.id.tv_english).text = content.styleBean?.otherText

    }
    // Sets the same title colour again via Color.parseColor, which throws on an unparseable value.
    inflate.findViewById<TextView>(R.id.tv_title)
        .setTextColor(Color.parseColor(content.floorTextColor))

    // 字体背景图，从二级开始需要变换字体颜色
    PUBLIC_IMAGE_LOADER.display(ivLL, content.floorTextBg, R.drawable.layer_product)

    // Needs at least four entries: positions 0 to 3 are read below whatever the size is, so
    // parseComponent skips a floor with fewer.
    if (content.imgList.size == 4) {
        inflate.findViewById<View>(R.id.item_left1_layout)
            .setOnClickListener {
                setProductEvent(
                    content.imgList[1]!!,
                    context, null
                )
            }
        //设置图片
        PUBLIC_IMAGE_LOADER.display(
            inflate.findViewById(R.id.item_left1_layout_iv),
            content.imgList[1]?.bgImage,
            R.drawable.layer_img_placeholder
        )
        //设置标题
        inflate.findViewById<TextView>(R.id.item_left1_layout_tv).text =
            content.imgList[1]?.name
    } else {
        inflate.findViewById<View>(R.id.item_left1_layout)
            .visibility = View.GONE
    }
    //中间竖向
    inflate.findViewById<View>(R.id.item_center_top1_layout)
        .setOnClickListener {
            setProductEvent(
                content.imgList[0]!!,
                context, null
            )
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        inflate.findViewById(R.id.item_center_top1_layout_iv),
        content.imgList[0]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_center_top1_layout_tv).text =
        content.imgList[0]?.name
    //中间横向
    inflate.findViewById<View>(R.id.item_center_top2_layout)
        .setOnClickListener {
            setProductEvent(
                content.imgList[1]!!,
                context, null
            )
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        inflate.findViewById(R.id.item_center_top2_layout_iv),
        content.imgList[1]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_center_top2_layout_tv).text =
        content.imgList[1]?.name
    //第一个大图
    inflate.findViewById<View>(R.id.item_center_bottom1_layout)
        .setOnClickListener {
            setProductEvent(
                content.imgList[2]!!,
                context, null
            )
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        inflate.findViewById(R.id.item_center_bottom1_layout_iv),
        content.imgList[2]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_center_bottom1_layout_tv).text =
        content.imgList[2]!!.name
    //第二个大图
    inflate.findViewById<View>(R.id.item_center_bottom2_layout)
        .setOnClickListener {
            setProductEvent(
                content.imgList[3]!!,
                context, null
            )
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        inflate.findViewById(R.id.item_center_bottom2_layout_iv),
        content.imgList[3]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_center_bottom2_layout_tv).text =
        content.imgList[3]?.name
    // The header areas share one action: llRight, the arrow and the ivLL background all forward to
    // llParent, which opens image 2.
    llParent.setOnClickListener {
        setProductEvent(content.imgList[2]!!, context, null)
    }
    llRight.setOnClickListener {
        llParent.performClick()
    }
    ivBrandRight.setOnClickListener {
        llParent.performClick()
    }
    ivLL.setOnClickListener {
        llParent.performClick()
    }
    return inflate
}

/** 30.优选精推无标题*/
fun selectionNoTitleComponent(context: Context, content: ContentBean): View {
    val imgBeanList = ArrayList<ImgBean>()
    val inflate =
        LayoutInflater.from(context)
            .inflate(R.layout.section_item_choiceadrecommend_no_title, null)
    val rvChoiceTANT = inflate.findViewById<RecyclerView>(R.id.rv_choice_ant_no_title)
    // Copies exactly entries 0 to 2; parseComponent's size ≥ 3 check keeps the indices valid, but
    // a null entry still throws through !!.
    for (i in 0..2) {
        imgBeanList.add(content.imgList[i]!!)
    }
    val choiceAdapter1 = SelectionAdvertisingProductReAdapter(context,
        imgBeanList.toTypedArray(), object : SelectionAdvertisingAdapter.OnBackListener {
            override fun onItemClick(adapter: SelectionAdvertisingAdapter, v: View?, position: Int) {
                val imgBean = adapter.getItem(position)
                if (imgBean != null) {
                    if (imgBean.getBuryingPointId().isNotEmpty()) {
                        ResourceBuriedUtil(context).setBuriedData(imgBean)
                    }
                    setProductEvent(
                        imgBean,
                        context, null
                    )
                }
            }
        })
    choiceAdapter1.isShowFloorName =
        if (Constants.FLOOR_NAME_SHOW == content.isShowFloorName) View.VISIBLE else View.GONE
    choiceAdapter1.brandName = content.floorText
    choiceAdapter1.floorTextColor = content.floorTextColor
    rvChoiceTANT.adapter = choiceAdapter1
    return inflate
}

/** 31.优选精推无标题*/
fun themeNoTitleComponent(context: Context, contentBean: ContentBean): View {
    val inflate =
        LayoutInflater.from(context)
            .inflate(R.layout.section_item_choiceadrecommend_no_title, null)
    val rvChoiceTANT = inflate.findViewById<RecyclerView>(R.id.rv_choice_ant_no_title)
    val imgBeanArrayList = ArrayList<ImgBean>()
    for (i in 0..2) {
        imgBeanArrayList.add(contentBean.imgList[i]!!)
    }
    val imgBean = SelectionAdvertisingProductReAdapter(context,
        imgBeanArrayList.toTypedArray(), object : SelectionAdvertisingAdapter.OnBackListener {
            override fun onItemClick(adapter: SelectionAdvertisingAdapter, v: View?, position: Int) {
                val skuBean = adapter.getItem(position)
                if (skuBean != null) {
                    if (skuBean.getBuryingPointId().isNotEmpty()) {
                        ResourceBuriedUtil(context).setBuriedData(skuBean)
                    }
                    // Items with a non-empty spuName open as products; all others open the brand
                    // page with their brandName and SKIP_TYPE_11.
                    if (!skuBean.spuName.isNullOrEmpty()) {
                        setProductEvent(
                            skuBean,
                            context, null
                        )
                    } else {
                        startActivityForEventType(
                            (context),
                            skuBean,
                            skuBean.brandName,
                            Constants.SKIP_TYPE_11
                        )
                    }
                }
            }
        })
    // imgBean here is the adapter, not an item; it gets the floor-name visibility, floorText and
    // floorTextColor.
    imgBean.isShowFloorName =
        if (Constants.FLOOR_NAME_SHOW == contentBean.isShowFloorName) View.VISIBLE else View.GONE
    imgBean.brandName = contentBean.floorText
    imgBean.floorTextColor = contentBean.floorTextColor
    rvChoiceTANT.adapter = imgBean
    return inflate
}


/** 40001.品牌专区*/
fun BrandControlComponent(context: Context, contentBean: ContentBean): View {
    val inflate = LayoutInflater.from(context)
        .inflate(R.layout.brand_control_component, null)
    val rvBrandControl =
        inflate.findViewById<RecyclerView>(R.id.rv_brand_control)
    inflate.findViewById<TextView>(R.id.tv_title)
        .setTextColor(contentBean.floorTextColor.toColorInt())
    inflate.findViewById<TextView>(R.id.tv_english)
        .setTextColor(contentBean.floorTextColor.toColorInt())
    // A 16dp margin is applied to the grid relative to its parent.
    DeviceUtil.setLayoutMarginWithParentView(rvBrandControl,DisplayUtil.dip2px(16f))
    // Setting params on the root makes parseComponent's addView, which passes none, keep
    // MATCH_PARENT in both directions.
    inflate.layoutParams=LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    // Without styleBean, only the colours and margin are applied and no adapter is set, so the
    // grid is empty.
    if (contentBean.styleBean != null) {
        inflate.findViewById<TextView>(R.id.tv_title).text =
            contentBean.styleBean!!.nameText
        val skuBeanArrayList = ArrayList<ImgBean>()
        // Keeps entries whose get_isAppShow() is exactly "0"; a null entry throws through !!
        // before the check.
        for (i in contentBean.imgList.indices) {
            if (contentBean.imgList[i]!!.get_isAppShow() != null && contentBean.imgList[i]!!.get_isAppShow() == "0") {
                skuBeanArrayList.add(contentBean.imgList[i]!!)
            }
        }
        if (!contentBean.styleBean!!.otherText.isNullOrEmpty()) {
            inflate.findViewById<TextView>(R.id.tv_english).text =
                contentBean.styleBean!!.otherText
        }

        if (!contentBean.styleBean!!.nameBg.isNullOrEmpty()) {
            PUBLIC_IMAGE_LOADER.display(
                inflate.findViewById<ImageView>(R.id.iv_left_head)
                , contentBean.styleBean!!.nameBg
                , R.drawable.layer_product
            )
        }
        // A three-column grid.
        rvBrandControl.layoutManager = GridLayoutManager(context, 3)
        val brandControlAdapter = BrandControlAdapter(
            context,
            skuBeanArrayList.toTypedArray()
        )
        rvBrandControl.adapter = brandControlAdapter
    }
    return inflate
}


/** 32.四图组合（无标题）*/
fun fourImageNoTitleComponent(context: Context, content: ContentBean): View {

    // Slot mapping: 0 centre top, 1 right, 2 left top, 3 left bottom. Each click sends that entry
    // with an empty brand and SKIP_TYPE_2, and a null entry is passed as null.
    val imgList = content.imgList
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.section_item_four_image_no_title, null)
    val llRight = inflate.findViewById<LinearLayout>(R.id.ll_right)
    val llLeft = inflate.findViewById<LinearLayout>(R.id.ll_left)
    val llCenter = inflate.findViewById<LinearLayout>(R.id.ll_center)
    val ivCenterTopIv = inflate.findViewById<ImageView>(R.id.item_center_top_iv)

    //中间偏上-父布局
    inflate.findViewById<View>(R.id.item_center_top_layout)
        .setOnClickListener {
            startActivityForEventType(
                (context),
                imgList[0],
                "",
                Constants.SKIP_TYPE_2
            )
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        ivCenterTopIv,
        imgList[0]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_center_top_tv).text = imgList[0]?.name

    //右边-父布局
    inflate.findViewById<View>(R.id.item_right_layout)
        .setOnClickListener {
            startActivityForEventType(context, imgList[1], "", Constants.SKIP_TYPE_2)
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        inflate.findViewById(R.id.item_right_iv),
        imgList[1]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_right_tv).text = imgList[1]?.name
    //左边上-父布局
    inflate.findViewById<View>(R.id.item_left_top_layout)
        .setOnClickListener {
            startActivityForEventType(
                (context),
                imgList[2],
                "",
                Constants.SKIP_TYPE_2
            )
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        inflate.findViewById(R.id.item_left_top_iv),
        imgList[2]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_left_top_tv).text = imgList[2]?.name

    //左边下-父布局
    inflate.findViewById<View>(R.id.item_left_bottom_layout)
        .setOnClickListener {
            startActivityForEventType(context, imgList[3], "", Constants.SKIP_TYPE_2)
        }
    //设置背景
    PUBLIC_IMAGE_LOADER.display(
        inflate.findViewById(R.id.item_left_bottom_iv),
        imgList[3]?.bgImage,
        R.drawable.layer_img_placeholder
    )
    //设置标题
    inflate.findViewById<TextView>(R.id.item_left_bottom_tv).text = imgList[3]?.nameText

    return inflate
}

/**
 * Shared by the whole file and replaced on every HeadLayout call, so it holds only the most
 * recently built header's adapter; reading it before any header exists throws
 * UninitializedPropertyAccessException.
 */
private lateinit var mAdapter: RecommendHeaderAdapter

/**
 * The footer is 48dp by 100dp. FootLayout is called with isBuried false, so footer clicks record
 * no burying data, and a null imgBean throws in FootLayout's !!.
 */
private fun inflateRecItemFooterView(context: Context, imgBean: ImgBean?): View? {
    val footer = LayoutInflater.from(context).inflate(R.layout.item_rec_footer, null)
    footer.layoutParams = LinearLayout.LayoutParams(
        DisplayUtil.dip2px(48f),
        DisplayUtil.dip2px(100f)
    )
    FootLayout(context, footer, false, imgBean)
    return footer
}

/** 8推荐Header*/
private fun inflateRecBrandHeaderView(
    context: Context,
    imgBean: ImgBean,
    isBuried: Boolean,
): View {
    val headView = LayoutInflater.from(context).inflate(R.layout.item_rec_header, null)
    // HeadLayout sets up the header's inner grid; this root click records burying data whenever an
    // id is present, whatever isBuried says.
    HeadLayout(context, headView, isBuried)
    /** 点击事件*/
    headView.setOnClickListener {
        if (!imgBean.getBuryingPointId().isNullOrEmpty()) {
            ResourceBuriedUtil(context).setBuriedData(imgBean)
        }
        startActivityForEventType(context, imgBean, imgBean.brandName, Constants.SKIP_TYPE_11)
    }
    return headView
}


/**
 * 胶囊点击事件
 */
private fun capsule(imgBean: ImgBean?, mContext: Context) {
    // A null bean does nothing. A skipType equal to one of the five listed constants, for example
    // SKIP_TYPE_14, navigates with the bean's brandName and SKIP_TYPE_25; any other or empty
    // skipType navigates with no brand and SKIP_TYPE_2.
    imgBean?.run {
        if (!skipType.isNullOrEmpty()) {
            if (skipType == Constants.SKIP_TYPE_7
                || skipType == Constants.SKIP_TYPE_2
                || skipType == Constants.SKIP_TYPE_14
                || skipType == Constants.SKIP_TYPE_25
                || skipType == Constants.SKIP_TYPE_27
            ) {
                startActivityForEventType(
                    (mContext),
                    imgBean,
                    imgBean.brandName,
                    Constants.SKIP_TYPE_25
                )
            } else {
                startActivityForEventType(mContext, this, null, Constants.SKIP_TYPE_2)
            }
        } else {
            startActivityForEventType(mContext, this, null, Constants.SKIP_TYPE_2)
        }
    }

}

/** 推荐Header*/
private fun HeadLayout(context: Context, v: View, isBuried: Boolean) {
    val footerListView = v.findViewById<RecyclerView>(R.id.rv_header)
    // A new adapter each call, assigned to the shared mAdapter; no items are set on it here.
    mAdapter = RecommendHeaderAdapter(R.layout.item_rec_grid)
    // Two columns.
    val gridLayoutManager = BaseGridLayoutManager(context, 2)
    footerListView.layoutManager = gridLayoutManager
    footerListView.adapter = mAdapter
    mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            // The cast assumes every item of the adapter is a non-null ImgBean.
            val imgBean = adapter.getItem(position) as ImgBean
            // Burying data is saved only when isBuried is true and the item carries an id;
            // navigation happens either way.
            if (isBuried) {
                if (!imgBean.getBuryingPointId().isNullOrEmpty()) {
                    ResourceBuriedUtil(context).setBuriedData(imgBean)
                }
            }
            startActivityForEventType(context, imgBean, imgBean.brandName, Constants.SKIP_TYPE_11)
        }

    })
    mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<ImgBean>() {
        override fun areItemsTheSame(oldItem: ImgBean, newItem: ImgBean): Boolean {
            // Same identity rule as the sales list: id when both ids exist, otherwise name.
            return if (oldItem.id != null && newItem.id != null) oldItem.id == newItem.id else oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: ImgBean, newItem: ImgBean): Boolean {
            return oldItem == newItem
        }
    })
}

/** 推荐尾巴*/

private fun FootLayout(context: Context, v: View, isBuried: Boolean, imgBean: ImgBean?) {
    val ivFooter = v.findViewById<ImageView>(R.id.iv_footer)
    val llParent = v.findViewById<LinearLayout>(R.id.ll_parent)
    // The !! makes a null imgBean throw before any listener is set.
    Constants.loadImage(ivFooter, imgBean!!.bgImage)
    v.setOnClickListener {
        if (isBuried) {
            if (!imgBean.getBuryingPointId().isNullOrEmpty()) {
                //保存埋点信息
                ResourceBuriedUtil(context)
                    .setBuriedData(imgBean)
            }
        }
        startActivityForEventType(
            (context),
            imgBean,
            imgBean.brandName,
            Constants.SKIP_TYPE_11
        )
    }
    // Returning false leaves the long click unconsumed.
    v.setOnLongClickListener { false }
}

/**
 * 品牌分仓
 */
private fun storageOrigin(
    pageId: String,
    brandName: String?,
) {
    val volleyMap = HashMap<String, String>()
    // Called while the map is still empty; pageId and brandName are put in afterwards.
    TokenUtil.signSortJson(volleyMap)
    volleyMap["pageId"] = pageId
    // A null brandName is sent empty; the caller checks only id, name and bgImage before calling.
    volleyMap["brandName"] = brandName.orEmpty()
    // Posted with TOUCH_INSTANCE as context to ADDRESS_URL plus the brand-send path, tagged
    // REQUEST_TYPE23.
    PublicVolleyRequest.getInstance().postJsonVolley(
        context = TOUCH_INSTANCE,
        volleyTag = REQUEST_TYPE23,
        volleyUrl = ADDRESS_URL + "service/brandSend/supTemplate/app/create",
        url2 = volleyMap,
        listener = object : Response.Listener<String?> {
            override fun onResponse(reponse: String?) {
                // A success code does nothing; any other code shows the server message, and a null
                // response shows the link-failure string.
                if (null != reponse) {
                    if (Constants.CONSTANTS_SUCCESS == GsonUtil.getCode(reponse)) {
                    } else {
                        ShowToast(TOUCH_INSTANCE, GsonUtil.getMsg(reponse))
                    }
                } else {
                    ShowToast(
                        TOUCH_INSTANCE,
                        TOUCH_INSTANCE.getString(R.string.tip_link_fail)
                    )
                }
            }

        }
    )
}
