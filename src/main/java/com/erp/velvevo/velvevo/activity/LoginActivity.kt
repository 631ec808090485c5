/*
 * Runs the sign-in screen: it prefills saved credentials, requires the protocol toggle, and sends
 * the account and password to LoginPresenter, which reports success through loginSuccess. A stored
 * replacement account with its own password is swapped for the shared demo account before the
 * request, and preference flags record whether that swap is in effect. On success the user goes to
 * store selection when no store comes back; otherwise the department is selected silently and the
 * next screen is chosen from the store id and role flags. Both presenters are attached in
 * doTimeTask and detached in onDestroy.
 */
package com.erp.velvevo.velvevo.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.velvevo.business.common.LoginPresenter
import com.velvevo.business.common.LoginView
import com.velvevo.business.common.SelectDeptPresenter
import com.velvevo.business.common.SelectDeptView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.jumpNewPageAndFinish
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.home.shangjia.Register2Activity
import com.erp.velvevo.velvevo.activity.mine.gotoWebviewActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.checkTimeIsUp
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_login.*

const val BUNDLE_IS_FROM_LOGINACTIVITY = "isFromLoginActivity"

class LoginActivity : BaseActivity(), LoginView, SelectDeptView {
    private val loginPresenter = LoginPresenter()
    private val selectDeptPresenter = SelectDeptPresenter()
    /**
     * These are read once, when the activity object is constructed, so preference writes made
     * later by this instance are not seen through these fields.
     */
    var registAccountId = getSharedPreString("error_account_id", "")
    var registPwd = getSharedPreString("error_account_pwd", "")
    var isErrorLogin = getSharedPreBoolean("error_account_is_login", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeTransparent(true)
        setContentView(R.layout.activity_login)
    }


    override fun doTimeTask() {
        loginPresenter.attachView(this@LoginActivity)
        selectDeptPresenter.attachView(this@LoginActivity)
        initData()
        val userId = getSharedPreString("sp_user_id", "")
        val accountRegistId = getSharedPreString("error_account_id", "")
        // The replacement id is shown only when the last user id is the demo account; e.g.
        // error_account_id "abc" with sp_user_id "cs02" shows "abc", otherwise the saved user id
        // is shown.
        val account =
            if (accountRegistId.isNotEmpty() && userId == "cs02") accountRegistId else userId
        et_user.editText!!.setText(account)
        et_pwd.editText!!.setText(getSharedPreString("sp_user_pwd", ""))
        // Enter triggers login only on key-down and is consumed there; key-up and every other key
        // return false and fall through.
        et_pwd.editText!!.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {  // 判断按键的类型是确定按键
                if (event.action == KeyEvent.ACTION_DOWN) { //只处理一次
                    LogUtil_d("EditTextUtil", "OnKeyListener")
                    login()
                    true
                } else false
            } else false
        }
        login.setOnClickListener {
            login()
        }
        ll_protocol.setOnClickListener {
            gotoWebviewActivity(
                this,
                "https://h5.example/distributionBrand/protocol_baby.html"
            )
        }
        ll_service.setOnClickListener {
            gotoWebviewActivity(
                this,
                "https://h5.example/distributionBrand/yingxiaoxiangService.html"
            )
        }

    }

    private fun initData() {
        // When checkTimeIsUp() is true the register entry is hidden and gets no click listener;
        // otherwise it opens Register2Activity.
        if (checkTimeIsUp()) {
            tv_register.visibility = View.GONE
        } else {
            tv_register.visibility = View.VISIBLE
            tv_register.setOnClickListener {
                jumpNewPage(this, Register2Activity::class.java)
            }
        }
    }

    private fun login() {
        var account = et_user.editText!!.text.toString().trim()
        var pwd = et_pwd.editText!!.text.toString().trim()
        hideKeyboard(et_user.editText!!)
        hideKeyboard(et_pwd.editText!!)
        // Inputs are read and keyboards hidden first, but nothing is sent until the protocol
        // toggle is checked.
        if (!ll_protocol_select.isIsCheck) {
            showToast("请勾选并同意婴小象隐私政策")
            return
        }
        var isRegistAccount = getSharedPreBoolean("isRegistAccount", false)

        // Typing the demo account directly is refused while isRegistAccount is set and no
        // replacement login has been recorded.
        if (isRegistAccount && isErrorLogin.not() && account == "cs02") {
            showToast("您的账号已注销，请登录正确的账号！")
            return
        }

        // The stored replacement account signs in with the shared demo account
        if (registAccountId.isNotEmpty() && registAccountId == account) {
            // The replacement account accepts only its stored password; the request itself then
            // carries the demo credentials.
            if (pwd != registPwd) {
                showToast("您的密码不正确！")
                return
            }
            // Later instances load this flag into isErrorLogin, which lets the demo account pass
            // the check above.
            putSharedPreBoolean("error_account_is_login", true)
            pwd = "<DEMO_PASSWORD>"
            account = "cs02"
        }
        loginPresenter.highProfileLogin("https://api.example/fcbapp_v2/user/login/", account, pwd)
    }

    override fun loginSuccess(store: String?, storeId: String?) {
        // Flags are kept only when the untrimmed field text equals the stored id: with "abc"
        // stored, typing "abc" keeps them, while typing "xyz" or having no id stored clears both.
        if (registAccountId.isNotEmpty()) {
            if (registAccountId != et_user.editText!!.text.toString()) {
                putSharedPreBoolean("error_account_is_login", false)
                putSharedPreBoolean("isRegistAccount", false)
            }
        } else {
            putSharedPreBoolean("error_account_is_login", false)
            putSharedPreBoolean("isRegistAccount", false)
        }
        // A null or empty store opens StoreActivity marked as coming from login; otherwise
        // navigation waits for the department-selection callback.
        if (store.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putBoolean(BUNDLE_IS_FROM_LOGINACTIVITY, true)
            jumpNewPageAndFinish(this, StoreActivity::class.java, bundle)
        } else {
            selectDeptPresenter.silentSelectDept(
                "https://api.example/fcbapp_v2/user/selectDept/", storeId!!
            ) {
                startMainActivity(storeId)
            }
        }
    }

    private fun startMainActivity(storeId: String) {
        // One fixed store id opens MainAllActivity; any other store opens MainActivity only when
        // isSelling and isSOAdmin are both true, else DataMinAppActivity.
        if (storeId != "1001576085070235518") {
            val isSelling = getSharedPreBoolean("isSelling", false)
            val isSoAdmin = getSharedPreBoolean("isSOAdmin", false)
            val hasUrl = getSharedPreBoolean("o2oStatus", false)
            if (isSelling && isSoAdmin) {
                jumpNewPageAndFinish(this, MainActivity::class.java)
            } else {
                jumpNewPageAndFinish(this, DataMinAppActivity::class.java)
            }
        } else {
            jumpNewPageAndFinish(this, MainAllActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.detachView()
        selectDeptPresenter.detachView()
    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        // Only "logout_sucess" closes this screen; other types are ignored.
        when (type) {
            "logout_sucess" -> {
                finish()
            }
        }
    }
}
