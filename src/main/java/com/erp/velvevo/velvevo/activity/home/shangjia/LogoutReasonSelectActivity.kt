/*
 * Lets the user pick a reason for closing the account, then confirm it. Tapping one of four rows
 * stores a reason code in type, marks only that row's icon and sets whether confirm is enabled.
 * The free-text field is usable only for the fourth row. Confirm opens a message dialog whose
 * confirming listener asks logoutPresenter to log out, then clears local login data in the
 * callback.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import com.velvevo.business.common.LogoutPresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.clearAllActivity
import com.velvevo.pub.util.clearLoginState
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.putSharedPreString
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_logout_reason_select.*

class LogoutReasonSelectActivity : BaseActivity(),BaseView {
    private var dialog: Dialog? = null
    private val logoutPresenter = LogoutPresenter()
    // Reason code: empty until a row is tapped, then "1" to "3" for the fixed rows and "4" for the
    // free-text row.
    private var type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_reason_select)
        toolbarStyle(0, "注销申请", null, null, null, true, null, 0, false, false)
        logoutPresenter.attachView(this)
        initListeners()
        initData()
    }

    private fun initListeners() {
        reason1_cl.setOnClickListener {
            type = "1"
            updateSelectView(reason1_iv)
            updateBottomView()
        }
        reason2_cl.setOnClickListener {
            type = "2"
            updateSelectView(reason2_iv)
            updateBottomView()
        }
        reason3_cl.setOnClickListener {
            type = "3"
            updateSelectView(reason3_iv)
            updateBottomView()
        }
        // Selecting the fourth row keeps any text already typed, and confirm is enabled only if
        // that text is non-empty; after a fixed row cleared the field, confirm starts disabled.
        reason_other_cl.setOnClickListener {
            type = "4"
            reason_other_et.isEnabled = true
            updateSelectView(reason_other_iv)
            val last = reason_other_et.text.toString()
            if (last.isEmpty()){
                confirm.isEnabled = false
            }else{
                confirm.isEnabled = true
            }
        }
        //添加输入内容监听
        reason_other_et.addTextChangedListener(object : TextWatcher{
            // Keeps confirm enabled exactly while the field is non-empty; this also fires when
            // updateBottomView clears the field.
            override fun afterTextChanged(s: Editable?) {
                var last = s.toString()
                if (last.isEmpty()){
                    confirm.isEnabled = false
                }else{
                    confirm.isEnabled = true
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        dialog = createNetworkDialog(this)
        confirm.setOnClickListener(){
            if (type != "1" && type != "2" && type != "3"){
                reason_other_et.text.toString()
            }
            // listen is passed only to the message dialog, so the logout request starts only after
            // the user confirms there.
            var listen = View.OnClickListener(){
                //注销接口
                logoutPresenter.logout("https://mobile.example/fcbapp_v2/user/logOut/"){
                    // Logout callback: the open activities and login state are cleared, the stored
                    // user id is blanked and isRegistAccount is set true.
                    clearAllActivity()
                    clearLoginState()
                    putSharedPreString("sp_user_id","")
                    putSharedPreBoolean("isRegistAccount",true)
                    // error_account_id is blanked only when error_account_is_login is true, read
                    // after clearLoginState has run.
                    if (getSharedPreBoolean("error_account_is_login", false)){
                        putSharedPreString("error_account_id","")
                    }
                }
            }
            // The first listener is empty, so only listen leads to the logout request.
            createMsgDialog(this, "温馨提示", "确认要注销账号吗，注销后将不可恢复。", true, View.OnClickListener { }, listen)

        }
    }

    // All four icons are reset before the chosen one is marked, so only the chosen row shows as
    // selected.
    private fun updateSelectView(selectView:ImageView){
        reason1_iv.setImageResource(R.mipmap.inventory_select_default)
        reason2_iv.setImageResource(R.mipmap.inventory_select_default)
        reason3_iv.setImageResource(R.mipmap.inventory_select_default)
        reason_other_iv.setImageResource(R.mipmap.inventory_select_default)
        selectView.setImageResource(R.mipmap.inventory_select)
    }

    // Order matters: setText("") fires the text watcher, which disables confirm, and the next line
    // enables it again for a fixed reason.
    private fun updateBottomView(){
        reason_other_et.setText("")
        confirm.isEnabled = true
        reason_other_et.isEnabled = false
    }

    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        when (type) {
            "logout_sucess" -> {
                finish()
            }
        }
    }

    private fun initData() {

    }
}
