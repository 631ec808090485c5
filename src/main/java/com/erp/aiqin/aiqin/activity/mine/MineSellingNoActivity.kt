/*
 * Shows the "mine" page for selling staff: a header with the employee name, duty and store, plus
 * rows leading to inventory, commissions, price tag printing, training, settings and customer
 * service. onCreate inflates the layout and wires the rows that need no user data, hiding three of
 * them in the "yxx" flavor. doTimeTask attaches this activity to the presenter and requests the
 * user detail. The presenter answers through loadUserMsgSuccess, which fills the header and only
 * then wires the training, settings, service and store rows, so those rows ignore taps until the
 * data arrives.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.getSharedPreInt
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.data.salerCommission.SalerCommissionListActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.InventoryActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.ProCodeEnterActivity
import com.erp.aiqin.aiqin.activity.mine.train.TrainMainActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.BuildConfig
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_mine_selling.*

class MineSellingNoActivity : BaseActivity(), UserCenterView {

    // Created with the activity but attached as its view only in doTimeTask, so attachView must
    // come before any load call.
    private val userCenterPresenter = UserCenterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_selling)

        initListeners()
    }

    /**
     * 初始化控件监听器
     */
    private fun initListeners() {

        inventory_ll?.setOnClickListener {
            jumpNewPage(this@MineSellingNoActivity, InventoryActivity::class.java)
        }
        saler_commission_ll.setOnClickListener {
            jumpNewPage(this@MineSellingNoActivity, SalerCommissionListActivity::class.java)
        }
        price_tab_print_ll.setOnClickListener {
            jumpNewPage(this@MineSellingNoActivity, ProCodeEnterActivity::class.java)
        }
        jd_trace_ll.setOnClickListener {
        }

        // Every row is made visible first and the flavor check below may then override it;
        // INVISIBLE keeps the rows' space in the layout.
        saler_commission_ll.visibility = View.VISIBLE
        price_tab_print_ll.visibility = View.VISIBLE
        jd_trace_ll.visibility = View.VISIBLE

        //隐藏
        if (BuildConfig.FLAVOR == "yxx") {
            saler_commission_ll.visibility = View.INVISIBLE
            price_tab_print_ll.visibility = View.INVISIBLE
            jd_trace_ll.visibility = View.INVISIBLE
        }
    }

    override fun doTimeTask() {
        userCenterPresenter.attachView(this)
        loadUserMsg()
    }

    /**
     * 请求用户详情
     * @param isShowDialog 是否显示等待条
     */
    private fun loadUserMsg(isShowDialog: Boolean = true) {
        // isShowDialog defaults to true, so the load from doTimeTask shows the waiting bar.
        userCenterPresenter.loadUserMsg("https://service.example/app_v2/user/center/", isShowDialog)
    }

    /**
     * 加载用户数据成功
     * @param userMsgBean 用户信息对象
     */
    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        // Access requires the flag to be exactly "0"; null, empty or "1" all give false, and
        // tapping training then only shows a toast.
        val isHaveTcAuth = !userMsgBean.isHaveTcAuth.isNullOrEmpty() && userMsgBean.isHaveTcAuth == "0"
        user_name.text = userMsgBean.empName
        user_rank.text = userMsgBean.dutyName
        store_name.text = getSharedPreString("sp_store_name", "")
        // The stored count defaults to -1 when unset, so only a count of 2 or more makes the store
        // name open the store list; with 1 store it stays plain text.
        if (getSharedPreInt("sp_store_num", -1) > 1) {
            store_name.setOnClickListener {
                jumpNewPage(this@MineSellingNoActivity, StoreActivity::class.java)
            }
        }

        // Assigned on each success callback, so a later reload replaces these listeners rather
        // than adding to them.
        rl_train?.setOnClickListener {
            if (isHaveTcAuth) {
                jumpNewPage(this@MineSellingNoActivity, TrainMainActivity::class.java)
            } else {
                showToast("您没有TC培训系统的使用权限!")
            }
        }

        rl_setting?.setOnClickListener {
            jumpNewPage(this@MineSellingNoActivity, SettingActivity::class.java)
        }

        rl_service?.setOnClickListener {
            var phone = getSharedPreString("customerServiceTelephone", "")
            // The jms and yxx flavors always use this fixed number, so the empty check below can
            // only trigger in other flavors.
            if (BuildConfig.FLAVOR == "jms" || BuildConfig.FLAVOR == "yxx") {
                phone = "13800000000"
            }
            if (phone.isNullOrEmpty()) {
                showToast("客服电话暂未设置")
                return@setOnClickListener
            }

            // The confirm dialog appears only after CALL_PHONE is granted; ACTION_DIAL then opens
            // the dialer with the number filled in rather than placing the call.
            checkPermission(this, arrayOf(Manifest.permission.CALL_PHONE), object : PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    createMsgDialog(this@MineSellingNoActivity, "联系客服", "呼叫客服电话($phone)") {
                        //用intent启动拨打电话
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                        this@MineSellingNoActivity.startActivity(intent)
                    }
                }

                override fun onDenied(result: Int) {
                    super.onDenied(result)
                    showToast("未授予拨打电话权限")
                }
            })
        }
    }
}
