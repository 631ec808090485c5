/*
 * Builds the "mine" tab of a store app: account balances, coupons, points, a grid of function
 * tiles and many shortcuts into other pages. A UserCenterPresenter is attached in onAttach.
 * onActivityCreated then asks it for user data and the recharge account type. Its callbacks
 * loadUserMsgSuccess and the checkRechargeType lambda fill the views. Each reload rebuilds the
 * tile grid and re-binds every click listener, so all views must exist before the first load.
 * Outside events arrive through receive, which reloads silently. On a store switch, receive also
 * drops the push account of the store saved in mPreId.
 */
package com.erp.aiqin.aiqin.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreInt
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.showToast
import com.velvevo.push.deleteAccount
import com.erp.aiqin.aiqin.activity.DataActivity
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.data.salerCommission.SalerCommissionListActivity
import com.erp.velvevo.velvevo.activity.home.CategoryProductList
import com.erp.velvevo.velvevo.activity.home.CollectListActivity
import com.erp.velvevo.velvevo.activity.home.DirectProductActivity
import com.erp.velvevo.velvevo.activity.home.ShortageGoodsActivity
import com.erp.velvevo.velvevo.activity.home.StockCheckActivity
import com.erp.aiqin.aiqin.activity.mine.AccountActivity
import com.erp.aiqin.aiqin.activity.mine.CouponsActivity
import com.erp.aiqin.aiqin.activity.mine.DeliveryOrderActivity
import com.erp.aiqin.aiqin.activity.mine.DeliveryReturnActivity
import com.erp.velvevo.velvevo.activity.mine.DirectSendOrderActivity
import com.erp.aiqin.aiqin.activity.mine.IntegralActivity
import com.erp.aiqin.aiqin.activity.mine.SettingActivity
import com.erp.aiqin.aiqin.activity.mine.StoreAttachUploadActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.InventoryActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.ProCodeEnterActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppApplyActivity
import com.erp.aiqin.aiqin.activity.mine.minapp.apply.MinAppApplyCheckActivity
import com.erp.aiqin.aiqin.activity.mine.onlycode.OnlyCodeActivity
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeChangeSelectActivity
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeSelectActivity1
import com.erp.velvevo.velvevo.activity.mine.recharge.RechargeSelectActivity2
import com.erp.aiqin.aiqin.activity.mine.train.TrainMainActivity
import com.erp.aiqin.aiqin.activity.msg.MsgActivity2
import com.erp.velvevo.velvevo.util.formatProductPrice
import com.erp.velvevo.velvevo.util.toWXMiniVelvevoVideo
import com.erp.aq.yxx.BuildConfig
import com.erp.aq.yxx.R
import com.tencent.android.tpush.XGIOperateCallback
import kotlinx.android.synthetic.main.fragment_main_mine.*

/**
 * 我的
 */
class MineFragment : VelveVoFragment(), UserCenterView {
    // Called from outside the fragment. It calls changeTransparent on the host activity, then
    // reloads user data with the loading dialog shown (default isShowDialog = true).
    override fun change() {
        activity.changeTransparent()
        loadUserMsg()
    }

    // One presenter per fragment. It must be attached before any load so that loadUserMsgSuccess
    // reaches this instance.
    private val userCenterPresenter = UserCenterPresenter()
    // Set to true in onActivityCreated, just before the first load. Nothing in this class reads
    // it.
    var isInitViewCompleted = false

    // Filled from userMsgBean.isHaveTcAuth on each load. It gates the rl_train click, which opens
    // the training page only when this is true.
    private var isHaveTcAuth = false
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        userCenterPresenter.attachView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_mine, null)
    }

    /**
     * 是否是自采
     */
    var isShowZicai = false
    var o2oStatus = false
    // Views are touched only here and later, after the synthetic view references can resolve.
    // Pull-to-refresh reloads with isShowDialog = false, so only the swipe spinner shows. The
    // first load shows the dialog.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isInitViewCompleted = true
        swipe_refresh.setColorSchemeResources(R.color.customer_blue)
        swipe_refresh.setOnRefreshListener {
            loadUserMsg(false)
        }
        loadUserMsg()
        checkRechargeType()
    }

    // The default of true shows the presenter's loading dialog. Refresh and event-driven reloads
    // pass false.
    private fun loadUserMsg(isShowDialog: Boolean = true) {
        userCenterPresenter.loadUserMsg("https://mall.example/fcbapp_v2/user/center/", isShowDialog)
    }

    // Chooses between two coupon/point layouts. supplyAccountType == 2 shows the "new" block and
    // the point_new label and hides coupon_point_amount_cl. Any other value does the reverse. Both
    // blocks are still filled with data in loadUserMsgSuccess, so only visibility changes here.
    private fun checkRechargeType() {
        userCenterPresenter.checkRechargeType(
            "https://mall.example/fcbapp_v2/user/supply/account/type",
            success = {
                if (it.supplyAccountType == 2) {
                    coupon_point_amount_new_cl.visibility = View.VISIBLE
                    point_new.visibility = View.VISIBLE
                    coupon_point_amount_cl.visibility = View.GONE
                } else {
                    coupon_point_amount_new_cl.visibility = View.GONE
                    point_new.visibility = View.GONE
                    coupon_point_amount_cl.visibility = View.VISIBLE
                }
            }
        )
    }

    // Badge for unread messages. For example, 5 shows "5", 150 shows "99+", and 0 or any negative
    // count hides the badge.
    fun changeMsgCount(count: Int) {
        if (count > 0) {
            tv_unread_num.visibility = View.VISIBLE
            if (count > 99) {
                tv_unread_num.text = "99+"
            } else {
                tv_unread_num.text = count.toString()
            }
        } else {
            tv_unread_num.visibility = View.GONE
        }

    }

    // Runs on every successful load, whether it is the first load, a pull-to-refresh or an event
    // from receive. It stops the refresh spinner, stores several flags in shared preferences and
    // rebuilds the tile grid. It then fills balances, coupons and points and re-attaches all click
    // listeners.
    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        if (swipe_refresh.isRefreshing) {
            swipe_refresh.isRefreshing = false
        }
        // The stored "o2oStatus" preference is true exactly when the server sends o2oStatus == 0.
        if (userMsgBean.o2oStatus == 0) {
            putSharedPreBoolean("o2oStatus", true)
        } else {
            putSharedPreBoolean("o2oStatus", false)
        }
        // When the stored flag is false, the result falls back to whether isApplyMp is null or
        // empty. Example: server o2oStatus = 1 and isApplyMp = "1" gives false. Server o2oStatus =
        // 0 gives true whatever isApplyMp holds.
        o2oStatus =
            if (getSharedPreBoolean("o2oStatus", false)) true
            else userMsgBean.isApplyMp.isNullOrEmpty()
        // Read from a preference set elsewhere. This method does not write it.
        isShowZicai = getSharedPreBoolean("productApplyAuth", false)
        putSharedPreBoolean("o2oMsgOrder", userMsgBean.o2oOrderMessage)
        // Stores true only when the switch string is exactly "0". Null or any other value stores
        // false.
        putSharedPreBoolean(
            "o2oMsgSwitch",
            if (userMsgBean.o2oOrderMessageSwitch != null && userMsgBean.o2oOrderMessageSwitch == "0") true else false
        )
        // Clears tiles from any earlier load so that repeated loads do not stack duplicate
        // entries.
        gridview.clear()

        // Every tile is inflated from the same item layout. Only the icon, the label and the
        // target page differ.
        val delayItem = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        val product_view = delayItem.findViewById<ImageView>(R.id.layout_mine_iv)
        product_view.setImageResource(R.mipmap.fragment_me_store_check)
        val product_text = delayItem.findViewById<TextView>(R.id.layout_mine_tv)
        product_text.text = "库存查询"
        delayItem.setOnClickListener {
            jumpNewPage(activity, StockCheckActivity::class.java)
        }


        val inventoryItem =
            LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        val inventory_view = inventoryItem.findViewById<ImageView>(R.id.layout_mine_iv)
        inventory_view.setImageResource(R.mipmap.fragment_me_inventory)
        val inventory_text = inventoryItem.findViewById<TextView>(R.id.layout_mine_tv)
        inventory_text.text = "盘点录入"
        inventoryItem.setOnClickListener {
            jumpNewPage(activity, InventoryActivity::class.java)
        }

        val priceTagItem =
            LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        val price_tag_view = priceTagItem.findViewById<ImageView>(R.id.layout_mine_iv)
        price_tag_view.setImageResource(R.mipmap.fragment_me_price_tag_print)
        val price_tag_text = priceTagItem.findViewById<TextView>(R.id.layout_mine_tv)
        price_tag_text.text = "价签打印"
        priceTagItem.setOnClickListener {
            jumpNewPage(activity, ProCodeEnterActivity::class.java)
        }

        val reportItem =
            LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        val report_view = reportItem.findViewById<ImageView>(R.id.layout_mine_iv)
        report_view.setImageResource(R.mipmap.fragment_me_data)
        val report_text = reportItem.findViewById<TextView>(R.id.layout_mine_tv)
        report_text.text = "报表"
        reportItem.setOnClickListener {
            jumpNewPage(activity, DataActivity::class.java)
        }

        val minAppItem =
            LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        val min_app_view = minAppItem.findViewById<ImageView>(R.id.layout_mine_iv)
        min_app_view.setImageResource(R.mipmap.fragment_me_min_app)
        val min_app_text = minAppItem.findViewById<TextView>(R.id.layout_mine_tv)
        min_app_text.text = "小程序申请"
        // The listener captures this load's userMsgBean. An empty or null isApplyMp makes the tap
        // do nothing. "1" opens the application form, and any other non-empty value opens the
        // check page.
        minAppItem.setOnClickListener {
            if (userMsgBean.isApplyMp.isNullOrEmpty()) {
                return@setOnClickListener
            }
            if (userMsgBean.isApplyMp == "1") {
                jumpNewPage(activity, MinAppApplyActivity::class.java)

            } else {
                jumpNewPage(activity, MinAppApplyCheckActivity::class.java)
            }
        }

        val salerCommissionItem =
            LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        val saler_commission_view = salerCommissionItem.findViewById<ImageView>(R.id.layout_mine_iv)
        saler_commission_view.setImageResource(R.mipmap.fragment_me_saler_commission)
        val saler_commission_text = salerCommissionItem.findViewById<TextView>(R.id.layout_mine_tv)
        saler_commission_text.text = "销售员提成"
        salerCommissionItem.setOnClickListener {
            jumpNewPage(activity, SalerCommissionListActivity::class.java)
        }

        val videoItem = LayoutInflater.from(activity).inflate(R.layout.layout_item_fragment_me, null)
        val video_view = videoItem.findViewById<ImageView>(R.id.layout_mine_iv)
        video_view.setImageResource(R.mipmap.fragment_me_velvevo_video)
        val videoText = videoItem.findViewById<TextView>(R.id.layout_mine_tv)
        videoText.text = "示例直播"
        videoItem.setOnClickListener{
            toWXMiniVelvevoVideo()
        }



        // Each tile gets the screen width minus 42dp, converted to pixels, as its available width.
        gridview.addCommonView(delayItem, retScreenWidthPx() - dip2px(42f))
        gridview.addCommonView(inventoryItem, retScreenWidthPx() - dip2px(42f))
        gridview.addCommonView(priceTagItem, retScreenWidthPx() - dip2px(42f))
        gridview.addCommonView(reportItem, retScreenWidthPx() - dip2px(42f))
        // In this first build the mini-app tile is added only when o2oStatus is false. For the
        // "jms" and "jmsBate" flavors this build is kept, because neither branch below runs for
        // them.
        if (!o2oStatus) {
            gridview.addCommonView(minAppItem, retScreenWidthPx() - dip2px(42f))
        }
        gridview.addCommonView(salerCommissionItem, retScreenWidthPx() - dip2px(42f))
        gridview.addCommonView(videoItem, retScreenWidthPx() - dip2px(42f))

        // 按渠道区分功能入口，yxx 渠道只保留库存查询和盘点录入
        if (BuildConfig.FLAVOR == "yxx") {
            // FLAVOR is "yxx", so this branch always runs. It replaces the grid built above with
            // only stock check and inventory, and shows the service row.
            gridview.clear()
            gridview.addCommonView(delayItem, retScreenWidthPx() - dip2px(42f))
            gridview.addCommonView(inventoryItem, retScreenWidthPx() - dip2px(42f))
            rl_service.visibility = View.VISIBLE
            recharge_change_cl.visibility = View.GONE
            external_collection_cl.visibility = View.INVISIBLE
            ll_attach_upload.visibility = View.INVISIBLE
        } else if (BuildConfig.FLAVOR != "jms" && BuildConfig.FLAVOR != "jmsBate") {
            gridview.clear()
            gridview.addCommonView(delayItem, retScreenWidthPx() - dip2px(42f))
            gridview.addCommonView(inventoryItem, retScreenWidthPx() - dip2px(42f))
            gridview.addCommonView(priceTagItem, retScreenWidthPx() - dip2px(42f))
            gridview.addCommonView(reportItem, retScreenWidthPx() - dip2px(42f))
            if (o2oStatus) { //跟状态挂钩
                gridview.addCommonView(minAppItem, retScreenWidthPx() - dip2px(42f))
            }
        }

        userMsgBean.availableBalance = userMsgBean.availableBalance + "" //数额转换
        // The same available balance fills both ava_balance and delivery_balance. The supply
        // balance fills both supply_balance and supplier_balance, so whichever layout is visible
        // shows the values.
        formatProductPrice(ava_balance, userMsgBean.availableBalance)
        formatProductPrice(delivery_balance, userMsgBean.availableBalance)
        formatProductPrice(supply_balance, userMsgBean.supplyAvailableBalance)
        formatProductPrice(supplier_balance, userMsgBean.supplyAvailableBalance)
        // Count and amount go into both the old and the new coupon views, because
        // checkRechargeType may switch between them at any time.
        tv_coupon_num.text = userMsgBean.couponTotalCount.toString() + "张"
        coupon_num.text = userMsgBean.couponTotalCount.toString() + "张"
        formatProductPrice(tv_coupon, userMsgBean.couponTotalAmount)
        formatProductPrice(coupon_amount, userMsgBean.couponTotalAmount)

        tv_point_num.text = userMsgBean.pointsTotalAmount
        point_new.text = "积分\n" + userMsgBean.pointsTotalAmount
        store_name.text = getSharedPreString("sp_store_name", "")

        // Posted so the size change runs after the texts set above are applied. Balance strings of
        // 8 or 9 characters (e.g. "12345.67") get 11sp, longer ones 10sp, and shorter or empty
        // ones 13sp.
        ava_balance.post {
            if (!userMsgBean.availableBalance.isNullOrEmpty()
                && (userMsgBean.availableBalance.length == 8
                        || userMsgBean.availableBalance.length == 9)
            ) {
                ava_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                ava_balance_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                supply_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                supply_balance_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            } else {
                if (!userMsgBean.availableBalance.isNullOrEmpty()
                    && userMsgBean.availableBalance.length > 9
                ) {
                    ava_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    ava_balance_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    supply_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    supply_balance_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                } else {
                    ava_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    ava_balance_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    supply_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    supply_balance_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }
            }


        }


        // True only when the server sends the string "0". Null, empty or any other value denies
        // training access.
        isHaveTcAuth =
            !userMsgBean.isHaveTcAuth.isNullOrEmpty() && userMsgBean.isHaveTcAuth == "0"
        // Store switching is offered only when more than one store is stored. Before the switch,
        // the current store id is kept in mPreId so that receive can later remove that store's
        // push account.
        if (getSharedPreInt("sp_store_num", -1) > 1) {
            store_name.setOnClickListener {
                mPreId = getSharedPreString("sp_store_id", "")
                jumpNewPage(activity, StoreActivity::class.java)
            }
        }

        // When the preference is missing, the default "1" makes the three recharge buttons
        // visible. Any other stored value hides them but keeps their space.
        if (getSharedPreString(
                "onlineRechargeConfStatus",
                "1"
            ).equals("1")
        ) {
            recharge_amount.visibility = View.VISIBLE
            delivery_recharge_amount.visibility = View.VISIBLE
            supplier_balance_amount.visibility = View.VISIBLE
        } else {
            recharge_amount.visibility = View.INVISIBLE
            delivery_recharge_amount.visibility = View.INVISIBLE
            supplier_balance_amount.visibility = View.INVISIBLE
        }

        msg_img.setOnClickListener {
            jumpNewPage(activity, MsgActivity2::class.java)
        }
        rl_account.setOnClickListener { //总账户
            jumpNewPage(activity, AccountActivity::class.java)
        }
        delivery_balance_cl.setOnClickListener {
            jumpNewPage(activity, AccountActivity::class.java)
        }
        // The same AccountActivity is opened from three places. Only this entry passes
        // isSupplierRecharge = true, which marks the supply account.
        supplier_balance_cl.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", true)
            jumpNewPage(activity, AccountActivity::class.java, bundle)
        }
        recharge_amount.visibility = View.VISIBLE
        recharge_amount.setOnClickListener {
            //充值到总账户
            jumpNewPage(activity, RechargeSelectActivity1::class.java)
        }

        // The delivery and supply recharge buttons share RechargeSelectActivity2. The
        // isSupplierRecharge flag, false here and true below, tells them apart.
        delivery_recharge_amount.setOnClickListener {
            //充值到配送账户
            var bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", false)
            jumpNewPage(
                activity,
                RechargeSelectActivity2::class.java, bundle
            )
        }
        supplier_balance_amount.setOnClickListener {
            //充值到供货账户
            var bundle = Bundle()
            bundle.putBoolean("isSupplierRecharge", true)
            jumpNewPage(
                activity,
                RechargeSelectActivity2::class.java, bundle
            )
        }
        rl_coupons.setOnClickListener {
            jumpNewPage(activity, CouponsActivity::class.java)
        }
        rl_coupon_new.setOnClickListener {
            jumpNewPage(activity, CouponsActivity::class.java)
        }
        rl_point.setOnClickListener {
            jumpNewPage(activity, IntegralActivity::class.java)
        }
        point_new.setOnClickListener {
            jumpNewPage(activity, IntegralActivity::class.java)
        }

        // These use safe calls because a synthetic view reference is null when the current layout
        // has no view with that id. The listener is then skipped instead of throwing.
        order_check?.setOnClickListener {
            jumpNewPage(activity, DeliveryOrderActivity::class.java)
        }
        return_direct_ll?.setOnClickListener {
            jumpNewPage(activity, DeliveryReturnActivity::class.java)
        }
        direct_order_ll?.setOnClickListener {
            jumpNewPage(activity, DirectSendOrderActivity::class.java)
        }
        only_code_ll?.setOnClickListener {
            jumpNewPage(activity, OnlyCodeActivity::class.java)
        }
        new_pro_check?.setOnClickListener {
            jumpNewPage(activity, CategoryProductList::class.java)
        }
        lack_product_ll?.setOnClickListener {
            jumpNewPage(activity, ShortageGoodsActivity::class.java)
        }
        collect_pro_ll?.setOnClickListener {
            jumpNewPage(activity, CollectListActivity::class.java)
        }
        // Opens the direct product list with empty supplier id and name extras.
        supplier_pro_ll.setOnClickListener {
            var bundle = Bundle()
            bundle.putString("suppilerId", "")
            bundle.putString("suppilerName", "")
            jumpNewPage(activity, DirectProductActivity::class.java, bundle)
        }
        rl_shift_find_store?.setOnClickListener {
            showToast("开发中！！！")
        }
        rl_train?.setOnClickListener {
            // The result depends on isHaveTcAuth from the latest load. A tap before any load
            // succeeds always shows the no-permission toast.
            if (isHaveTcAuth) {
                jumpNewPage(activity, TrainMainActivity::class.java)
            } else {
                showToast("您没有TC培训系统的使用权限!")

            }

        }
        rl_setting?.setOnClickListener {
            jumpNewPage(activity, SettingActivity::class.java)
        }
        recharge_cl.setOnClickListener {
            jumpNewPage(activity, RechargeSelectActivity1::class.java)
        }

        ll_attach_upload.setOnClickListener {
            jumpNewPage(activity, StoreAttachUploadActivity::class.java)
        }
        recharge_change_cl.setOnClickListener {
            jumpNewPage(activity, RechargeChangeSelectActivity::class.java)
        }
        // The icon and the whole service row both lead to the same call flow.
        iv_service?.setOnClickListener {
            callService()
        }
        rl_service?.setOnClickListener {
            callService()
        }
    }

    // Finds a customer-service number, asks for CALL_PHONE, and opens the dialer only after a
    // confirm dialog. The number starts from the "customerServiceTelephone" preference, and the
    // jms and yxx flavors replace it with a fixed value. An empty result shows a toast and
    // requests no permission.
    private fun callService() {

        var hotLine = getSharedPreString("customerServiceTelephone", "")

        // FLAVOR is "yxx", so the stored hotline is always replaced by the fixed number.
        if (BuildConfig.FLAVOR == "jms" || BuildConfig.FLAVOR == "yxx") {
            hotLine = "13800000000"
        }

        if (hotLine.isNullOrEmpty()) {
            showToast("客服电话暂未设置")
        } else {
            // The dialog and the dial intent are created only inside onGranted. A denial shows a
            // toast and nothing else happens.
            checkPermission(activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                object : PermissionCallback() {
                    override fun onGranted() {
                        super.onGranted()
                        createMsgDialog(
                            activity, "联系客服",
                            "呼叫客服电话($hotLine)"
                        ) {
                            // ACTION_DIAL opens the dialer with the number filled in. The user
                            // still places the call.
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$hotLine"))
                            activity.startActivity(intent)
                        }
                    }

                    override fun onDenied(result: Int) {
                        super.onDenied(result)
                        showToast("未授予拨打电话权限")
                    }
                }
            )
        }
    }


    // Id of the store that was current when the user opened StoreActivity. It stays empty until
    // the store name is tapped at least once.
    var mPreId = ""
    // Handles events delivered to the fragment by type string. All four handled types reload user
    // data without the dialog. Any other type is ignored.
    override fun receive(
        type: String,
        list: MutableList<String>?,
        orderQty: String,
        index: Int,
        any: Any?
    ) {
        when (type) {
            "balance_account", "change_store", "o2oMsgSwitchRefresh" -> {
                loadUserMsg(false)
                // After a store change the recharge account type may differ, so checkRechargeType
                // runs again to pick the layout. The push account tied to the previous store id is
                // also removed. Both callbacks are empty, so the outcome of the removal is
                // ignored.
                if(type == "change_store") {
                    checkRechargeType()
                    deleteAccount(mPreId, object : XGIOperateCallback { //删除推送账号

                        override fun onSuccess(data: Any?, flag: Int) {

                        }

                        override fun onFail(data: Any?, errCode: Int, msg: String?) {

                        }

                    })
                }
            }
            "IS_REFRESH" -> {
                loadUserMsg(false)
            }
        }
    }
}
