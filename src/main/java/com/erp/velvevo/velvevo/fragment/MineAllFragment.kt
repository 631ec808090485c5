/*
 * Shows a smaller profile tab: user name and duty from the user-center presenter, the saved store
 * name, and rows that open the training, settings, store and pre-order screens. The presenter is
 * bound in onAttach. onActivityCreated fills in the store name, wires the handlers and starts the
 * first load with a dialog, and the result arrives in loadUserMsgSuccess. Each call to change()
 * reapplies the transparent styling and reloads without a dialog.
 */
package com.erp.velvevo.velvevo.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.getSharedPreString
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.home.preorder.PreAllMainActivity
import com.erp.aiqin.aiqin.activity.mine.SettingActivity
import com.erp.aiqin.aiqin.activity.mine.train.TrainMainActivity
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.fragment_all_mine.*

class MineAllFragment : VelveVoFragment(), UserCenterView {

    private val userCenterPresenter = UserCenterPresenter()

    override fun change() {
        activity.changeTransparent()
        loadUserMsg(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding here, before onActivityCreated, means the presenter holds this view when the
        // first load starts.
        userCenterPresenter.attachView(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_mine, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initListeners()
        // The first load shows the default dialog; refresh and change() pass false.
        loadUserMsg()
    }

    private fun loadUserMsg(isShowDialog: Boolean = true) {
        userCenterPresenter.loadUserMsg("https://app.example/fcbapp_v2/user/center/", isShowDialog)
    }


    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        // Stops the pull-to-refresh spinner; after a dialog load it is not running, so nothing
        // changes.
        if (swipe_refresh.isRefreshing) {
            swipe_refresh.isRefreshing = false
        }
        user_name.text = userMsgBean.empName
        user_rank.text = userMsgBean.dutyName
    }

    private fun initData() {
        // The text is empty when no store name has been saved.
        store_name.text = getSharedPreString("sp_store_name", "")
    }

    private fun initListeners() {
        rl_train?.setOnClickListener {
            jumpNewPage(activity, TrainMainActivity::class.java)
        }

        rl_setting?.setOnClickListener {
            jumpNewPage(activity, SettingActivity::class.java)
        }


        swipe_refresh.setColorSchemeResources(R.color.customer_blue)
        // The swipe spinner shows progress here, so the reload skips the dialog.
        swipe_refresh.setOnRefreshListener {
            loadUserMsg(false)
        }
        store_name.setOnClickListener {
            jumpNewPage(activity, StoreActivity::class.java)
        }
        pre_manager_rl.setOnClickListener {
            jumpNewPage(activity, PreAllMainActivity::class.java)
        }
    }

    // This is a no-op, so receive events are ignored.
    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
    }

}
