/*
 * Fills and submits the store registration form of Register2Activity under Robolectric. Text
 * fields are typed directly, and the area is answered with a ProvinceCityActivity1 result. Each
 * photo comes from a camera or gallery result whose content the shadow content resolver serves;
 * the app then uploads it to the server's store. A complete form with the protocol ticked logs in,
 * selects a department and opens MainActivity. An incomplete form answers each submit with one
 * message for the first missing entry, in a fixed order. open() runs before each test and resets
 * the FileProvider cache before building the activity.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.FileProvider
import com.erp.aq.yxx.R
import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.velvevo.velvevo.activity.MainActivity
import com.erp.velvevo.velvevo.activity.mine.WebviewStretchActivity
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.pub.util.getSharedPreString
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class Register2ActivityTest {
    private val server = StandIn.server
    /**
     * stored() leaves out every key in this set.
     */
    private val uploadsBefore = server.uploads.keys
    /**
     * A new activity is built in open() for each test.
     */
    private lateinit var activity: Register2Activity

    @Before
    fun open() {
        server.clear()
        // FileProvider keeps the folders it maps for the process's life; each test here gets new ones.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        activity = Robolectric.buildActivity(Register2Activity::class.java).setup().get()
        // Camera and storage permissions are granted after the activity is built but before any
        // photo button is tapped.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Encodes a blank square PNG of side by side pixels; image(200) is used for accepted photos
     * and image(100) for the photo that is dropped.
     */
    private fun image(side: Int) = ByteArrayOutputStream()
        .also { Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /** The photos stored since the test began. */
    private fun stored() = server.uploads.keys.filter { it.startsWith("oss/ossCustomerUploadPath/") && it !in uploadsBefore }

    private fun type(id: Int, text: String) = activity.findViewById<VelveVoEditText>(id).editText.setText(text)

    /**
     * The group view is visible while its photo uploads, so when none is visible every upload has
     * ended.
     */
    private fun uploading(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** Taps submit and returns the message of the dialog it shows. */
    private fun submit(): String {
        activity.findViewById<View>(R.id.customer_commit).performClick()
        // Reads the most recent dialog, so each call must follow a tap that opens a new one.
        return ShadowDialog.getLatestDialog().findViewById<TextView>(com.velvevo.oss.R.id.dialog_content).text.toString()
    }

    private fun pickArea() {
        activity.findViewById<View>(R.id.cl_customer_area).performClick()
        // The area picker is asked for a result, which is answered here instead of running the
        // picker.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ProvinceCityActivity1::class.java.name, asked.component!!.className)
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
            Intent().putExtra("provinceCityName", "上海市 浦东新区").putExtra("provinceCityCode", "310115"))
    }

    /** Taps a photo's upload button, then takes the photo with the camera or picks it from the gallery. */
    private fun addPhoto(button: Int, camera: Boolean, bytes: ByteArray = image(200)) {
        activity.findViewById<View>(button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(if (camera) R.id.choice_first else R.id.choice_second).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        // The camera writes to the URI the app put in EXTRA_OUTPUT, while the gallery returns a
        // URI in the result data; the gallery URI is made distinct per button id.
        val photo = if (camera) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!! else Uri.parse("content://media/external/images/media/$button")
        // In both cases the resolver serves the given bytes for that URI, and those bytes are what
        // the app reads as the photo.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { bytes.inputStream() }
        // A camera result carries no data intent, since the capture goes to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, if (camera) null else Intent().setData(photo))
    }

    @Test
    fun aFilledFormWithPhotosLogsInTheDemoAccountAndOpensTheStore() {
        type(R.id.customer_mobile_phone, "13900000000")
        type(R.id.customer_mobile_pwd, "secret1")
        type(R.id.customer_name, "新店")
        type(R.id.customer_contact_name, "张三")
        pickArea()
        assertEquals("上海市 浦东新区", activity.findViewById<TextView>(R.id.tv_customer_area).text.toString())
        type(R.id.customer_address, "世纪大道 1 号")
        addPhoto(R.id.license_img_upload, camera = false)
        addPhoto(R.id.door_head_upload, camera = true)
        addPhoto(R.id.store_internal_upload, camera = false)
        // Waits until the upload indicators of all three photos are hidden.
        awaitMain { listOf(R.id.group_license, R.id.group_door, R.id.group_store).none(::uploading) }
        // Exactly three new objects were stored under the customer upload path.
        assertEquals(3, stored().size)

        activity.findViewById<View>(R.id.license_img_show).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewStretchActivity::class.java.name, preview.component!!.className)
        // Dropping the query after ? and the API host prefix with its slash leaves the object key.
        val key = preview.getStringExtra("imageUrl")!!.substringBefore("?").removePrefix(System.getProperty("api.host") + "/")
        assertTrue(key, key in stored())
        // The stored bytes equal the PNG that was given.
        assertArrayEquals(image(200), server.uploads[key])

        // The protocol box must be ticked; without it, submit shows the privacy-policy message
        // checked in the next test.
        activity.findViewById<View>(R.id.aqis_agree_protocol).performClick()
        activity.findViewById<View>(R.id.customer_commit).performClick()
        awaitMain { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The login uses these credentials, not the phone number and password typed into the form.
        assertEquals(mapOf("loginId" to "demo_user", "password" to "PASSWORD_PLACEHOLDER"), server.last("user/login")!!.params)
        assertEquals("20001", server.last("user/selectDept")!!.params["bizDeptId"])
        // The typed phone number is saved under error_account_id.
        assertEquals("13900000000", getSharedPreString("error_account_id", ""))
    }

    @Test
    fun eachMissingEntryShowsItsMessageInTurn() {
        // Each submit reports only the first missing entry in form order, so the entries are added
        // one at a time.
        assertEquals("请输入手机号码！", submit())
        type(R.id.customer_mobile_phone, "13900000000")
        assertEquals("请输入登录密码！", submit())
        type(R.id.customer_mobile_pwd, "secret1")
        assertEquals("请输入门店名称！", submit())
        type(R.id.customer_name, "新店")
        assertEquals("请输入联系人姓名！", submit())
        type(R.id.customer_contact_name, "张三")
        assertEquals("请选择门店地址！", submit())
        pickArea()
        assertEquals("请输入详细地址！", submit())
        type(R.id.customer_address, "世纪大道 1 号")
        // The done action is also sent to the address field, and the next submit still asks for
        // the licence photo.
        activity.findViewById<VelveVoEditText>(R.id.customer_address).editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("请上传营业执照图片！", submit())
        addPhoto(R.id.license_img_upload, camera = false, bytes = image(100))   // too small to read: dropped
        assertEquals("请上传营业执照图片！", submit())
        addPhoto(R.id.license_img_upload, camera = false)
        // While the licence photo is still uploading, submit reports the upload in progress rather
        // than moving on to the next entry.
        assertEquals("营业执照图片正在上传中，请稍后！", submit())
        awaitMain { !uploading(R.id.group_license) }
        assertEquals("请上传门头照图片！", submit())
        addPhoto(R.id.door_head_upload, camera = true)
        awaitMain { !uploading(R.id.group_door) }
        assertEquals("请上传店内照图片！", submit())
        addPhoto(R.id.store_internal_upload, camera = false)
        awaitMain { !uploading(R.id.group_store) }
        // With all photos in place, the unticked protocol is the last check, and no login request
        // is sent.
        assertTrue(submit().startsWith("请先阅读《示例应用隐私政策》"))
        assertEquals(3, stored().size)
        assertTrue(server.requestsTo("user/login").isEmpty())
    }
}
