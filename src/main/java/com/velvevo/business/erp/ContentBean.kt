/*
 * Carries one content block's settings as a data class. These are title texts, colors, background,
 * gap and autoplay flags, and lists of images, brands, ad products, products and hot tags, with
 * generated equality, hashing and copy over all fields.
 */
package com.velvevo.business.erp

/**
 * Defaulted fields sit before required ones, so skipping them needs named arguments; productList
 * gets a fresh list per instance, but copy shares it.
 */
data class ContentBean(
    val subTitle: String,
    val arrow: String,
    val templateName: String,
    val radiusDot: Boolean,
    val trigger: String,
    val carousel: Int,
    val title: String,
    val autoplay: Boolean,
    val autoplaySpeed: Int,
    val imgList: List<ImgBean>,
    val brandList: List<BrandsBean>,
    val adProductList: List<AdProductBean>,
    val nums: String,
    val bgImage: String,
    val bgColor: String,
    val textColor: String,
    val rows: String,
    val brandName: String,
    val shareSize: Boolean,
    val brandDistributionStatus: String = "",
    val brandDistributionStatusName: String = "",
    val distributionFlag: String = "",
    val brandDescription: String = "",
    val approveOption: String = "",
    val brandId: String = "",
    val textFontColor: String = "",
    val titleFontColor: String = "",
    val titleClickFontColor: String = "",
    val subTitleFontColor: String = "",
    val ratio: Float = 0f,
    val productList: MutableList<ProductBean> = java.util.ArrayList(),
    val hotTags: List<String>,
    val colGap: Boolean,
    val imgGap: Boolean,
    val rowGap: Boolean,
    val backgroundImgFlag: Boolean,
    val backgroundImg: String
)
