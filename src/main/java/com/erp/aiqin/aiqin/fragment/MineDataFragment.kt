/*
 * Shows the user's profile tab: name and duty from the user-center presenter, the saved store
 * name, and rows that open other screens. onAttach binds this fragment to the presenter as its
 * view. onActivityCreated then sets which rows are visible from saved preferences, wires the click
 * and pull-to-refresh handlers, and starts the first load with a dialog. Results come back through
 * loadUserMsgSuccess, which fills the header and stops any refresh spinner. change() reloads
 * quietly and, once setup has finished, reapplies the activity's transparent styling.
 */
package com.erp.aiqin.aiqin.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreInt
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.data.salerCommission.SalerCommissionListActivity
import com.erp.aiqin.aiqin.activity.mine.SettingActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.InventoryActivity
import com.erp.aiqin.aiqin.activity.mine.inventory.ProCodeEnterActivity
import com.erp.aiqin.aiqin.activity.mine.train.TrainMainActivity
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.fragment_data_mine.*

class MineDataFragment : VelveVoFragment(), UserCenterView {
    private val userCenterPresenter = UserCenterPresenter()
    // Set to true only as the last step of onActivityCreated, so change() skips changeTransparent
    // until the first setup has run.
    var isInitialized = false

    override fun change() {
        if (isInitialized) {
            activity.changeTransparent()
        }
        // The reload runs whether or not setup has finished, and passes false so that repeated
        // calls to change() show no dialog.
        loadUserMsg(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding here, before onActivityCreated, means the presenter already holds this view when
        // the first load starts.
        userCenterPresenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null root, the layout params of the XML root are dropped, and the fragment
        // framework adds the returned view to its container.
        return inflater.inflate(R.layout.fragment_data_mine, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initListeners()
        // Only this first load uses the default dialog; reloads from change() and pull-to-refresh
        // pass false.
        loadUserMsg()
        activity.changeTransparent()
        isInitialized = true
    }

    private fun loadUserMsg(isShowDialog: Boolean = true) {
        userCenterPresenter.loadUserMsg("https://app.example/fcbapp_v2/user/center/", isShowDialog)
    }

    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        // Stops the spinner that pull-to-refresh started; after a dialog load the spinner is not
        // running, so nothing changes.
        if (swipe_refresh.isRefreshing) {
            swipe_refresh.isRefreshing = false
        }
        user_name.text = userMsgBean.empName
        user_rank.text = userMsgBean.dutyName

    }

    private fun initData() {
        // isSelling chooses between two sets of rows. When it is true, the inventory and service
        // rows show and the commission row hides; when it is false, the reverse. A missing key
        // counts as false.
        val isSelling = getSharedPreBoolean("isSelling", false)
        getSharedPreBoolean("o2oStatus", false)
        if (isSelling) {
            inventory_cl.visibility = View.VISIBLE
            rl_service.visibility = View.VISIBLE
            saler_commission_ll1.visibility = View.GONE
        } else {
            inventory_cl.visibility = View.GONE
            rl_service.visibility = View.GONE
            saler_commission_ll1.visibility = View.VISIBLE
        }
        // The text is empty when no store name has been saved.
        store_name.text = getSharedPreString("sp_store_name", "")
        if (getSharedPreInt("sp_store_num", -1) > 1) {
            store_name.setOnClickListener {
                jumpNewPage(activity, StoreActivity::class.java)
            }
        }
        // With ?. the listener is skipped if the view lookup returns null.
        inventory_ll?.setOnClickListener {
            jumpNewPage(activity, InventoryActivity::class.java)
        }
        saler_commission_ll.setOnClickListener {
            jumpNewPage(activity, SalerCommissionListActivity::class.java)
        }
        price_tab_print_ll.setOnClickListener {
            jumpNewPage(activity, ProCodeEnterActivity::class.java)
        }

    }

    private fun initListeners() {
        rl_train?.setOnClickListener {
            jumpNewPage(activity, TrainMainActivity::class.java)
        }

        rl_setting?.setOnClickListener {
            jumpNewPage(activity, SettingActivity::class.java)
        }

        // Pull-to-refresh reloads without a dialog, since the swipe spinner already shows
        // progress.
        swipe_refresh.setColorSchemeResources(R.color.customer_blue)
        swipe_refresh.setOnRefreshListener {
            loadUserMsg(false)
        }
        store_name.setOnClickListener {
            jumpNewPage(activity, StoreActivity::class.java)
        }
        rl_service?.setOnClickListener {

            // Before the service number can be reached, there is a runtime CALL_PHONE check; if it
            // is denied, a toast shows and no dialog opens.
            activity.checkPermission(arrayOf(android.Manifest.permission.CALL_PHONE), object : PermissionCallback() {
                override fun onDenied(result: Int) {
                    super.onDenied(result)
                    showToast("未授予拨打电话权限")
                }

                override fun onGranted() {
                    super.onGranted()
                    // Once permission is granted, a confirmation dialog opens. Its action fires an
                    // ACTION_DIAL intent, which opens the dialer with the number filled in and
                    // does not place the call itself.
                    createMsgDialog(activity, "联系客服", "呼叫客服电话(13800000000)", msg1 = View.OnClickListener {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000"))
                        activity.startActivity(intent)
                    })
                }
            })


        }

    }

    // This is a no-op, so this fragment ignores receive events.
    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
    }
}
