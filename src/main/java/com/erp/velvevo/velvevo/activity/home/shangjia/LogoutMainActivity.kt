/*
 * Checks the user's password before they can continue to the logout application. On a tap with a
 * non-empty entry, a network dialog shows for 1500 ms on handler. Then the entry is compared
 * against one of three expected passwords, chosen by the account shown. A match opens
 * LogoutApplyActivity, and a mismatch shows a toast. onDestroy empties handler's queue.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.velvevo.business.common.LoginPresenter
import com.velvevo.business.common.LoginView
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_logout_main.*

class LogoutMainActivity : BaseActivity() , LoginView {
    private val loginPresenter = LoginPresenter()
    private var dialog:Dialog?= null
    private val handler = Handler()
    // These three values are read once, when the activity object is built, so later preference
    // changes are not seen by this instance.
    var registAccountId = getSharedPreString("error_account_id", "")
    var registPwd = getSharedPreString("error_account_pwd", "")
    var isErrorAccountLogin = getSharedPreBoolean("error_account_is_login", false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_main)
        toolbarStyle(0, "注销申请", null, null, null, true, null, 0, false, false)
        initData()
        initListeners()
    }

    private fun initListeners() {
        // The dialog is created here, before any click, which the dialog!! calls below rely on.
        dialog = createNetworkDialog(this)
        next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // This bare return exits onClick itself through the inline let lambdas, so an
                // empty entry only gets a toast and no dialog or delayed check.
                code_et.let { code_et.text.toString().let {
                    if (it.isEmpty()){
                        showToast("请输入密码！")
                        return
                    }
                }}
                dialog!!.show()
                // return@Runnable ends only this runnable, so a wrong password leaves the user on
                // this screen.
                handler.postDelayed(Runnable {
                    dialog!!.dismiss()
                    if (account_tv.text.toString() == "demo01"){
                        if (code_et.text.toString() != "PASSWORD_PLACEHOLDER"){
                            showToast("密码不正确！")
                            return@Runnable
                        }
                        jumpNewPage(this@LogoutMainActivity,LogoutApplyActivity::class.java)
                    }else if (account_tv.text.toString() == registAccountId){
                        if (code_et.text.toString() != registPwd){
                            showToast("密码不正确！")
                            return@Runnable
                        }
                        jumpNewPage(this@LogoutMainActivity,LogoutApplyActivity::class.java)
                    }else{
                        if (code_et.text.toString() != getSharedPreString("sp_user_pwd", "")){
                            showToast("密码不正确！")
                            return@Runnable
                        }
                        jumpNewPage(this@LogoutMainActivity,LogoutApplyActivity::class.java)
                    }
                },1500)
            }
        })
    }

    private fun initData() {
        loginPresenter.attachView(this)
        var userId = getSharedPreString("sp_user_id", "")
        // The stored user id is replaced only when the error-account flag is set and its id is
        // non-empty; otherwise sp_user_id, possibly empty, is shown.
        if (isErrorAccountLogin){
            if (registAccountId.isNotEmpty()){
                userId = registAccountId
            }
        }
        account_tv.text = userId
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending callbacks keeps the delayed check from toasting or opening a page after
        // this screen is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun loginSuccess(store: String?, storeId: String?) {

    }

    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        when (type) {
            "logout_sucess" -> {
                finish()
            }
        }
    }
}
