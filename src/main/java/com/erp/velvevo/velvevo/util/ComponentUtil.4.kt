/*
 * Builds detached item views for page floors from MaterialBean data. glanceNiceStoreComponent
 * inflates a store layout, tags it by index, can show a titled toolbar, and sets a placeholder
 * image. It then passes the placeholder and root view to the callback that loadMaterialProduct
 * runs on success. controlBrandInfoComponent inflates a brand card and uses
 * brandDistributionStatus to set its status icon, button text, background and click handlers.
 * After layout it chooses between two description views and wires a toggle between them. Both
 * views are inflated with a null parent, so the caller must attach them.
 */
package com.erp.velvevo.velvevo.util

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.MaterialBean
import com.velvevo.image.recalculateWidthAndHeight
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPage
import com.erp.velvevo.velvevo.activity.home.brand.ChangeSaleAmountActivity
import com.erp.velvevo.velvevo.activity.home.brand.PaySaleAmountActivity
import com.erp.velvevo.velvevo.activity.home.brand.gotoBrandWebviewActivity
import com.erp.aq.yxx.R

fun glanceNiceStoreComponent(context: Context, materialBean: MaterialBean, name: String, index: Int, isShowName: Boolean, floorTextColor: String, pageId: String): View {
    val view = LayoutInflater.from(context).inflate(R.layout.section_item_ad_detail_glance_store, null)

    // Each floor gets a distinct string tag, for example index 2 gives "floor2", which a container
    // can look up with findViewWithTag.
    val tag = "floor$index"
    view.tag = tag
    if (isShowName) {
        val tvTitle = view.findViewById<TextView>(R.id.item_name)
        tvTitle.text = name
        // An empty colour string keeps the layout's colour. Color.parseColor throws
        // IllegalArgumentException for any other string it cannot parse.
        if (floorTextColor.isNotEmpty()) {
            tvTitle.setTextColor(Color.parseColor(floorTextColor))
        }
        val toolbar = view.findViewById<ConstraintLayout>(R.id.item_toolbar)
        toolbar.visibility = View.VISIBLE
    }
    // The placeholder is set before loadMaterialProduct is called. The success callback receives
    // this same ImageView and the root view.
    val placeView = view.findViewById<ImageView>(R.id.item_placeholder)
    placeView.setImageResource(R.drawable.material_glance_store)
    loadMaterialProduct(materialBean.id, success = glanceNiceStoreCallback(placeView, view, context, pageId))
    return view
}

fun controlBrandInfoComponent(context: Context, materialBean: MaterialBean): View {
    val view = LayoutInflater.from(context).inflate(R.layout.section_item_brand_info, null)
    // Every field below comes from this one content object, so a single status string drives the
    // whole card.
    val subContent = materialBean.content
    val brandBg = view.findViewById<ImageView>(R.id.brand_info_bg)
    val description1 = view.findViewById<TextView>(R.id.brand_description1)
    val description2 = view.findViewById<TextView>(R.id.brand_description)
    val refuseReasonRl = view.findViewById<RelativeLayout>(R.id.refuse_reason_rl)
    val refuseReason = view.findViewById<TextView>(R.id.refuse_reason)
    val brandApply = view.findViewById<TextView>(R.id.brand_apply)
    val descriptionClick = view.findViewById<TextView>(R.id.control_description_click)
    val descriptionClickIv = view.findViewById<ImageView>(R.id.control_description_click_iv)
    val brandIv = view.findViewById<ImageView>(R.id.brand_status_iv)
    val descriptionRl = view.findViewById<RelativeLayout>(R.id.control_description_rl)
    val cardContent = view.findViewById<ConstraintLayout>(R.id.brand_info_add_content)
    val readRule = view.findViewById<TextView>(R.id.read_brand_rule)
    val velveVoImageState = view.findViewById<VelveVoImageState>(R.id.velveVoImageState)
    // Both description views hold the same text. The posted runnable below decides which one is
    // shown.
    description1.text = subContent.brandDescription
    description2.text = subContent.brandDescription
    refuseReason.text = subContent.approveOption ?: ""
    // The refuse-reason row starts hidden. Only status "3" makes it visible.
    refuseReasonRl.visibility = View.GONE
    if (subContent.brandDistributionStatus == "3") {
        refuseReason.text = subContent.approveOption ?: ""
    }
    // The button starts gray. Statuses "0", "6" and "7" switch it to the 1eb9ff drawable, and the
    // when block below may set it back to gray for "6" and "7".
    brandApply.setBackgroundResource(R.drawable.shape_corner18_solid_gray)
    if (subContent.brandDistributionStatus == "0" || subContent.brandDistributionStatus == "6" || subContent.brandDistributionStatus == "7") {
        brandApply.setBackgroundResource(R.drawable.shape_corner18_solid_1eb9ff)
    }

    brandIv.visibility = View.VISIBLE
    try {
        // Uses the first image's url, or an empty string when imgList is empty. Any exception from
        // the loader is caught, so the rest of the card is still built.
        PUBLIC_IMAGE_LOADER.recalculateWidthAndHeight(context, brandBg, if (subContent.imgList.size > 0)subContent.imgList[0].url else "")
    } catch (e: Exception) {

    }

    // Statuses not listed here, such as "2", leave the status icon visible with the layout's image
    // and the button text unchanged.
    when (subContent.brandDistributionStatus) {
        "0" -> {
            // Status "0" is the only branch that hides the status icon, shows the extra card
            // content and links the rule text.
            brandIv.visibility = View.GONE
            cardContent.visibility = View.VISIBLE
            brandApply.text = "申请分销"
            brandApply.setOnClickListener(controlBrandInfoClickListener(velveVoImageState, context, subContent))
            readRule.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    gotoBrandWebviewActivity(context, "https://h5.example/distributionBrand/index.html")
                }
            })
        }
        "1" -> {
            brandIv.setImageResource(R.mipmap.brand_distribution_checking)
            brandApply.text = "审核中"
        }
        "3" -> {
            brandIv.setImageResource(R.mipmap.brand_distribution_check_return)
            brandApply.text = "已退回"
            // This is the only branch that reveals the refuse-reason row filled in above.
            refuseReasonRl.visibility = View.VISIBLE
        }
        "6" -> {
            brandIv.setImageResource(R.mipmap.brand_distribution_check_ok)
            brandApply.text = "支付保证金"
            if ("yxx" == "jms" || "yxx" == "jmsBate") {
                brandApply.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        // The target page receives the brand id under the key "productId".
                        bundle.putString("productId", subContent.brandId)
                        jumpNewPage(context, PaySaleAmountActivity::class.java, bundle)
                    }
                })
            } else {
                brandApply.setBackgroundResource(R.drawable.shape_corner18_solid_gray)
            }
        }
        "7" -> {
            brandIv.setImageResource(R.mipmap.brand_distribution_on_sale)
            brandApply.text = "调整月订货额度"
            if ("yxx" == "jms" || "yxx" == "jmsBate") {
                brandApply.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        bundle.putString("productId", subContent.brandId)
                        jumpNewPage(context, ChangeSaleAmountActivity::class.java, bundle)
                    }
                })
            } else {
                brandApply.setBackgroundResource(R.drawable.shape_corner18_solid_gray)
            }
        }
        "8" -> {
            brandIv.setImageResource(R.mipmap.brand_distribution_check_over)
            brandApply.text = "停止分销"
        }
    }

    // lineCount is 0 until the TextView has been laid out, so the check is posted to run after
    // layout. A count of 0 falls into the else branch. For example, 2 lines shows description1
    // alone with no toggle, while 5 lines shows description2 with the toggle row and the open
    // arrow.
    description1.post (object :Runnable{
        override fun run() {
            if (description1.lineCount <= 3 && description1.lineCount != 0) {
                description2.visibility = View.GONE
                description1.visibility = View.VISIBLE
                descriptionRl.visibility = View.GONE
            } else {
                description2.visibility = View.VISIBLE
                description1.visibility = View.GONE
                descriptionRl.visibility = View.VISIBLE
                descriptionClickIv.setImageResource(R.mipmap.cotrol_detail_arrow_open)
                descriptionClick.text = "查看全部"
            }
        }

    })

    // The current state is read from description2's visibility rather than a separate flag. Each
    // tap swaps the visible description, the arrow image and the label.
    descriptionRl.setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View?) {
                    if (description2.visibility==View.VISIBLE){
                        description2.visibility = View.GONE
                        description1.visibility=View.VISIBLE
                        descriptionClickIv.setImageResource(R.mipmap.cotrol_detail_arrow_close)
                        descriptionClick.text = "收起"
                    }else{
                        description1.visibility=View.GONE
                        description2.visibility = View.VISIBLE
                        descriptionClickIv.setImageResource(R.mipmap.cotrol_detail_arrow_open)
                        descriptionClick.text = "查看全部"
                    }
        }

    })

    // The view is returned unattached and its description layout check is still pending.
    return view
}
