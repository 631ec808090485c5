/*
 * Builds the view for one product floor: it inflates a container, can show a title bar, and picks
 * a two-column grid when the material's nums is "2". It then loads the products for the material
 * id and adds one inflated card per product to the grid inside the load callback. Each card shows
 * image, name, store stock and distribution-centre stock state, then either a brand-distribution
 * status button or a price. Two-column cards without distribution also get cart buttons driven by
 * one CartPresenter shared across the floor. The root view is returned at once and the grid fills
 * later, when the callback hides the placeholder.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.CartView
import com.velvevo.business.erp.MaterialBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.retScreenWidthPx
import com.erp.velvevo.velvevo.view.VelveVoGridLayout
import com.erp.aq.yxx.R

/**
 * 商品信息楼层
 */
fun floorProductComponent(
    context: Context,
    materialBean: MaterialBean,
    name: String,
    index: Int,
    isShowName: Boolean,
    floorTextColor: String,
    pageId: String
): View {

    // Only nums is read from this content object; it chooses the column count and the placeholder
    // image.
    val detail = materialBean.content

    // Inflated with a null parent, so the caller decides where the root is attached.
    val inflate =
        LayoutInflater.from(context).inflate(R.layout.section_item_ad_detail_2_floor, null)
    // The tag is floor plus the index, e.g. index 3 gives "floor3", so the floor can be found with
    // findViewWithTag.
    inflate.tag = "floor$index"

    if (isShowName) {
        val txtName = inflate.findViewById<TextView>(R.id.item_name)
        txtName.text = name
        // An empty colour keeps the layout's text colour; a non-empty string that Color.parseColor
        // cannot read throws IllegalArgumentException.
        if (floorTextColor.isNotEmpty()) {
            txtName.setTextColor(Color.parseColor(floorTextColor))
        }

        // The toolbar is made visible only on this path; otherwise it keeps whatever visibility
        // the layout gives it.
        val toolbar = inflate.findViewById<ConstraintLayout>(R.id.item_toolbar)
        toolbar.visibility = View.VISIBLE
    }
    val placeholder = inflate.findViewById<ImageView>(R.id.item_placeholder)
    val grid = inflate.findViewById<VelveVoGridLayout>(R.id.item_grid)
    // A CartView object with no members of its own, passed to the presenter as its view.
    val cartView = object : CartView {

    }
    val cartPresenter = CartPresenter()


    // Only "2" sets the grid to two columns and attaches the presenter, casting context to
    // Activity; any other value, null included, only changes the placeholder and leaves the
    // layout's column count.
    when (detail.nums) {
        "2" -> {
            grid.columnCount = 2
            placeholder.setImageResource(R.drawable.material_floor_2)
            cartPresenter.attachView(cartView, context as Activity)
        }
        else -> {
            placeholder.setImageResource(R.drawable.material_floor_3)
        }
    }

    // The card width is the screen width minus 8dp on each side; if dip2px gives 24px for 8dp, a
    // 1080px screen yields 1080 - 48 = 1032.
    val view_width = retScreenWidthPx() - dip2px(8F) * 2

    // The placeholder is hidden before the empty check, so an empty result leaves a floor with no
    // placeholder and no cards.
    loadMaterialProduct(materialBean.id) { data ->
        placeholder.visibility = View.GONE


        if (data.isEmpty()) {
            return@loadMaterialProduct
        }
        // Only the first element's productList is used; any later elements in data are ignored.
        val list = data[0].productList
        for (bean in list) {
            // Three-column cards are built only when columnCount is exactly 3; every other count,
            // 2 included, takes the two-column card branch.
            if (grid.columnCount == 3) {
                val child =
                    LayoutInflater.from(context)
                        .inflate(R.layout.section_item_ad_detail_2_floor_item_3, null)
                PUBLIC_IMAGE_LOADER.showImage(
                    context,
                    child.findViewById(R.id.pro_image),
                    bean.imgUrl
                )
                child.findViewById<TextView>(R.id.pro_name).setText(bean.productName)

                // A null store quantity is shown as "0".
                child.findViewById<TextView>(R.id.self_inventory).text =
                    "本店库存：${bean.rtMarketQty ?: "0"}"


                var project_distribution = child.findViewById<TextView>(R.id.inventory_state)
                var remaining_inventory = child.findViewById<TextView>(R.id.remaining_inventory)
                // A non-empty serviceType other than "0" hides the remaining count and shows a
                // fixed stock text; otherwise the colouring helper gets the showDistQty
                // preference, which defaults to true.
                if (!bean.serviceType.isNullOrEmpty() && bean.serviceType != "0") {
                    remaining_inventory.visibility = View.GONE
                    project_distribution.setText("库存充足")
                } else {
                    remaining_inventory.visibility = View.VISIBLE
                    changeDcDistQtyTextColor(bean.dcDistQty,bean.warnDistQty, getSharedPreBoolean("showDistQty",true),project_distribution, remaining_inventory, bean)
                }

                var productRush = child.findViewById<TextView>(R.id.pro_rush)
                // Distribution mode here needs flag "1" and a non-empty status other than "7"; it
                // hides both prices, the store stock and the inventory view, and shows the brand
                // panel instead.
                if (!bean.distributionFlag.isNullOrEmpty() && bean.distributionFlag == "1" && !bean.brandDistributionStatus.isNullOrEmpty() && bean.brandDistributionStatus != "7") {
                    var proPrice = child.findViewById<TextView>(R.id.pro_price)
                    proPrice.visibility = View.INVISIBLE
                    var proPrice1 = child.findViewById<TextView>(R.id.pro_price1)
                    proPrice1.visibility = View.INVISIBLE
                    var proIncentive = child.findViewById<TextView>(R.id.self_inventory)
                    proIncentive.visibility = View.INVISIBLE
                    var proInventory = child.findViewById<TextView>(R.id.pro_inventory)
                    proInventory.visibility = View.INVISIBLE
                    var brandStates = child.findViewById<ConstraintLayout>(R.id.brand_distribution)
                    brandStates.visibility = View.VISIBLE
                    // Statuses without a label here, such as "2", leave pro_rush with the text
                    // from the layout.
                    if (bean.brandDistributionStatus == "0") {
                        productRush.text = "申请分销"

                    } else if (bean.brandDistributionStatus == "1") {
                        productRush.text = "审核中"

                    } else if (bean.brandDistributionStatus == "3") {
                        productRush.text = "已退回"

                    } else if (bean.brandDistributionStatus == "6") {
                        productRush.text = "支付保证金"

                    } else if (bean.brandDistributionStatus == "8") {
                        productRush.text = "停止分销"
                    }
                    // The e61e10 background marks statuses "0" and "6"; every other status gets
                    // the 999999 background.
                    if (bean.brandDistributionStatus == "0" || bean.brandDistributionStatus == "6") {
                        productRush.setBackgroundResource(R.drawable.shape_solid_e61e10_corners_15)
                    } else {
                        productRush.setBackgroundResource(R.drawable.shape_solid_999999_corners_15)
                    }
                    // Status "6" brings the price back so the item shows a price next to the
                    // deposit label.
                    if (bean.brandDistributionStatus == "6") {
                        var proPrice = child.findViewById<TextView>(R.id.pro_price)
                        proPrice.visibility = View.VISIBLE
                    }
                    //周期购基本价
                    var itemPrice = child.findViewById<TextView>(R.id.pro_price)
                    // Because && binds tighter than ||, this is productType "2", or
                    // periodProductType non-empty and equal to "2".
                    if (bean.productType == "2" || !bean.periodProductType.isNullOrEmpty() && bean.periodProductType == "2") {

                   //周期购/周期购定制，显示区间价格
                        if ((bean.minPeriodPrice ?: "") != "0.00") {
                            formatProductPrice(itemPrice,
                                bean.minPeriodPrice ?: "" , bean.maxPeriodPrice   ?: "")
                        } else {
                            formatProductPrice(itemPrice, bean.taxPrice)
                        }
                    } else {
                        formatProductPrice(itemPrice,bean.taxPrice)
                    }

                }else{

                  //周期购/周期购定制，显示区间价格
                if (bean.productType == "2" || !bean.periodProductType.isNullOrEmpty() && bean.periodProductType == "2") {
                    if ((bean.minPeriodPrice ?: "") != "0.00") {
                        // The price is the formatted minimum, with the 起 suffix only when min and
                        // max differ; e.g. "10.00" and "20.00" gives the formatted 10.00 followed
                        // by 起, while equal bounds give no suffix.
                        child.findViewById<TextView>(R.id.pro_price).text = "${formatMoney(context,bean.minPeriodPrice ?: "") + if ((bean.minPeriodPrice ?: "") == (bean.maxPeriodPrice ?: "")) "" else "起"}"
                    } else {
                        child.findViewById<TextView>(R.id.pro_price).text = "${formatMoney(context,bean.taxPrice)}"
                    }
                } else {
                    child.findViewById<TextView>(R.id.pro_price).text = "${formatMoney(context,bean.taxPrice)}"
                }}
                // Click handling is attached in both the distribution and price branches.
                clickProduct(child, bean, pageId)

                // Each card is handed to the grid with the width computed before loading.
                grid.asynchronousAddCommonView(child, view_width)
            } else {
                val child =
                    LayoutInflater.from(context)
                        .inflate(R.layout.section_item_ad_detail_2_floor_item_2, null)
                PUBLIC_IMAGE_LOADER.showImage(
                    context,
                    child.findViewById(R.id.pro_image),
                    bean.imgUrl ?: ""
                )

                child.findViewById<TextView>(R.id.pro_name).text = bean.productName ?: ""
                var project_distribution = child.findViewById<TextView>(R.id.inventory_state)
                var remaining_inventory = child.findViewById<TextView>(R.id.remaining_inventory)
                var numNums = child.findViewById<TextView>(R.id.self_inventory)

                numNums.text = "本店库存：${bean.rtMarketQty ?: "0"}"
                if (!bean.serviceType.isNullOrEmpty() && bean.serviceType != "0") {
                    remaining_inventory.visibility = View.GONE
                    project_distribution.setText("库存充足")
                } else {
                    remaining_inventory.visibility = View.VISIBLE
                    changeDcDistQtyTextColor(bean.dcDistQty,bean.warnDistQty,getSharedPreBoolean("showDistQty",true), project_distribution, remaining_inventory, bean)
                }
                // This test is looser than the three-column one: any flag except "0" qualifies,
                // and a null or empty status also qualifies. So flag "1" with no status enters
                // distribution mode here but not in three-column cards.
                if (!bean.distributionFlag.isNullOrEmpty() && bean.distributionFlag != "0" && (bean.brandDistributionStatus.isNullOrEmpty() || bean.brandDistributionStatus != "7")) {

                    var pro_price = child.findViewById<TextView>(R.id.pro_price)
                    pro_price.visibility = View.INVISIBLE

                    var pro_price1 = child.findViewById<TextView>(R.id.pro_price1)
                    pro_price1.visibility = View.INVISIBLE
                    var proInventory = child.findViewById<TextView>(R.id.pro_inventory)
                    proInventory.visibility = View.INVISIBLE
                    var proIncentive = child.findViewById<TextView>(R.id.self_inventory)
                    proIncentive.visibility = View.INVISIBLE
                    var brandStates = child.findViewById<ConstraintLayout>(R.id.brand_distribution)
                    brandStates.visibility = View.VISIBLE
                    // The layout params are changed in place before the card is added, so the new
                    // start constraint to cl_cart applies at the card's first layout.
                    var layoutCart = child.findViewById<ConstraintLayout>(R.id.layout_cart)
                    var constraint: ConstraintLayout.LayoutParams =
                        layoutCart.layoutParams as ConstraintLayout.LayoutParams
                    constraint.startToStart = R.id.cl_cart

                    var cartCl = child.findViewById<ConstraintLayout>(R.id.cart_cl)
                    // The cart controls are hidden in distribution mode; area_tv takes over as the
                    // status button.
                    cartCl.visibility = View.GONE

                    var productRush = child.findViewById<TextView>(R.id.area_tv)
                    productRush.visibility = View.VISIBLE
                    // Only status "6" re-shows the price, using the same period-price rules as the
                    // non-distribution branch.
                    if (bean.brandDistributionStatus == "6") {

                    var pro_price = child.findViewById<TextView>(R.id.pro_price)
                    pro_price.visibility = View.VISIBLE

                    //周期购基本价
                    if (bean.productType == "2" || !bean.periodProductType.isNullOrEmpty() && bean.periodProductType == "2") {

                        //周期购/周期购定制，显示区间价格
                        if ((bean.minPeriodPrice ?: "") != "0.00") {
                            formatProductPrice(pro_price,
                                bean.minPeriodPrice ?: "" , bean.maxPeriodPrice   ?: "")
                        } else {
                            formatProductPrice(pro_price, bean.taxPrice)
                        }
                    } else {
                        formatProductPrice(pro_price, bean.taxPrice)
                    }
                     }
                    // Labels match the three-column cards; unlisted statuses keep the layout's
                    // text.
                    if (bean.brandDistributionStatus == "0") {
                        productRush.text = "申请分销"

                    } else if (bean.brandDistributionStatus == "1") {
                        productRush.text = "审核中"

                    } else if (bean.brandDistributionStatus == "3") {
                        productRush.text = "已退回"

                    } else if (bean.brandDistributionStatus == "6") {
                        productRush.text = "支付保证金"

                    } else if (bean.brandDistributionStatus == "8") {
                        productRush.text = "停止分销"
                    }
                    // Statuses "0" and "6" get the e61e10 background; all others get the 999999
                    // background.
                    if (bean.brandDistributionStatus == "0" || bean.brandDistributionStatus == "6") {
                        productRush.setBackgroundResource(R.drawable.shape_solid_e61e10_corners_15)
                    } else {
                        productRush.setBackgroundResource(R.drawable.shape_solid_999999_corners_15)
                    }

                } else {
                    //周期购基本价
                    var pro_price = child.findViewById<TextView>(R.id.pro_price)
                    // Period products show a price range unless the minimum is exactly "0.00", in
                    // which case the tax price is shown.
                    if (bean.productType == "2" || !bean.periodProductType.isNullOrEmpty() && bean.periodProductType == "2") {

                        //周期购/周期购定制，显示区间价格
                         if ((bean.minPeriodPrice ?: "") != "0.00") {
                            formatProductPrice(pro_price,
                                bean.minPeriodPrice ?: "" , bean.maxPeriodPrice   ?: "")
                        } else {
                            formatProductPrice(pro_price, bean.taxPrice)
                        }
                    } else {
                        formatProductPrice(pro_price, bean.taxPrice)
                    }
                    //添加购物车按钮
                    if(!bean.serviceType.isNullOrEmpty() && bean.serviceType != "0"){
                        // Direct-send products and delivery products get different cart buttons;
                        // both cast context to Activity and share the floor's presenter.
                        initDirectSendCartButton(context as Activity,ViewHolder.createViewHolder(child),cartPresenter,bean)
                    }else{
                        initDeliveryCartButton(context as Activity,ViewHolder.createViewHolder(child),cartPresenter,bean.orderQty,bean.productId,bean.distDcId,bean)
                    }
                    // Each time the card is attached to a window, including re-attachment, the
                    // name is reset to the product name plus twelve tab characters.
                    child.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View?) {
                            // 视图进入页面时候被调用
                            child.findViewById<TextView>(R.id.pro_name).text =
                                ((bean.productName ?: "") + "\t\t\t\t\t\t\t\t\t\t\t\t")
                        }

                        override fun onViewDetachedFromWindow(v: View?) {
                            // 视图脱离页面时候被调用
                        }
                    })
                }


                //点击事件
                clickProduct(child, bean, pageId)

                // Two-column cards are added with the same width as three-column ones; the grid's
                // own column count decides how they are placed.
                grid.asynchronousAddCommonView(child, view_width)
            }

        }


    }


    // This returns before the product load completes, so callers get a view whose grid is still
    // empty.
    return inflate
}
