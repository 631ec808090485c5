/*
 * Shows one special-offer product. onCreate reads four ids from the intent, doTimeTask attaches
 * this activity to the cart and product presenters and requests the detail, and proDetailSuccess
 * fills the page from the returned ProductBean. The product area, an optional material section and
 * the detail section share one NestedScrollView. Its scroll listener swaps a fading toolbar for a
 * fading tab bar and keeps the selected tab in step with the visible section. A tab tap scrolls to
 * its section, and mIsClickTab with mScrollYGoal holds off that scroll-driven tab sync until the
 * scroll ends. The quantity input listener reads orderQty and cartPresenter, and cart events
 * arriving in receive update orderQty and the cart badge.
 */
package com.erp.velvevo.velvevo.activity.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.velvevo.application.base.view.VelveVoADViewPager
import com.velvevo.application.base.view.VelveVoADViewPagerClickListener
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.CartView
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.ProductPresenter
import com.velvevo.business.erp.ProductView
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.invokeMethod
import com.velvevo.pub.util.setFieldValue
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.statusHeight
import com.velvevo.pub.util.getSharedPreString
import com.erp.velvevo.velvevo.activity.CartActivity
import com.erp.velvevo.velvevo.activity.ImageActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.initMenuPopupWindow
import com.erp.velvevo.velvevo.util.loadProductDetailImg
import com.erp.velvevo.velvevo.util.filterUrlList
import com.erp.velvevo.velvevo.util.filterMinUrlList
import com.erp.velvevo.velvevo.util.formatProductPrice
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.velvevo.velvevo.util.changeSpecialDcDistQtyTextColor
import com.erp.velvevo.velvevo.util.getSpannableString
import com.erp.velvevo.velvevo.util.cartNum
import com.erp.aq.yxx.R
import com.google.android.material.tabs.TabLayout

class SpecialProDetailActivity : BaseActivity(), ProductView, CartView, View.OnClickListener {

    private val productPresenter = ProductPresenter()
    /**
     * Public so the cart quantity listeners save through the same presenter this activity is
     * attached to.
     */
    val cartPresenter = CartPresenter()
    lateinit var productId : String
    private lateinit var dcId : String
    private var periodId = ""
    private var saleAttributeId = ""
    /**
     * Current cart quantity of this product, where "" stands for none. proDetailSuccess and
     * receive both store "0" as "", so the input listener can compare plain strings.
     */
    lateinit var orderQty : String
    /**
     * Holds the tabs in their TabLayout positions, so scrollWithTab can pick one by section index.
     */
    private val mTabList = ArrayList<TabLayout.Tab>()
    /**
     * Scroll distance in pixels over which the toolbar fades out. The tab bar then fades in over
     * the next 200, up to mTabLayoutScrollDistance (400).
     */
    private val mToolbarScrollDistance = 200
    private val mTabLayoutScrollDistance = mToolbarScrollDistance * 2
    /**
     * Target scrollY of a tab-triggered smooth scroll, or -1 once that scroll has finished.
     */
    private var mScrollYGoal = -1
    lateinit var mProductBean: ProductBean
    lateinit var mPopupWindow: VelveVoPopupWindow
    lateinit var mShareMiniProgramBitmap: Bitmap


    /**
     * True while a tab tap's smooth scroll runs, so the scroll listener does not move the
     * selection to the sections it passes on the way.
     */
    private var mIsClickTab = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeTransparent(true)
        setContentView(R.layout.activity_sc_pro_detail)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Light status bar icons, from API 23, keep them readable on the #F5F5F5 bar color set
            // below.
            if (Build.VERSION.SDK_INT >= 23) {
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.statusBarColor = Color.parseColor("#F5F5F5")
        }
        // All four extras are required: !! throws if the starting intent leaves one out.
        productId = intent.getStringExtra("productId")!!
        dcId = intent.getStringExtra("dcId")!!
        periodId = intent.getStringExtra("periodId")!!
        saleAttributeId = intent.getStringExtra("saleAttributeId")!!
        initView()
    }

    private fun initView() {
        // The image pager is four fifths of the screen width tall, e.g. 1080 px wide gives 864 px.
        val height = retScreenWidthPx() * 4 / 5
        val layoutParams = findViewById<VelveVoADViewPager>(R.id.pro_images).layoutParams
        layoutParams.height = height
        findViewById<VelveVoADViewPager>(R.id.pro_images).layoutParams = layoutParams
        mPopupWindow = initMenuPopupWindow(
                this@SpecialProDetailActivity, R.layout.popup_window_menu_share
        ) {
            view ->
            view.findViewById<ConstraintLayout>(R.id.menu_we_chat).
                    setOnClickListener(MenuWeChatClickListener(this@SpecialProDetailActivity))
        }
    }

    override fun doTimeTask() {
        initListener()
        // Both views are attached before the request goes out, so its result can reach
        // proDetailSuccess.
        cartPresenter.attachView(this)
        productPresenter.attachView(this)
        productPresenter.proSCDetail("https://api.example/fcbapp_v2/product/new/special/detail/", productId, dcId, periodId, saleAttributeId)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.pro_toolbar_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.pro_tab_back).setOnClickListener(this)
        findViewById<TextView>(R.id.pro_toolbar_material).setOnClickListener(this)
        findViewById<ImageView>(R.id.pro_toolbar_menu).setOnClickListener(this)
        findViewById<ImageView>(R.id.pro_tab_menu).setOnClickListener(this)
        // Both menu buttons keep their click handler but start hidden, so the share popup cannot
        // be opened from them while they stay gone.
        findViewById<ImageView>(R.id.pro_toolbar_menu).visibility = View.GONE
        findViewById<ImageView>(R.id.pro_tab_menu).visibility = View.GONE

        findViewById<ImageView>(R.id.arrival_notice).setOnClickListener(this)
        // A touch hands the page back to the user: a tab tap's scroll that the user stopped, or
        // that could not reach its goal, must not keep the tab highlight from following.
        findViewById<NestedScrollView>(R.id.pro_scroll).setOnTouchListener { _, _ ->
            mIsClickTab = false
            false
        }

        findViewById<TextView>(R.id.stock_detail_order_cart).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // A stored cart count above zero opens the cart screen at item 2. An empty or zero
                // count opens it without that extra.
                val cartNum = getSharedPreString("sp_cart_sc_num", "")
                if (cartNum.isNotEmpty() && cartNum.toInt() > 0){
                    bundle.putInt("BUNDLE_CAR_CURRENTITEM", 2)
                }
                jumpNewPage(this@SpecialProDetailActivity, CartActivity::class.java, bundle)
            }

        })

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.pro_toolbar_back, R.id.pro_tab_back -> {
                clickBack()
            }
            R.id.pro_toolbar_menu -> {
                // Places the popup at the window's top end, offset by the menu icon's right margin
                // and lowered by the bar height plus the status bar height, so it appears just
                // under the toolbar.
                mPopupWindow.popupWindow.showAtLocation(
                        findViewById<ImageView>(R.id.pro_toolbar_menu), Gravity.TOP or Gravity.END,
                        (findViewById<ImageView>(R.id.pro_toolbar_menu).layoutParams
                                as ConstraintLayout.LayoutParams).rightMargin,
                        findViewById<ConstraintLayout>(R.id.pro_toolbar).height + statusHeight
                )
            }
            R.id.pro_tab_menu -> {
                // Same placement as the toolbar menu, measured against the tab bar, which is the
                // bar on screen once the page has scrolled.
                mPopupWindow.popupWindow.showAtLocation(
                        findViewById<ImageView>(R.id.pro_tab_menu), Gravity.TOP or Gravity.END,
                        (findViewById<ImageView>(R.id.pro_tab_menu).layoutParams
                                as ConstraintLayout.LayoutParams).rightMargin,
                        findViewById<ConstraintLayout>(R.id.pro_tab_layout).height + statusHeight
                )
            }
            R.id.arrival_notice -> {
                // Registers an arrival notice for this dc and product. The result callback is
                // empty.
                cartPresenter.setArrivalNotice("https://api.example/fcbapp_v2/arrivalNotice/saveArrivalNoticeProduct", dcId, productId) {
                }
            }
            else -> {
            }
        }
    }

    override fun proDetailSuccess(productBean: ProductBean) {
        mProductBean = productBean
        // Detail images load into ll_pro_details, and the detail title becomes visible only
        // through the loader's callback.
        if (!productBean.productDetailImgUrl.isNullOrEmpty()) {
            productBean.productDetailImgUrl?.also {
                findViewById<LinearLayout>(R.id.ll_pro_details).loadProductDetailImg(it) {
                    findViewById<TextView>(R.id.pro_details_title).visibility = View.VISIBLE
                }
            }
        }

        if (productBean.imgUrls.isNotEmpty()) {
            // The pager shows the list from filterUrlList. A tap opens ImageActivity at the same
            // index with the list from filterMinUrlList.
            findViewById<VelveVoADViewPager>(R.id.pro_images).initData(
                    PUBLIC_IMAGE_LOADER, productBean.imgUrls.filterUrlList(), arrayListOf<VelveVoADViewPager.PagerDetailBean>(),
                    object : VelveVoADViewPagerClickListener{
                        override fun onClick(index: Int) {
                            val bundle = Bundle()
                            bundle.putStringArrayList("imageUrls", productBean.imgUrls.filterMinUrlList())
                            bundle.putInt("currentItem", index)
                            jumpNewPage(this@SpecialProDetailActivity, ImageActivity::class.java, bundle)
                        }

                    }, false
            )
        }
        //名称
        val imageSpan = ImageSpan(this@SpecialProDetailActivity, R.drawable.pro_image_special_logo)
        // The leading "0" is only a placeholder character: the span over index 0 to 1 draws the
        // special-offer logo in its place, ahead of the product name.
        val prodectNumberBuilder = SpannableString("0" + productBean.productName)
        prodectNumberBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.pro_name).text = prodectNumberBuilder
        //到手价
        findViewById<TextView>(R.id.pro_price).formatProductPrice(productBean.taxPrice ?: "")
        //原价
        findViewById<TextView>(R.id.origin_price).text = "原价:" + formatMoney(this@SpecialProDetailActivity, productBean.originPrice ?: "")
        findViewById<TextView>(R.id.origin_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        //dcQty
        val distQty = productBean.dcDistQty
        changeSpecialDcDistQtyTextColor(distQty, findViewById<TextView>(R.id.pro_distqty))
        //零售价
        findViewById<TextView>(R.id.retail_price).text = formatMoney(this@SpecialProDetailActivity, productBean.retailPrice ?: "")
        findViewById<TextView>(R.id.product_code).text = productBean.productCode
        findViewById<TextView>(R.id.pro_bar_code).text = productBean.barCode
        findViewById<TextView>(R.id.pro_spec).text = productBean.spec
        findViewById<TextView>(R.id.pro_unit).text = productBean.unit
        findViewById<TextView>(R.id.pro_category).text = productBean.productCategoryName
        findViewById<TextView>(R.id.pro_brand).text = productBean.productBrandName
        findViewById<TextView>(R.id.pro_pack).text = productBean.pack
        findViewById<TextView>(R.id.pro_fragqty).text = productBean.fragQty
        findViewById<TextView>(R.id.pro_cell_description).text = productBean.periodKey ?: ""
        findViewById<TextView>(R.id.pro_validity).text = productBean.validity
        findViewById<TextView>(R.id.pro_dc_name).text = productBean.dcName ?: ""
        findViewById<TextView>(R.id.pro_rtmarketqty).text = productBean.rtMarketQty

        initCartNum()

        // The bean's dcId replaces the one from the intent, so later arrival notices send it.
        dcId = productBean.dcId
        // A server quantity of "0" is stored as "", matching the input listener, which treats ""
        // and "0" alike.
        orderQty = if (productBean.orderQty != "0") productBean.orderQty else ""

        //加车
        findViewById<TextView>(R.id.stock_detail_carr_tv)?.setOnClickListener(ProDetailClickListener(this@SpecialProDetailActivity, productBean))
        if (productBean.showArrivalNoticeButton) findViewById<ImageView>(R.id.arrival_notice).visibility = View.VISIBLE
        else findViewById<ImageView>(R.id.arrival_notice).visibility = View.GONE
        //促销语、贴士
        if (!productBean.promotionWords.isNullOrEmpty() || !productBean.tipWords.isNullOrEmpty()) {

            findViewById<ConstraintLayout>(R.id.cl_tips).visibility = View.VISIBLE
            if (!productBean.promotionWords.isNullOrEmpty()) {
                findViewById<TextView>(R.id.promotion_words).visibility = View.VISIBLE
                findViewById<TextView>(R.id.promotion_words).text = "促销：" + productBean.promotionWords
            }

            if (!productBean.tipWords.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tip_words).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tip_words).text = getSpannableString(this@SpecialProDetailActivity, R.mipmap.pro_detail_tip, productBean.tipWords)
            }
        }
        //素材
        if (productBean.sellmaterials == null || productBean.sellmaterials.isEmpty()) {
            findViewById<LinearLayout>(R.id.pro_material).visibility = View.GONE
            findViewById<TextView>(R.id.pro_toolbar_material).visibility = View.GONE
        }else {
            // Clearing first keeps a repeated detail result from stacking headers. Only the first
            // material adds a view, so any non-empty list gives exactly one header.
            findViewById<LinearLayout>(R.id.pro_material).removeAllViews()
            findViewById<LinearLayout>(R.id.pro_material).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pro_toolbar_material).visibility = View.VISIBLE
            //初始化物料
            productBean.sellmaterials.forEachIndexed { index, sellmaterialsBean ->
                if (index == 0) {
                    //1、获取条目布局文件
                    val view = LayoutInflater.from(this@SpecialProDetailActivity).inflate(
                            R.layout.layout_pro_material_top, null
                    )
                    view.findViewById<TextView>(R.id.pro_material_more).setOnClickListener(this)
                    findViewById<LinearLayout>(R.id.pro_material).addView(view)
                }
            }
        }
        //tab
        findViewById<TabLayout>(R.id.pro_tab).removeAllTabs()
        mTabList.clear()
        findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab)
                .newTab().setText("商品"))
        mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(0)!!)
        if (findViewById<LinearLayout>(R.id.pro_material).visibility == View.VISIBLE) {
            findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab)
                    .newTab().setText("素材"))
            mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(1)!!)
            findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab)
                    .newTab().setText("详情"))
            mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(2)!!)
        }else {
            findViewById<TabLayout>(R.id.pro_tab).addTab(findViewById<TabLayout>(R.id.pro_tab)
                    .newTab().setText("详情"))
            mTabList.add(findViewById<TabLayout>(R.id.pro_tab).getTabAt(1)!!)
        }
        findViewById<TabLayout>(R.id.pro_tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting scrolls to the section again, because the page may have moved since
                // the tab was first chosen.
                tabSelected(tab!!)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabSelected(tab!!)
            }
        })

        // On each scroll step it sets the bars' visibility and alpha for scrollY, then ends a
        // finished tab scroll, then syncs the selected tab.
        findViewById<NestedScrollView>(R.id.pro_scroll).setOnScrollChangeListener {
            _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->

            when {
                // Toolbar range: alpha = 1 - scrollY / 200, so scrollY 50 gives 0.75 and 200 gives
                // 0.
                scrollY <= mToolbarScrollDistance -> {
                    if (findViewById<ConstraintLayout>(R.id.pro_toolbar).visibility == View.GONE) {
                        findViewById<ConstraintLayout>(R.id.pro_toolbar).visibility = View.VISIBLE
                    }
                    if (findViewById<ConstraintLayout>(R.id.pro_tab_layout).visibility == View.VISIBLE) {
                        findViewById<ConstraintLayout>(R.id.pro_tab_layout).visibility = View.GONE
                        // Reset to 0 so the tab bar fades in from transparent when the next range
                        // shows it again.
                        findViewById<ConstraintLayout>(R.id.pro_tab_layout).alpha = 0f
                    }

                    val alpha = scrollY.toFloat() / mToolbarScrollDistance
                    findViewById<ConstraintLayout>(R.id.pro_toolbar).alpha = (1f - alpha) * 1f
                }
                // Tab bar range: alpha = (scrollY - 200) / 200, so scrollY 300 gives 0.5 and 400
                // gives 1.
                scrollY <= mTabLayoutScrollDistance -> {
                    if (findViewById<ConstraintLayout>(R.id.pro_toolbar).visibility == View.VISIBLE) {
                        findViewById<ConstraintLayout>(R.id.pro_toolbar).visibility = View.GONE
                        // Reset to 0 so the toolbar comes back transparent and then follows the
                        // first range's alpha.
                        findViewById<ConstraintLayout>(R.id.pro_toolbar).alpha = 0f
                    }
                    if (findViewById<ConstraintLayout>(R.id.pro_tab_layout).visibility == View.GONE) {
                        findViewById<ConstraintLayout>(R.id.pro_tab_layout).visibility = View.VISIBLE
                    }
                    val alpha =
                            (scrollY.toFloat() - mToolbarScrollDistance) / mToolbarScrollDistance
                    findViewById<ConstraintLayout>(R.id.pro_tab_layout).alpha = alpha * 1f
                }
                else -> {
                    // A fling may jump here straight from the toolbar range.
                    findViewById<ConstraintLayout>(R.id.pro_toolbar).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.pro_tab_layout).visibility = View.VISIBLE
                    // Forces full opacity, because a jump past 400 can skip the frames where the
                    // tab bar's alpha would have reached 1.
                    if (findViewById<ConstraintLayout>(R.id.pro_tab_layout).alpha != 1f) {
                        findViewById<ConstraintLayout>(R.id.pro_tab_layout).alpha = 1f
                    }
                }
            }


            // A tab-driven scroll counts as finished when scrollY equals the goal exactly, or when
            // the user touches the page (initListener).
            if (mIsClickTab && scrollY == mScrollYGoal) {
                mScrollYGoal = -1
                mIsClickTab = false
            }

            // Each section's threshold is its top minus the tab bar height, so a section becomes
            // current once its top slides under the tab bar. With the material top at 1500 and a
            // 120 px bar, scrollY 1379 keeps tab 0 and 1380 selects tab 1.
            if (!mIsClickTab) {
                val scrollShow = if (findViewById<LinearLayout>(R.id.pro_material).visibility == View.VISIBLE) findViewById<LinearLayout>(R.id.pro_material).top - findViewById<ConstraintLayout>(R.id.pro_tab_layout).height
                else findViewById<LinearLayout>(R.id.pro_detail_layout).top - findViewById<ConstraintLayout>(R.id.pro_tab_layout).height
                if (findViewById<LinearLayout>(R.id.pro_material).visibility == View.VISIBLE) {
                    if (scrollY < scrollShow) scrollWithTab(0)
                    else if (scrollY < findViewById<LinearLayout>(R.id.pro_detail_layout).top - findViewById<ConstraintLayout>(R.id.pro_tab_layout).height) scrollWithTab(1)
                    else scrollWithTab(2)
                }else {
                    if (scrollY < scrollShow) scrollWithTab(0)
                    else scrollWithTab(1)
                }
            }

        }
    }

    /**
     * The badge shows the shared cart count unless that count is empty or "0".
     */
    private fun initCartNum() {
        val cartNum = cartNum
        //购物车数量
        if (cartNum.isNotEmpty() && cartNum != "0") {
            findViewById<TextView>(R.id.stock_detail_car_num).text = cartNum
            findViewById<TextView>(R.id.stock_detail_car_num).visibility = View.VISIBLE
        }else {
            findViewById<TextView>(R.id.stock_detail_car_num).visibility = View.GONE
        }
    }

    /**
     * Tabs are told apart by their text, so these strings must match the ones set in
     * proDetailSuccess. A text matching none of them keeps the previous goal.
     */
    private fun tabSelected(tab: TabLayout.Tab) {
        if (tab.text == "商品"){
            mScrollYGoal = 0
        }else if (tab.text == "素材") {
            mScrollYGoal =
                    findViewById<LinearLayout>(R.id.pro_material).top - findViewById<ConstraintLayout>(R.id.pro_tab_layout).height
        }else if (tab.text == "详情") {
            mScrollYGoal =
                    findViewById<LinearLayout>(R.id.pro_detail_layout).top - findViewById<ConstraintLayout>(R.id.pro_tab_layout).height
        }
        // Set before the scroll starts, so the scroll listener leaves the tab selection alone
        // until the goal is reached or the user touches the page.
        mIsClickTab = true
        findViewById<NestedScrollView>(R.id.pro_scroll).smoothScrollTo(0, mScrollYGoal)
    }

    private fun scrollWithTab(index: Int) {
        // Moves the indicator, the selected view and the selectedTab field by reflection rather
        // than through selectTab. The listener added in proDetailSuccess therefore does not fire,
        // and syncing to the user's scroll never starts a new tabSelected scroll.
        if (!mTabList[index].isSelected) {
            // 通过反射选中 tab
            invokeMethod(findViewById<TabLayout>(R.id.pro_tab), "animateToTab",
                    arrayOf<Class<*>>(Int::class.java), arrayOf<Any>(index))
            invokeMethod(findViewById<TabLayout>(R.id.pro_tab), "setSelectedTabView",
                    arrayOf<Class<*>>(Int::class.java), arrayOf<Any>(index))

            setFieldValue(findViewById<TabLayout>(R.id.pro_tab), "selectedTab", mTabList[index])
        }
    }


    /**
     * Cart add and delete events for special products carry the new quantity in change. "0"
     * becomes "" as elsewhere, and the badge is refreshed.
     */
    override fun receive(type: String, list: List<String>?, change: String, step: Int, bean: Any?) {
        when (type) {
            "delet_pro_special", "add_pro_special" -> {
                orderQty = if (change == "0") "" else change
                initCartNum()
            }
            else -> {}
        }
    }
}
