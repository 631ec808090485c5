/*
 * Shows one product's detail page: onCreate reads the product id from the launching intent,
 * doTimeTask asks ProductPresenter for the details, and proDetailSuccess fills the pager, name
 * badge, prices, stock, distribution buttons, tips, materials and tabs from the returned bean. The
 * NestedScrollView's scroll position drives the fading between toolbar and tab bar and which tab
 * is highlighted, while tapping a tab smooth-scrolls to its section; mIsClickTab and mScrollYGoal
 * keep these two directions from fighting each other. Events delivered through receive update the
 * cart badge or the favorite icon, or reload the details. A Timer counts seconds since onResume,
 * and onStop reports that count when the intent carried a page id.
 */
package com.erp.velvevo.velvevo.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.velvevo.application.base.view.VelveVoADViewPagerClickListener
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.CartView
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.ProductPresenter
import com.velvevo.business.erp.ProductView
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getStatusHeight
import com.velvevo.pub.util.invokeMethod
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.setFieldValue
import com.erp.velvevo.velvevo.activity.home.brand.PaySaleAmountActivity
import com.erp.velvevo.velvevo.activity.home.brand.gotoBrandWebviewActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.addSpanStr
import com.erp.velvevo.velvevo.util.changeDcDistQtyTextColor
import com.erp.velvevo.velvevo.util.filterMinUrlList
import com.erp.velvevo.velvevo.util.filterUrlList
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.velvevo.velvevo.util.formatProductPrice
import com.erp.velvevo.velvevo.util.getCartNum
import com.erp.velvevo.velvevo.util.initMenuPopupWindow
import com.erp.velvevo.velvevo.util.loadProductDetailImg
import com.erp.aiqin.aiqin.util.setBuryingPoint
import com.erp.aq.yxx.BuildConfig
import com.erp.aq.yxx.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_product1.*
import kotlinx.android.synthetic.main.layout_pro_material_top.view.*
import java.util.Timer
import java.util.TimerTask

/**
 * 商品详情页
 */
class Product1Activity : BaseActivity(), ProductView, CartView, View.OnClickListener {

    /**
     * Both presenters get this activity attached in doTimeTask before any request is made, so
     * their results come back through the ProductView and CartView callbacks below.
     */
    private val productPresenter = ProductPresenter()
    val cartPresenter = CartPresenter()

    /**
     * Set from the required "productId" extra in onCreate; receive may replace it on
     * "product_detail_update", and all later requests then use the new id.
     */
    lateinit var productId: String
    /**
     * Starts as an empty string and is replaced on each detail load by the first non-null of
     * distDCId, dcId and distDcId; the arrival-notice and collection requests send whatever value
     * it holds at click time.
     */
    var dcId: String? = ""

    /**
     * First assigned in proDetailSuccess, then overwritten by receive when collection changes;
     * changeCollectionState treats an empty string or "0" as not collected.
     */
    lateinit var collectionId: String
    /**
     * Holds the product's order quantity with "0" stored as an empty string, set on each detail
     * load and on "add_pro_delivery".
     */
    lateinit var orderQty: String

    lateinit var mPopupWindow: VelveVoPopupWindow
    private var mShareMiniProgramBitmap: Bitmap? = null
    private var mProductBean: ProductBean? = null

    private var bussEventDuration = 0//页面停留时长
    private var timer: Timer? = null
    private var pageId: String = ""// 打点事件ID

    /**
     * 是否处于点击tab状态（如果处于，就不执行滚动事件）
     */
    private var mIsClickTab = false
    /**
     * toolbar在此scrollY范围内执行alpha渐变
     */
    private val mToolbarScrollDistance = 200
    /**
     * tabLayout在此scrollY范围内执行alpha渐变
     */
    private val mTabLayoutScrollDistance = mToolbarScrollDistance * 2
    /**
     * 点击tab后需要滚动到的scrollY
     */
    private var mScrollYGoal = -1

    /**
     * Entry i is the tab at position i of pro_tab, so scrollWithTab can find a tab by the section
     * index worked out from scrollY; it is rebuilt together with the tabs on every detail load.
     */
    private val mTabList = ArrayList<TabLayout.Tab?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeTransparent(true)
        setContentView(R.layout.activity_product1)

        // On Lollipop and later the status bar changes from translucent to a solid #F5F5F5
        // background drawn by the window; from Marshmallow the light-status-bar flag makes its
        // icons dark so they stay visible on that light color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val window = window

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            window.statusBarColor = Color.parseColor("#F5F5F5")
        }

        // The !! makes a missing extra fail here with a NullPointerException, so every launch must
        // pass "productId".
        productId = intent.getStringExtra("productId")!!

        initView()
        initTime()
    }

    private fun initView() {
        // The image pager's height is four fifths of the screen width, so on a 1080 px wide screen
        // it becomes 864 px.
        val screenWidth = retScreenWidthPx() * 4 / 5
        val params = pro_images.layoutParams
        params.height = screenWidth
        pro_images.layoutParams = params


        // Tapping the share entry in this menu only closes the popup; the popup itself is opened
        // from onClick for the two menu buttons.
        mPopupWindow = initMenuPopupWindow(this, R.layout.popup_window_menu_share) {
            it.findViewById<View>(R.id.menu_we_chat).setOnClickListener { mPopupWindow.popupWindow.dismiss() }
        }
    }

    /**
     * Presenters are attached before proDetail is called so that the response reaches
     * proDetailSuccess on this activity.
     */
    override fun doTimeTask() {
        initListener()
        cartPresenter.attachView(this)
        productPresenter.attachView(this)

        productPresenter.proDetail("https://app-api.example/fcbapp_v2/product/new/newProductDetail/", productId)
    }

    private fun initListener() {
        pro_toolbar_back.setOnClickListener(this)
        pro_tab_back.setOnClickListener(this)
        pro_toolbar_material.setOnClickListener(this)
        pro_toolbar_menu.setOnClickListener(this)
        pro_tab_menu.setOnClickListener(this)
        // Both menu buttons start hidden; onClick still handles them if they are ever shown.
        pro_toolbar_menu.visibility = View.GONE
        pro_tab_menu.visibility = View.GONE
        arrival_notice.setOnClickListener(this)
        // A touch hands the page back to the user: a tab tap's scroll that the user stopped, or
        // that could not reach its goal, must not keep the tab highlight from following.
        pro_scroll.setOnTouchListener { _, _ ->
            mIsClickTab = false
            false
        }

        // The cart icon opens CartActivity and passes 0 as its current item in the bundle.
        stock_detail_order_cart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val bundle = Bundle()
                bundle.putInt("BUNDLE_CAR_CURRENTITEM", 0)
                jumpNewPage(this@Product1Activity, CartActivity::class.java, bundle)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pro_toolbar_back,
            R.id.pro_tab_back -> {

                clickBack()
            }

            R.id.pro_toolbar_menu -> {
                // The popup is anchored to the window's top end, moved in from the edge by the
                // button's right margin and down by the toolbar plus status bar height, so it
                // opens just below the bar.
                mPopupWindow.popupWindow.showAtLocation(pro_toolbar_menu, Gravity.END or Gravity.TOP,
                        (pro_toolbar_menu.layoutParams as ConstraintLayout.LayoutParams).rightMargin, pro_toolbar.height + getStatusHeight())
            }

            R.id.pro_tab_menu -> {
                // Same placement as above, but measured below the tab bar, which is the visible
                // header once the page has scrolled past 200 px.
                mPopupWindow.popupWindow.showAtLocation(pro_tab_menu, Gravity.END or Gravity.TOP,
                        (pro_tab_menu.layoutParams as ConstraintLayout.LayoutParams).rightMargin, pro_tab_layout.height + getStatusHeight())
            }

            R.id.arrival_notice ->{
                // The request carries the dcId from the most recent detail load, or the initial
                // empty string if none has arrived yet; its result callback does nothing here.
                cartPresenter.setArrivalNotice("https://app-api.example/fcbapp_v2/arrivalNotice/saveArrivalNoticeProduct", dcId, productId) {
                }
            }
        }
    }

    /**
     * 商品详情加载成功
     */
    override fun proDetailSuccess(productBean: ProductBean) {
        Log.d("proDetailSuccess", "==================productBean:" + productBean)
        // 商品详情html
        if (!productBean.productDetailImgUrl.isNullOrEmpty()) {
            try {
                val str = productBean.productDetailImgUrl
                str?.let {
                    loadProductDetailImg(ll_pro_details, str){
                        pro_details_title.visibility=View.VISIBLE
                    }
                }
            } catch (e: Exception) {

            }
        }

        // Tapping an image opens ImageActivity at the same position, passing the list from
        // filterMinUrlList instead of the list shown in the pager.
        if (!productBean.imgUrls.isEmpty()) {
            pro_images.initData(PUBLIC_IMAGE_LOADER, filterUrlList(productBean.imgUrls)
                    , ArrayList(), object : VelveVoADViewPagerClickListener {
                override fun onClick(position: Int) {
                    val bundle = Bundle()
                    bundle.putStringArrayList("imageUrls", filterMinUrlList(productBean.imgUrls))
                    bundle.putInt("currentItem", position)
                    jumpNewPage(this@Product1Activity, ImageActivity::class.java, bundle)
                }
            }, false)
        }



        // Only the exact string "0" turns a flag off: hot "12" with promotion "5" takes the first
        // branch, hot "0" with promotion "5" the second, hot "12" with promotion "0" the third,
        // and both "0" give plain text. A null hotProductId is unequal to "0" and so counts as
        // hot.
        if (!("0" == productBean.hotProductId) && productBean.promotionId != "0") {
            // 热销，有促销活动
            addSpanStr(this, pro_name, R.drawable.store_detail_logo_promote_hot,
                    "", productBean.productName, "#333333")
            pro_old_price.text = "原价:" + formatMoney(this, productBean.originalPrice)
            // Assigning flags this way replaces all of the paint's flags with strike-through
            // alone.
            pro_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            pro_old_price.visibility = View.VISIBLE
        } else if (productBean.hotProductId == "0" && productBean.promotionId != "0") {
            // 有促销活动
            addSpanStr(this, pro_name, R.drawable.store_detail_logo_promote1,
                    "", productBean.productName, "#333333")
            pro_old_price.text = "原价:" + formatMoney(this, productBean.originalPrice)
            pro_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            pro_old_price.visibility = View.VISIBLE
        } else if (!("0" == productBean.hotProductId) && productBean.promotionId == "0") {
            // 热销
            addSpanStr(this, pro_name, R.drawable.store_detail_logo_hot,
                    "", productBean.productName, "#333333")
        } else {
            pro_name.text = productBean.productName
        }

        // 商品单价
        if (productBean.productType != null && productBean.productType == "2"
                && productBean.minPeriodPrice != "0.00") {
            formatProductPrice(pro_price, productBean.minPeriodPrice, productBean.maxPeriodPrice)

            pro_old_price.visibility = View.GONE

        } else {
            formatProductPrice(pro_price, productBean.taxPrice)
        }

        pro_tax_price.text = formatMoney(this, productBean.retailPrice)

        stock_detail_stock_remarkqty.text = productBean.rtMarketQty

        // The showDistQty preference defaults to true when it has never been stored.
        changeDcDistQtyTextColor(productBean.dcDistQty, productBean.warnDistQty,
            getSharedPreBoolean("showDistQty", true),
            dist_inventory_tv, dist_inventory, productBean)

        // distDCId wins when it is non-null; otherwise dcId is used, and distDcId only when dcId
        // is null as well.
        dcId = productBean.distDCId
                ?: if (productBean.dcId == null) productBean.distDcId else productBean.dcId

        product_code.text = productBean.productCode
        pro_bar_code.text = productBean.barCode
        pro_spec.text = productBean.spec
        pro_unit.text = productBean.unit
        pro_category.text = productBean.productCategoryName
        pro_brand.text = productBean.productBrandName
        pro_pack.text = productBean.pack
        pro_fragqty.text = productBean.fragQty

        collectionId = productBean.collectionId
        changeCollectionState()

        // The collection button is bound again on each load, so it sends the current bean's
        // productId with the dcId chosen above.
        stock_detail_order_save.setOnClickListener {
            productPresenter.proCollection("https://app-api.example/fcbapp_v2/product/collection/", productBean.productId, dcId)
        }

        initCartNum()

        // For productType "2" the add-to-cart button is greyed and disabled when dcDistQty is a
        // number at or below zero, such as "0" or "-3"; an empty or null quantity leaves the
        // button as it is.
        if (productBean.productType != null && productBean.productType == "2") {
            val distQty = productBean.dcDistQty
            if (!distQty.isNullOrEmpty() && distQty.toInt() <= 0) {
                stock_detail_carr_tv.setBackgroundColor(Color.parseColor("#CCCCCC"))
                stock_detail_carr_tv.setTextColor(resources.getColor(R.color.tv_text_3))
                stock_detail_carr_tv.isEnabled = false
            }
        }

        orderQty = if (productBean.orderQty == "0") "" else productBean.orderQty

        stock_detail_cart_rl.visibility = View.VISIBLE
        // 品牌分销商品：按分销状态设置底部按钮
        if ((!productBean.distributionFlag.isNullOrEmpty()) && productBean.distributionFlag == "1" && !productBean.brandDistributionStatus.isNullOrEmpty() && productBean.brandDistributionStatus != "7") {
            pro_price_show_tag.visibility = View.VISIBLE
            divider.visibility = View.GONE
            price_rl.visibility = View.GONE
            pro_tax_price_rl.visibility = View.GONE
            inventory_rl.visibility = View.GONE
            pro_detail_disQty_date_rl.visibility = View.GONE
            stock_detail_order_save_rl.visibility = View.GONE
            stock_detail_order_cart_rl.visibility = View.GONE
            brand_policy_cl.visibility = View.GONE

            // Only status "0", and "6" in the jms flavors, give the bottom button a new click
            // action; "1", "3" and "8" change only its grey color and text, and any other status
            // keeps the hidden rows and leaves the button unchanged.
            if (productBean.brandDistributionStatus == "0") {
                stock_detail_carr_tv.setBackgroundColor(Color.parseColor("#FA4943"))
                stock_detail_carr_tv.text = "申请分销"
                brand_policy_cl.visibility = View.VISIBLE
                stock_detail_carr_tv.setOnClickListener(BrandDistributionClickListener(this@Product1Activity, productBean))
                brand_policy_info.setOnClickListener { gotoBrandWebviewActivity(this@Product1Activity, "https://brand-pages.example/distributionBrand/index.html") }
            } else if (productBean.brandDistributionStatus == "1") {
                stock_detail_carr_tv.setBackgroundColor(Color.parseColor("#CCCCCC"))
                stock_detail_carr_tv.text = "审核中"
            } else if (productBean.brandDistributionStatus == "3") {
                stock_detail_carr_tv.setBackgroundColor(Color.parseColor("#CCCCCC"))
                stock_detail_carr_tv.text = "已退回"
            } else if (productBean.brandDistributionStatus == "6") {
                // Status "6" brings back the price rows hidden above, while the stock, favorite
                // and cart rows stay hidden.
                pro_price_show_tag.visibility = View.GONE
                divider.visibility = View.VISIBLE
                price_rl.visibility = View.VISIBLE
                pro_tax_price_rl.visibility = View.VISIBLE

                stock_detail_carr_tv.setBackgroundColor(Color.parseColor("#FA4943"))
                stock_detail_carr_tv.text = "支付保证金"
                // 仅 jms 渠道可支付保证金
                if (BuildConfig.FLAVOR == "jms" || BuildConfig.FLAVOR == "jmsBate") {
                    stock_detail_carr_tv.setOnClickListener {

                        val bundle = Bundle()
                        bundle.putString("productId", productBean.brandId)
                        jumpNewPage(this@Product1Activity, PaySaleAmountActivity::class.java, bundle)
                    }
                } else {
                    stock_detail_carr_tv.setBackgroundColor(Color.parseColor("#CCCCCC"))
                }
            } else if (productBean.brandDistributionStatus == "8") {
                stock_detail_carr_tv.setBackgroundColor(Color.parseColor("#CCCCCC"))
                stock_detail_carr_tv.text = "停止分销"
            }

        } else {
            // Any productType other than "2", including null or empty, forces saleAttributeId to
            // "0" on the bean before it is handed to ArrivalNoticeClickListener.
            if (productBean.productType.isNullOrEmpty() ||
                    productBean.productType != null && productBean.productType != "2") {
                productBean.saleAttributeId = "0"
            }

            // Type "2" never shows the production-date row; other types show it only with a
            // non-empty minProduceDate, and show the shelf-life text only when validity is also
            // non-empty.
            if (productBean.productType != null && productBean.productType == "2") {
                pro_detail_disQty_date_rl.visibility = View.GONE
            } else if (productBean.minProduceDate != null && !productBean.minProduceDate.isNullOrEmpty()) {

                pro_detail_disQty_date_rl.visibility = View.VISIBLE
                stock_detail_date.text = productBean.minProduceDate

                if (!productBean.validity.isNullOrEmpty()) {
                    pro_validity.visibility = View.VISIBLE
                    pro_validity.text = "保质期：" + productBean.validity
                }
            }

            // The listener receives the bean as it stands after the saleAttributeId change above.
            stock_detail_carr_tv.setOnClickListener(ArrivalNoticeClickListener(this,productBean))
            if(productBean.showArrivalNoticeButton){
                //展示隐藏到货通知按钮
                arrival_notice.visibility=View.VISIBLE
            }else{
                arrival_notice.visibility=View.GONE
            }
        }

        // The tips block appears if either text exists, and each of its two rows appears only for
        // its own non-empty text.
        if (!productBean.promotionWords.isNullOrEmpty() || !productBean.tipWords.isNullOrEmpty()) {
            cl_tips.visibility = View.VISIBLE
            //促销语
            if (!productBean.promotionWords.isNullOrEmpty()) {
                promotion_words_cl.visibility = View.VISIBLE
                promotion_words.text = productBean.promotionWords.toString()
            }
            //提示语
            if (!productBean.tipWords.isNullOrEmpty()) {
                tip_words_cl.visibility = View.VISIBLE
                tip_words.text = productBean.tipWords
            }
        }

        // 设置素材
        if (productBean.sellmaterials != null && productBean.sellmaterials.isNotEmpty()) {
            pro_material.removeAllViews()
            pro_material.visibility = View.VISIBLE
            pro_toolbar_material.visibility = View.VISIBLE

            var i = 0

            for (sell in productBean.sellmaterials) {
                if (i == 0) {
                    val view = LayoutInflater.from(this).inflate(R.layout.layout_pro_material_top, null)
                    view.pro_material_more.setOnClickListener(this@Product1Activity)
                    pro_material.addView(view)
                }
                i++
            }
        } else {
            pro_material.visibility = View.GONE
            pro_toolbar_material.visibility = View.GONE
        }

        // proDetailSuccess runs again on "refresh_view" and "product_detail_update", so tabs and
        // mTabList are rebuilt from scratch, and the last load's tab listener is dropped before
        // the tabs are. mTabList index must equal tab position for scrollWithTab.
        findViewById<TabLayout>(R.id.pro_tab).clearOnTabSelectedListeners()
        findViewById<TabLayout>(R.id.pro_tab).removeAllTabs()
        mTabList.clear()
        // The first tab is always "商品"; with materials shown there are three tabs at positions 0,
        // 1 and 2, otherwise two, and their texts must match the strings tabSelected compares
        // against.
        findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab).newTab().setText("商品"))
        mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(0)!!)
        if (findViewById<LinearLayout>(R.id.pro_material).visibility == View.VISIBLE) {
            findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab).newTab().setText("素材"))
            mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(1)!!)
            findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab).newTab().setText("详情"))
            mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(2)!!)

        } else {
            findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab).newTab().setText("详情"))
            mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(1)!!)
        }

        // 切换tab的时候tab联动
        findViewById<TabLayout>(R.id.pro_tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                tabSelected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        //scrollView滚动时变换toolbar
        findViewById<NestedScrollView>(R.id.pro_scroll).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY <= mToolbarScrollDistance) {
                // From 0 to 200 px the toolbar fades from opaque to clear while the tab bar stays
                // hidden: scrollY 50 gives alpha 1 - 50/200 = 0.75.
                if (pro_toolbar.visibility == View.GONE) {
                    pro_toolbar.visibility = View.VISIBLE
                }
                if (pro_tab_layout.visibility == View.VISIBLE) {
                    pro_tab_layout.visibility = View.GONE
                    pro_tab_layout.alpha = 0f
                }
                val alpha = 1 - (scrollY.toFloat()) / mToolbarScrollDistance
                pro_toolbar.alpha = 1f * alpha/*1到0*/
            } else if (scrollY <= mTabLayoutScrollDistance) {
                // From 201 to 400 px the toolbar is hidden and the tab bar fades in: scrollY 300
                // gives (300 - 200) / 200 = 0.5.
                if (pro_toolbar.visibility == View.VISIBLE) {
                    pro_toolbar.visibility = View.GONE
                    pro_toolbar.alpha = 0f
                }
                if (pro_tab_layout.visibility == View.GONE) {
                    pro_tab_layout.visibility = View.VISIBLE
                }
                val alpha = (scrollY.toFloat() - mToolbarScrollDistance) / mToolbarScrollDistance
                pro_tab_layout.alpha = 1f * alpha/*0到1*/
            } else {
                // Past 400 px the tab bar is forced shown and fully opaque, in case a fast fling
                // skipped over the fade range.
                pro_toolbar.visibility = View.GONE
                pro_tab_layout.visibility = View.VISIBLE
                if (pro_tab_layout.alpha != 1f) {
                    pro_tab_layout.alpha = 1f
                }
            }

            //判断当前tab所在位置
            if (mIsClickTab && scrollY == mScrollYGoal) {
                mScrollYGoal = -1
                mIsClickTab = false
            }

            if (!mIsClickTab) {
                // Each section boundary is the top of the next section minus the tab bar height,
                // the same offsets tabSelected scrolls to. With materials at top 1500, details at
                // 2400 and a 120 px tab bar, scrollY 1000 selects tab 0, 1500 selects tab 1 and
                // 2300 selects tab 2.
                val scrollY_product = if (pro_material.visibility == View.VISIBLE) pro_material.top - pro_tab_layout.height else pro_detail_layout.top - pro_tab_layout.height
                if (pro_material.visibility == View.VISIBLE) {
                    if (scrollY < scrollY_product) { //商品
                        scrollWithTab(0)
                    } else if (scrollY < pro_detail_layout.top - pro_tab_layout.height) { //素材
                        scrollWithTab(1)
                    } else { //详情
                        scrollWithTab(2)
                    }
                } else {
                    if (scrollY < scrollY_product) { //商品
                        scrollWithTab(0)
                    } else { //详情
                        scrollWithTab(1)
                    }
                }

            }
        }
    }

    /**
     * 切换tab的时候tab联动
     */
    private fun tabSelected(tab: TabLayout.Tab) {
        // Goals subtract the tab bar height so the section's top lands just under the pinned tab
        // bar, and the first tab goes back to the very top. A text matching none of the three
        // leaves the previous goal in place.
        when {
            tab.text == "商品" -> {
                mScrollYGoal = 0
            }
            tab.text == "素材" -> {
                mScrollYGoal = pro_material.top - pro_tab_layout.height
            }
            tab.text == "详情" -> {
                mScrollYGoal = pro_detail_layout.top - pro_tab_layout.height
            }
        }

        // The flag is set before scrolling so the scroll listener does not move the highlight to
        // tabs passed over on the way.
        mIsClickTab = true

        pro_scroll.smoothScrollTo(0, mScrollYGoal)
    }


    /**
     * 滚动时通过反射选中tab，不触发tab选中回调
     */
    private fun scrollWithTab(i: Int) {
        // i must be a valid index into mTabList; the scroll listener uses 2 only when the material
        // section, and so a third tab, exists.
        val tab = mTabList[i]
        if (!tab!!.isSelected) {
            // Selecting the tab through TabLayout's public methods would fire onTabSelected, call
            // tabSelected and start a smooth scroll that fights the user's own scroll; setting the
            // indicator, the selected view and the selectedTab field directly moves only the
            // highlight. The method and field names must match the TabLayout version in use.
            invokeMethod(findViewById<TabLayout>(R.id.pro_tab), "animateToTab", arrayOf<Class<*>>(Int::class.java), arrayOf<Any>(i))
            invokeMethod(findViewById<TabLayout>(R.id.pro_tab), "setSelectedTabView", arrayOf<Class<*>>(Int::class.java), arrayOf<Any>(i))
            setFieldValue(findViewById<TabLayout>(R.id.pro_tab), "selectedTab", mTabList[i]!!)

        }
    }


    /**
     * 获取缓存中的购物车数量
     */
    private fun initCartNum() {
        // An empty count or "0" hides the badge; "3" shows the badge reading 3.
        val cartNum = getCartNum()
        if (cartNum.isNotEmpty() && cartNum != "0") {
            stock_detail_car_num.text = cartNum
            stock_detail_car_num.visibility = View.VISIBLE
        } else {
            stock_detail_car_num.visibility = View.GONE
        }
    }

    /**
     * 收藏状态变化
     */
    private fun changeCollectionState() {
        // Any value other than empty or "0" counts as collected and shows the filled icon; for
        // example, "0" after a cancel shows the outline icon.
        if (collectionId.isNotEmpty() && collectionId != "0") {
            stock_detail_order_save.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.order_save_img_ok), null, null)
        } else {
            stock_detail_order_save.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.order_save_img), null, null)
        }
    }

    /**
     * The event type picks the action, and str carries the new value: the order quantity, the
     * collection id or the product id, depending on the type.
     */
    override fun receive(type: String, proIdList: List<String>?, str: String, index: Int, any: Any?) {
        when (type) {
            "add_pro_delivery" -> {
                orderQty = if (str == "0") "" else str
                initCartNum()
            }

            // 取消收藏或者收藏成功
            "cancel_pro_success", "collection_pro_success" -> {
                collectionId = str
                changeCollectionState()
            }
            "product_detail_update" -> {
                // Reloads only for a non-empty id different from the current one, so the same id
                // again triggers nothing; the isInitialized check keeps the comparison from
                // reading productId before onCreate has set it.
                if (this::productId.isInitialized && !str.isEmpty() && productId != str) {

                    productId = str
                    productPresenter.proDetail("https://app-api.example/fcbapp_v2/product/new/newProductDetail/", productId, null, false)
                }
            }

            "refresh_view" -> {
                // Reloads the current product; proDetailSuccess then rebuilds the views and tabs
                // for it.
                productPresenter.proDetail("https://app-api.example/fcbapp_v2/product/new/newProductDetail/", productId, null, false)
            }
        }
    }

    /**
     * 打点
     */
    private fun initTime() {
        // Without a "setBuryingPoint" extra no timer is started and onStop sends nothing.
        pageId = intent.getStringExtra("setBuryingPoint") ?: ""
        if (pageId.isEmpty()) {
            return
        }
        try {
            if (timer == null) {
                timer = Timer()
            }
            // Ticks once per second after a 1 ms delay and adds one to bussEventDuration on the
            // Timer's background thread, so the count approximates whole seconds.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    bussEventDuration++
                }
            }, 1, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resetting here makes the value reported in onStop count seconds since the latest resume;
        // the timer keeps ticking while the page is in the background, but that time is dropped at
        // the next resume.
        bussEventDuration = 0
    }

    override fun onStop() {
        super.onStop()
        if (!pageId.isNullOrEmpty()) {
            // Reports the accumulated seconds each time the page stops, so coming back to the page
            // and leaving again sends a second report.
            setBuryingPoint("6", "1", bussEventDuration, pageId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks and purge drops the cancelled task; the reference is
        // cleared because a cancelled Timer cannot schedule again.
        if (timer != null) {
            timer?.cancel()
            timer?.purge()
            timer = null
        }
    }
}
