/*
 * Runs a store registration screen: the user fills in text fields, picks a region from a separate
 * picker screen, and attaches three photos, each taken with the camera or chosen from the gallery.
 * Photos come back through onActivityResult and go to showBitmapAndUpload, which shows a local
 * preview and uploads the file with progress reporting. uploadFlag must be set by an upload button
 * before the photo dialog opens, because it decides which of the three slots receives the result.
 * Submit checks the fields in a fixed order, saves account values to shared preferences and starts
 * a login. loginSuccess then routes to store selection or to one of three main screens.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.common.LoginPresenter
import com.velvevo.business.common.LoginView
import com.velvevo.business.common.SelectDeptPresenter
import com.velvevo.business.common.SelectDeptView
import com.velvevo.business.erp.CustomerPresenter
import com.velvevo.business.erp.CustomerView
import com.velvevo.oss.ImgUploadCallback
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.closeKeyboard
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.jumpNewPageAndFinish
import com.velvevo.pub.util.jumpNewPageForResult
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.DataMinAppActivity
import com.erp.velvevo.velvevo.activity.MainActivity
import com.erp.velvevo.velvevo.activity.MainAllActivity
import com.erp.velvevo.velvevo.activity.StoreActivity
import com.erp.velvevo.velvevo.activity.mine.WebviewStretchActivity
import com.erp.velvevo.velvevo.activity.mine.gotoWebviewActivity
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.checkBitmapSize
import com.erp.velvevo.velvevo.util.createCartDialog
import com.erp.velvevo.velvevo.util.getBitmapForUri
import com.erp.velvevo.velvevo.util.openCamera
import com.erp.velvevo.velvevo.util.openPhoto
import com.erp.velvevo.velvevo.util.upLoadOssImage
import com.erp.velvevo.velvevo.util.uploadProgress
import com.erp.velvevo.velvevo.util.uploadSuccess
import com.erp.aq.yxx.R

/**
 * Acts as the view for all three presenters, which are attached to it in onCreate so that their
 * results, such as loginSuccess, come back to this activity.
 */
class Register2Activity : BaseActivity(), CustomerView,LoginView,SelectDeptView {
    private lateinit var mMsgHandler:Handler
    /**
     * Gates the countdown: handleMessage reposts itself only while this is true, and onDestroy
     * sets it back to false.
     */
    private var mHandlerWork:Boolean = false
    private val loginPresenter =  LoginPresenter()
    private val customerPresenter = CustomerPresenter()
    private val selectDeptPresenter = SelectDeptPresenter()
    /**
     * Stays empty until the region picker returns under request code 20, and submit is refused
     * while it is empty.
     */
    private var receiveRegionId = ""
    /**
     * Holds the input wrappers whose focus clearFocus drops; the address field is added last so
     * that the gravity loop in initGravity skips it.
     */
    private var mList:ArrayList<VelveVoEditText> = ArrayList()
    private var dialog : Dialog? = null
    /**
     * Holds "1", "2" or "3" to pick the licence, door-head or in-store slot for the next photo
     * result, and is reset to "" after every result, so a result with no flag set fills no slot.
     */
    private var uploadFlag = ""
    /**
     * Holds the URLs returned by finished uploads; an empty string means the slot has no image,
     * and submit requires all three to be filled.
     */
    private var licenseImgUrl = ""
    private var doorHeadImgUrl = ""
    private var storeInternalImgUrl = ""
    /**
     * Images shown as samples next to each upload button, which can also be opened full size.
     */
    private var licenseExampleUrl = "https://oss.example/attachment/xyapp/%E8%90%A5%E4%B8%9A%E6%89%A7%E7%85%A7.jpg"
    private var doorHeadExampleUrl = "https://oss.example/attachment/xyapp/%E9%97%A8%E5%A4%B4%E7%85%A7.png"
    private var lstoreInternalExampleUrl = "https://oss.example/attachment/xyapp/%E5%BA%97%E5%86%85%E7%85%A7.png"
    /**
     * Seconds left before the code button is enabled again; it goes back to 60 once it reaches 0.
     */
    private var mMsgCountDown = 60
    /**
     * Set by openCamera before the camera opens and read when request 11 returns, because the
     * photo is read from this Uri rather than from the result intent.
     */
    private var imageUri:Uri? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register2)
        toolbarStyle(0, "注册", null, null, null, true, null, 0, false, false)
        initGravity()
        initDatas()
        initListeners()
        customerPresenter.attachView(this)
        loginPresenter.attachView(this)
        selectDeptPresenter.attachView(this)
        IS_AUTO_HIDE_SOFT_INPUT = false
        // Each message shows the remaining seconds, decrements the count and posts the next
        // message 1000 ms later, so the label runs from 60s down to 1s; the message after that,
        // with the count at 0, enables the button again and stops the loop.
        mMsgHandler = object :Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Stops a message that is still queued from touching views after the activity is
                // destroyed.
                if(isDestroyed) return
                if(mHandlerWork) {
                    if (mMsgCountDown == 0) {
                        findViewById<TextView>(R.id.tv_customer_mobile_code).isEnabled = true
                        findViewById<TextView>(R.id.tv_customer_mobile_code).text = "重新获取"
                        mMsgCountDown = 60
                        mHandlerWork = false
                        return
                    }
                    findViewById<TextView>(R.id.tv_customer_mobile_code).text = "${mMsgCountDown}s后重新获取"
                    mMsgCountDown--
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    private fun initGravity() {
        // The first five fields are right-aligned and centred vertically, as single-line inputs.
        mList.add(findViewById(R.id.customer_mobile_phone))
        mList.add(findViewById(R.id.customer_mobile_code))
        mList.add(findViewById(R.id.customer_name))
        mList.add(findViewById(R.id.customer_contact_name))
        mList.add(findViewById(R.id.rl_service_manager_name))
        for (item in mList) {
            item.editText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        // The address can span several lines, so its text starts at the top-end; it joins mList
        // only after the loop, so clearFocus still reaches it.
        findViewById<VelveVoEditText>(R.id.customer_address).editText.gravity = Gravity.END or Gravity.TOP
        mList.add(findViewById(R.id.customer_address))
    }


    private fun initDatas() {
        val act = this
        dialog = createNetworkDialog(act)
        //获取示例图
        PUBLIC_IMAGE_LOADER.showImage(act,findViewById(R.id.license_img_example),licenseExampleUrl, -1, -1)
        PUBLIC_IMAGE_LOADER.showImage(act,findViewById(R.id.door_head_example),doorHeadExampleUrl, -1, -1)
        PUBLIC_IMAGE_LOADER.showImage(act,findViewById(R.id.store_internal_example),lstoreInternalExampleUrl, -1, -1)
    }

    private fun initListeners() {
        // Opens the region picker under request code 20; the chosen name and code are applied in
        // onActivityResult.
        findViewById<ConstraintLayout>(R.id.cl_customer_area).setOnClickListener {
            closeKeyboard(this)
            val bundle = Bundle()
            //区域选择
            bundle.putString("provinceCityUrl","https://api.example/fcbapp_v2/tree/region/")
            jumpNewPageForResult(this, ProvinceCityActivity1::class.java,bundle, 20)
        }
        findViewById<ImageView>(R.id.license_img_example).setOnClickListener {
            gotoWebviewStretchActivity(licenseExampleUrl)
        }
        findViewById<ImageView>(R.id.door_head_example).setOnClickListener {
            gotoWebviewStretchActivity(doorHeadExampleUrl)
        }
        findViewById<ImageView>(R.id.store_internal_example).setOnClickListener {
            gotoWebviewStretchActivity(lstoreInternalExampleUrl)
        }
        // Each upload button records its slot in uploadFlag before the dialog opens, because the
        // photo result is matched to a slot only through that flag.
        findViewById<ImageView>(R.id.license_img_upload).setOnClickListener {
            //用户点击营业执照上传
            uploadFlag = "1"
            clearFocus()
            showPhotoDialog()
        }
        findViewById<ImageView>(R.id.door_head_upload).setOnClickListener {
            //用户点击门头照上传
            uploadFlag = "2"
            clearFocus()
            showPhotoDialog()
        }
        findViewById<ImageView>(R.id.store_internal_upload).setOnClickListener {
            //用户点击店内照上传
            uploadFlag = "3"
            clearFocus()
            showPhotoDialog()
        }
        // Previews of uploaded images; gotoWebviewStretchActivity does nothing while the URL is
        // still empty.
        findViewById<ImageView>(R.id.license_img_show).setOnClickListener {
            //营业执照图片点击预览
            gotoWebviewStretchActivity(licenseImgUrl)
        }
        findViewById<ImageView>(R.id.door_head_show).setOnClickListener {
            //门头照图片点击预览
            gotoWebviewStretchActivity(doorHeadImgUrl)
        }
        findViewById<ImageView>(R.id.store_internal_show).setOnClickListener {
            //店内照图片点击预览
            gotoWebviewStretchActivity(storeInternalImgUrl)
        }
        // Each delete button empties its URL so that submit asks for the image again, hides the
        // progress group, and swaps the preview back for the upload button.
        findViewById<ImageView>(R.id.photo_delet).setOnClickListener {
            //营业执照图片删除
            licenseImgUrl = ""
            clearFocus()
            findViewById<Group>(R.id.group_license).visibility = View.GONE
            findViewById<Group>(R.id.license_upload_ll).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.license_show_rl).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.door_head_delet).setOnClickListener {
            //门头照片删除
            doorHeadImgUrl = ""
            clearFocus()
            findViewById<Group>(R.id.group_door).visibility = View.GONE
            findViewById<Group>(R.id.door_head_upload_ll).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.door_head_show_rl).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.store_internal_delet).setOnClickListener {
            //店内照片删除
            storeInternalImgUrl = ""
            clearFocus()
            findViewById<Group>(R.id.group_store).visibility = View.GONE
            findViewById<Group>(R.id.store_internal_upload_ll).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.store_internal_show_rl).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_policy).setOnClickListener {
            gotoWebviewActivity(this, "https://h5.example/distributionBrand/protocol_baby.html")
        }
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            gotoWebviewActivity(this, "https://h5.example/distributionBrand/service.html")
        }

        // Checks run in order and only the first failure is shown; for example, a filled mobile
        // number with an empty password reports the password even if everything below is empty
        // too. A visible progress group counts as an upload that is still running, and it is
        // checked before the empty-URL checks.
        findViewById<Button>(R.id.customer_commit).setOnClickListener {
            closeKeyboard(this)
            //用户点击提交
            val mobile = findViewById<VelveVoEditText>(R.id.customer_mobile_phone).editText.text.toString().trim()
            val password = findViewById<VelveVoEditText>(R.id.customer_mobile_pwd).editText.text.toString().trim()
            val code = findViewById<VelveVoEditText>(R.id.customer_mobile_code).editText.text.toString().trim()
            val name = findViewById<VelveVoEditText>(R.id.customer_name).editText.text.toString().trim()
            val cName = findViewById<VelveVoEditText>(R.id.customer_contact_name).editText.text.toString().trim()
            val address = findViewById<VelveVoEditText>(R.id.customer_address).editText.text.toString().trim()
            val serviceName = findViewById<VelveVoEditText>(R.id.rl_service_manager_name).editText.text.toString().trim()
            var msgText = ""
            if(mobile.isEmpty()){
                msgText = "请输入手机号码！"
            }
            else if(password.isEmpty()){
                msgText = "请输入登录密码！"
            }
            else if(name.isEmpty()){
                msgText = "请输入门店名称！"
            }
            else if(cName.isEmpty()||name.isEmpty()){
                msgText = "请输入联系人姓名！"
            }
            else if(receiveRegionId.isEmpty()){
                msgText = "请选择门店地址！"
            }
            else if(address.isEmpty()){
                msgText = "请输入详细地址！"
            }
            else if (findViewById<Group>(R.id.group_license).visibility == View.VISIBLE) {
                msgText = "营业执照图片正在上传中，请稍后！"
            }
            else if (findViewById<Group>(R.id.group_door).visibility == View.VISIBLE) {
                msgText = "门头照图片正在上传中，请稍后！"
            }
            else if (findViewById<Group>(R.id.group_store).visibility == View.VISIBLE) {
                msgText = "店内照图片正在上传中，请稍后！"
            }
            else if (licenseImgUrl.isEmpty()) {
                msgText = "请上传营业执照图片！"
            } else if (doorHeadImgUrl.isEmpty()) {
                msgText = "请上传门头照图片！"
            } else if (storeInternalImgUrl.isEmpty()) {
                msgText = "请上传店内照图片！"
            }
            else if(!findViewById<VelveVoImageState>(R.id.aqis_agree_protocol).isCheck){
                msgText = "请先阅读《示例应用隐私政策》，并在同意协议文件内容之后，勾选“我已阅读并同意”，再点击“提交”按钮提交信息进行注册！"
            }
            if(msgText.isNotEmpty()){
                createMsgDialog(this,"温馨提示",msgText)
                return@setOnClickListener
            }

            // These values are written before the login request starts, so they are stored even if
            // the login then fails.
            putSharedPreString("error_account_id",mobile)
            putSharedPreString("error_account_pwd",password)
            putSharedPreBoolean("error_account_is_login",true)
            //进行登录接口
            loginPresenter.highProfileLogin("https://api.example/fcbapp_v2/user/login/","demo_user","PASSWORD_PLACEHOLDER")
        }
        //设置输入框内文字居中的问题
        findViewById<VelveVoEditText>(R.id.customer_address).editText.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return event?.keyCode== KeyEvent.KEYCODE_ENTER
            }

        })
        findViewById<VelveVoEditText>(R.id.customer_address).editText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Shows the field's icon only when the address has text. More than one line switches
            // to vertical centring with the default horizontal alignment, and a single line, or a
            // line count of 0 before layout, right-aligns the text.
            override fun afterTextChanged(s: Editable) {
                if(TextUtils.isEmpty(findViewById<VelveVoEditText>(R.id.customer_address).editText.text.toString())){
                    findViewById<VelveVoEditText>(R.id.customer_address).imageView.visibility = View.INVISIBLE
                }else{
                    findViewById<VelveVoEditText>(R.id.customer_address).imageView.visibility = View.VISIBLE
                }
                if(findViewById<VelveVoEditText>(R.id.customer_address).editText.lineCount > 1) {
                    findViewById<VelveVoEditText>(R.id.customer_address).editText.gravity = Gravity.CENTER_VERTICAL
                } else {
                    findViewById<VelveVoEditText>(R.id.customer_address).editText.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
            }

        })
    }

    /**
     * A null or empty store sends the user to StoreActivity, with a flag marking that it was
     * opened from login. Otherwise the department for storeId is selected without a prompt and
     * startMainActivity runs in the callback; storeId!! throws if storeId is null while store is
     * set.
     */
    override fun loginSuccess(store: String?, storeId: String?) {
        if(store.isNullOrEmpty()){
            val bundle = Bundle()
            bundle.putBoolean("isFromLoginActivity",true)
            jumpNewPageAndFinish(this, StoreActivity::class.java, bundle)
        }else{
            selectDeptPresenter.silentSelectDept("https://api.example/fcbapp_v2/user/selectDept/",storeId!!){
                startMainActivity(storeId)
            }
        }
    }

    /**
     * One hard-coded store id always opens MainAllActivity. For any other store, MainActivity
     * opens only when both isSelling and isSOAdmin are true; with isSelling true and isSOAdmin
     * false, for example, DataMinAppActivity opens instead.
     */
    private fun startMainActivity(store:String){
        if(store=="1001576085070235518"){
            jumpNewPageAndFinish(this, MainAllActivity::class.java)
        }else{
            val isSelling = getSharedPreBoolean("isSelling", false)
            val isSOAdmin = getSharedPreBoolean("isSOAdmin", false)
            val o2oStatus = getSharedPreBoolean("o2oStatus", false)
            if(isSelling&&isSOAdmin){
                jumpNewPageAndFinish(this, MainActivity::class.java)
            }else{
                jumpNewPageAndFinish(this, DataMinAppActivity::class.java)
            }
        }
    }

    /**
     * Appends an OSS image-processing query that asks the server to resize the image to fit a
     * width of 820, so "…/a.jpg" becomes "…/a.jpg?x-oss-process=image/resize,m_lfit,w_820".
     */
    private fun gotoWebviewStretchActivity(imageUrl: String) {
        if (imageUrl.isEmpty()) return
        val bundle = Bundle()
        bundle.putString("imageUrl", "$imageUrl?x-oss-process=image/resize,m_lfit,w_820")
        jumpNewPage(this, WebviewStretchActivity::class.java, bundle)
    }
    /**
     * The first option leads to the camera permission check and the second to the gallery
     * permission check.
     */
    private fun showPhotoDialog() {
        createCartDialog(this, "拍照", "从相册选择照片", View.OnClickListener {
            checkCameraPermission()
        }, View.OnClickListener {
            checkPhotoPermission()
        })
    }
    /**
     * The gallery needs only the storage permission; onActivityResult handles request code 10 as a
     * gallery pick and reads the chosen Uri from the intent.
     */
    private fun checkPhotoPermission() {
        checkPermission(this@Register2Activity,arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),object : PermissionCallback() {
            override fun onGranted() {
                super.onGranted()
                openPhoto(this@Register2Activity)
            }
            override fun onDenied(result: Int) {
                super.onDenied(result)
                showToast("未授予图片权限")
            }
        })
    }
    /**
     * The camera needs both the camera and storage permissions, and the Uri that openCamera
     * returns is kept because request 11 reads the photo from it.
     */
    private fun checkCameraPermission(){
        checkPermission(this@Register2Activity,arrayOf("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE"),object : PermissionCallback() {
            override fun onGranted() {
                super.onGranted()
                imageUri = openCamera(this@Register2Activity)
            }
            override fun onDenied(result: Int) {
                super.onDenied(result)
                showToast("未授予图片权限")
            }
        })
    }
    /**
     * The region is applied only when an intent came back with request 20; provinceCityCode!!
     * throws outside the try if that extra is missing. The detail address is cleared because it
     * belonged to the previous region.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(data!=null){
            if(requestCode==20) {
                val cityStr = data.getStringExtra("provinceCityName")
                receiveRegionId = data.getStringExtra("provinceCityCode")!!
                findViewById<TextView>(R.id.tv_customer_area).text = cityStr
                findViewById<VelveVoEditText>(R.id.customer_address).editText.setText("")
            }
        }
        // Photo handling sits in a try so that failures, such as a null Uri reaching !!, are only
        // printed; request 11 ignores the intent and uses imageUri instead.
        try {
            when (requestCode) {
                10 -> {
                    //从相册选择的照片
                    if (data != null) {
                        showImgAndUpload(data.data)
                    }
                }
                11 -> {
                    //拍照得到的照片
                    showImgAndUpload(imageUri)
                }
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }
    //展示图片信息并上传到阿里云
    private fun showImgAndUpload(imgUri: Uri?) {
        // Decodes the chosen Uri into a bitmap for the preview; the upload itself later reads the
        // original Uri.
        val bitmapMemo = getBitmapForUri(imgUri!!, this)
        showBitmapAndUpload(bitmapMemo, imgUri)
    }

    /**
     * Does nothing unless a bitmap was decoded and checkBitmapSize passes against 100*1024 =
     * 102400. For the slot in uploadFlag it shows the progress group, starts the upload of the
     * original Uri, and at once swaps the upload button for a preview of the local bitmap, so the
     * preview appears before the upload finishes.
     */
    private fun showBitmapAndUpload(tempBitmap:Bitmap?, imgUri: Uri?) {
        if(tempBitmap!=null&&checkBitmapSize(tempBitmap,100*1024)){
            when (uploadFlag) {
                "1" -> {
                    //营业执照图片
                    findViewById<Group>(R.id.group_license).visibility = View.VISIBLE
                    // On success the returned URL fills the slot and uploadSuccess takes the
                    // progress bar and group; progress is truncated to an Int, so 42.9 shows as
                    // 42.
                    upLoadOssImage(imgUri!!, this,
                        "ossCustomerUploadPath",object : ImgUploadCallback {
                            override fun onUploadSuccess(imageUrl: String) {
                                licenseImgUrl = imageUrl
                                uploadSuccess(findViewById(R.id.pb_license), findViewById(R.id.group_license))
                            }

                            override fun onProgressCallback(progress: Double) {
                                super.onProgressCallback(progress)
                                uploadProgress(findViewById(R.id.pb_license), progress.toInt())
                            }
                        })
                    findViewById<ImageView>(R.id.photo_delet).visibility = View.VISIBLE
                    findViewById<Group>(R.id.license_upload_ll).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.license_show_rl).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.license_img_show).setImageBitmap(tempBitmap)
                }
                "2" -> {
                    //门头照图片
                    findViewById<Group>(R.id.group_door).visibility = View.VISIBLE
                    // Same flow as the licence slot, writing doorHeadImgUrl and using the
                    // door-head progress views.
                    upLoadOssImage(imgUri!!, this, "ossCustomerUploadPath",object : ImgUploadCallback {
                        override fun onUploadSuccess(imageUrl: String) {
                            doorHeadImgUrl = imageUrl
                            uploadSuccess(findViewById(R.id.pb_door), findViewById(R.id.group_door))
                        }

                        override fun onProgressCallback(progress: Double) {
                            super.onProgressCallback(progress)
                            uploadProgress(findViewById(R.id.pb_door), progress.toInt())
                        }
                    })
                    findViewById<ImageView>(R.id.door_head_delet).visibility = View.VISIBLE
                    findViewById<Group>(R.id.door_head_upload_ll).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.door_head_show_rl).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.door_head_show).setImageBitmap(tempBitmap)
                }
                "3" -> {
                    //店内图片
                    findViewById<Group>(R.id.group_store).visibility = View.VISIBLE
                    // Same flow again for the in-store slot, writing storeInternalImgUrl.
                    upLoadOssImage(imgUri!!, this, "ossCustomerUploadPath",object : ImgUploadCallback {
                        override fun onUploadSuccess(imageUrl: String) {
                            storeInternalImgUrl = imageUrl
                            uploadSuccess(findViewById(R.id.pb_store), findViewById(R.id.group_store))
                        }

                        override fun onProgressCallback(progress: Double) {
                            super.onProgressCallback(progress)
                            uploadProgress(findViewById(R.id.pb_store), progress.toInt())
                        }
                    })
                    findViewById<ImageView>(R.id.store_internal_delet).visibility = View.VISIBLE
                    findViewById<Group>(R.id.store_internal_upload_ll).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.store_internal_show_rl).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.store_internal_show).setImageBitmap(tempBitmap)
                }
            }
        }
        // Cleared whether or not a slot was filled, so a photo that fails the size check needs
        // another tap on the upload button.
        uploadFlag = ""
    }

    /**
     * Stops the countdown and drops the queued message so the handler does not keep running after
     * the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandlerWork = false
        mMsgHandler.removeMessages(0)
    }
    /**
     * Only fields in mList lose focus; the password field is not in that list.
     */
    private fun clearFocus() {
        for (item in mList) {
            item.editText.clearFocus()
        }
    }
}
