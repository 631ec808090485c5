/*
 * Wraps the WeChat open SDK, the WeCom SDK and an Alipay deep link so callers can share content,
 * open mini programs and start payments with one call each. The WeChat share functions build a
 * media object, wrap it in a WXMediaMessage with a JPEG thumbnail where they have one, tag the
 * request with buildTransaction, and send it through an API instance that each share call creates
 * and registers with APP_ID. Image and video thumbnails go through generateThumbData, which keeps
 * shrinking until the JPEG fits in 32 KB. The mini-program and payment launchers read store and
 * user values from shared preferences and put them into the target path.
 */
package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.util.Log
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.showToast
import com.erp.aq.yxx.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaConversation
import com.tencent.wework.api.model.WWMediaLink
import com.tencent.wework.api.model.WWMediaMergedConvs
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder

/**
 * APPID and AGENTID fill the WeCom link in shareQWHtml, APP_ID registers every WeChat API instance
 * here, and SCHEMA registers the WeCom API.
 */
const val AGENTID = "YOUR_WECOM_AGENT_ID"
const val APPID = "YOUR_WECOM_CORP_ID"
const val APP_ID = "YOUR_WECHAT_APP_ID"
const val AlipayAppId = "YOUR_ALIPAY_APP_ID"//支付宝小程序APPId
const val SCHEMA = "YOUR_WECOM_SCHEMA"
const val SP_JSSESSION_ID = "jsessionid"

/**
 * Only brings the WeChat app to the front; the instance is created without registerApp, so nothing
 * is sent.
 */
fun openWX() {
    WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, APP_ID, false).apply {
        openWXApp()
    }
}

/**
 * supplierId 不为空 且 isService 为 true 就是服务购买
 * */
fun shareWXMiniApp(bitmap: Bitmap, proName: String, productId: String, supplierId: String = "", isService: Boolean = false) {
    val miniProgramObj = WXMiniProgramObject()
    // webpageUrl is the fallback page for WeChat clients that cannot open mini programs.
    miniProgramObj.webpageUrl = "https://mall.example" // 兼容低版本的网页链接

    miniProgramObj.miniprogramType = 0      // 正式版:0，测试版:1，体验版:2
    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"                        // 小程序原始id

    // An empty supplierId always gives the plain productId path, even when isService is true; the
    // service flag only counts once a supplierId is present.
    if(supplierId.isEmpty()){
        miniProgramObj.path = "subPackages/home/goodsDetails?productId=${productId}"            //小程序路径
    }else if(isService){
        miniProgramObj.path = "subPackages/home/goodsDetails?productId=${productId}&supplierId=$supplierId&service=service"
    }else{
        miniProgramObj.path = "subPackages/home/goodsDetails?productId=${productId}&supplierId=$supplierId"            //小程序路径
    }

    LogUtil_d("MicroMsg.mini.path", miniProgramObj.path)

    val msg = WXMediaMessage(miniProgramObj)
    msg.title = proName     // 小程序消息title
    msg.description = "婴小象-妈妈身边的育婴顾问"            // 小程序消息desc
    // Scales to exactly 150x150 whatever the aspect ratio, so a 300x200 image is squashed.
    // bmpToByteArray then recycles this scaled copy, and the JPEG is sent as it is, without the 32
    // KB loop.
    val bitmap1 = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
    msg.thumbData = bmpToByteArray(bitmap1, true)                       // 小程序封面图

    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("miniProgram")
    req.message = msg
    req.scene = SendMessageToWX.Req.WXSceneSession  // 目前只支持会话

    WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, APP_ID, false).apply {
        registerApp(APP_ID)
        sendReq(req)
    }
}

fun shareWXBitmap(path: String, flag: Boolean) {
    //初始化WXImageObject和WXMediaMessage对象
    val imgObj = WXImageObject()
    imgObj.imagePath = path
    val msg = WXMediaMessage()
    msg.mediaObject = imgObj
    var bmp: Bitmap? = null
    // On Android 10 and later the file is read through a content URI from getImageContentUri. If
    // no URI is found, the function returns before anything is sent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        bmp = PUBLIC_APPLICATION.getContentResolver().openInputStream(getImageContentUri(path) ?: return)?.use { BitmapFactory.decodeStream(it) }
    }else {
        bmp = BitmapFactory.decodeFile(path)
    }
    // The !! means a file that cannot be decoded throws here. The decoded bitmap is only used for
    // the thumbnail and is recycled right after, because imagePath already carries the full image.
    msg.thumbData = generateThumbData(bmp!!)
    bmp.recycle()
    //构造一个Req
    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("img")
    req.message = msg
    // flag false posts to Moments (Timeline), true sends to a chat (Session); the other share
    // functions that take flag use the same mapping.
    req.scene = if (!flag) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession

    WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, APP_ID, false).apply {
        registerApp(APP_ID)
        sendReq(req)
    }
}

/**
 * 分享图片
 */
fun shareWXBitmap(bitmap1: Bitmap, flag: Boolean) {
    val mBitmap = comp(bitmap1)!!
    val imgObj = WXImageObject(mBitmap)
    val msg = WXMediaMessage()
    msg.mediaObject = imgObj
    msg.thumbData = generateThumbData(mBitmap)
    // 释放图片，防止OOM
    mBitmap.recycle()
    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("img")
    req.message = msg
    req.scene = if (!flag) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession

    WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, APP_ID, false).apply {
        registerApp(APP_ID)
        sendReq(req)
    }
}

fun shareWXVideo(bitmap: Bitmap, videlUrl: String, content: String, flag: Boolean) {
    val video = WXVideoObject()
    video.videoUrl = videlUrl
    val msg = WXMediaMessage(video)
    msg.title = "视频分享"
    msg.description = content
    // generateThumbData shrinks by at least half before checking the 32 KB limit, so even a small
    // cover image is scaled down.
    msg.thumbData = generateThumbData(bitmap)     // 不超过32KB

    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("video")
    req.message = msg
    req.scene = if (!flag) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession

    WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, APP_ID, false).apply {
        registerApp(APP_ID)
        sendReq(req)
    }
}

fun shareWXHtml(content: Activity, data: QwDataBean = QwDataBean(), flag: Boolean = true) {
    // Runs on a new thread so decoding the icon resource and sending stay off the caller's thread;
    // nothing is reported back to the caller.
    Thread(Runnable {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = data.shareUrl
        val msg = WXMediaMessage(webpage)
        msg.title = data.title            //分享标题
        msg.description = data.description        //分享内容
        msg.setThumbImage(BitmapFactory.decodeResource(content.resources, R.mipmap.share_icon_url))//加载图标
        val req = SendMessageToWX.Req()
        // Unlike the other share calls, the transaction is the bare millisecond time, with no type
        // prefix.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = if (!flag) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, APP_ID, false).apply {
            registerApp(APP_ID)
            sendReq(req)
        }
    }).start()
}

fun shareQWHtml(content: Activity, data: QwDataBean = QwDataBean()) {
    Thread(Runnable {
        val mWWMediaMergedConvs = WWMediaMergedConvs()
        // The !! throws inside the worker thread when no WeCom API is returned, and the caller
        // does not see it.
        val api = WWAPIFactory.createWWAPI(content)!!
        api.registerApp(SCHEMA)
        val link = WWMediaLink()
        link.thumbUrl = data.headImgUrl                //图标链接
        link.webpageUrl = data.shareUrl        //点击图片时打开的URL
        link.title = data.title     //分享标题
        link.description = data.description         //分享内容
        // WeCom needs the Android package name here, not an iOS bundle id.
        link.appPkg = content.packageName                       // iOS 需传app bundleid ;Android 需传包名
        link.appName = content.getString(content.applicationInfo.labelRes)              // App名字
        link.appId = APPID                      //企业的corpId
        link.agentId = AGENTID                  //企业的AgentId
        api.sendMessage(link)
        //合并转发
        val mWWMediaConversation = WWMediaConversation()
        // The merged-conversation entry reuses the same link, with the store name from preferences
        // as the sender name and the current time as its date.
        mWWMediaConversation.name = getSharedPreString("sp_store_name", "")
        mWWMediaConversation.date = System.currentTimeMillis()//时间
        mWWMediaConversation.message = link
        mWWMediaConversation.avatarPath = data.headImgUrl
        mWWMediaMergedConvs.addItem(mWWMediaConversation)
        }).start()
}

fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
    val output = ByteArrayOutputStream()
    // Quality 100 keeps the most detail, so size control is left to the callers; JPEG drops any
    // transparency.
    bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
    if (needRecycle) {
        bmp.recycle()
    }
    val result = output.toByteArray()
    try {
        output.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

// 分享文件
fun shareFileToWechat(path: String, title: String, flag: Boolean) {
    val fileObj = WXFileObject()
    val msg: WXMediaMessage? = WXMediaMessage()
    val bmp: File = File(path)
    // Reads the whole file into memory; a missing file throws here, before any request is built.
    val image: ByteArray = bmp.readBytes()
    fileObj.fileData = image
    fileObj.filePath = path
    msg?.mediaObject = fileObj
    msg?.title = title

    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("file")
    req.message = msg
    req.scene = if (!flag) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
    WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, APP_ID, false).apply {
        registerApp(APP_ID)
        sendReq(req)
    }

}

/**
 * 生成 99x99 的缩略图
 */
fun createBitmapThumbnail(bitMap: Bitmap): Bitmap {
    val WIDTH = 99
    val HEIGHT = 99

    var newBitmap: Bitmap? = null
    // 获取这个图片的宽和高
    val width = bitMap.width
    val height = bitMap.height
    // 计算缩放率，新尺寸除原始尺寸
    val scaleWidth = WIDTH.toFloat() / width
    val scaleHeight = HEIGHT.toFloat() / height
    // 创建操作图片用的matrix对象
    val matrix = Matrix()
    // 缩放图片动作
    matrix.postScale(scaleWidth, scaleHeight)
    // The matrix scales each axis separately, so the output is always 99x99 whatever the input
    // shape; a 300x200 source uses factors 0.33 and 0.495.
    newBitmap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true)
    return newBitmap
}

/**
 * 通过迭代缩小保证缩略图不超过32k
 *
 * @param bitmap
 * @param factor 缩小倍数，数据过大时每次加 1 重试
 * @return 缩略图数据
 */
private fun generateThumbData(bitmap: Bitmap, factor: Int = 2): ByteArray {
    LogUtil_d("generateThumbData", "factor=$factor")
    // Each retry scales the original bitmap, not the last result. A 1080x1920 image is tried at
    // 540x960, and if its JPEG is over 32768 bytes, at 360x640, and so on.
    val thumbBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / factor, bitmap.height / factor, true)
    val result = bmpToByteArray(thumbBitmap, needRecycle = true)

    LogUtil_d("generateThumbData", "count=${result.size}")
    return if (result.size > 1024 * 32) {
        generateThumbData(bitmap, factor + 1)
    } else {
        result
    }
}

/**
 * Gives strings such as "img" followed by the current millisecond count, which tells requests
 * apart; a null type gives just the count.
 */
private fun buildTransaction(type: String?): String = if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis().toString()

/**
 * 跳转视频小程序
 * */
fun toWXMiniAppVideo() {
    // Created with a null app id and registered with APP_ID on the next line.
    val api: IWXAPI = WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, null)
    api.registerApp(APP_ID)
    val req = WXLaunchMiniProgram.Req()
    req.userName = "YOUR_VIDEO_MINI_PROGRAM_ID"
    val sp_store_id: String = getSharedPreString("sp_store_id", "")
    val empCode: String = getSharedPreString("empCode", "")
    val attach = JSONObject()
    attach.put("storeCode", sp_store_id)
    attach.put("empCode", empCode)
    // The attach JSON is added to the query without URL encoding.
    req.path = "/pages_third/kuai/list?attach=" + attach.toString()
    LogUtil_d("toWXMiniAppVideo", "==path:/pages_third/kuai/list?attach=" + attach.toString())
    req.miniprogramType = 0
    api.sendReq(req)
}

/**
 * 跳转小程序支付
 * */
fun toWXMiniAppPay(type:String, transferAmount: String, accountType: String = "1", orderId:String = "") {
    var iWXApi: IWXAPI = WXAPIFactory.createWXAPI(PUBLIC_APPLICATION, null)
    iWXApi.registerApp(APP_ID)
    val subCustomerId = getSharedPreString("sp_store_id", "")
    val jsessionId = getSharedPreString(SP_JSSESSION_ID, "")
    val sessionId = getSharedPreString("sp_user_id", "")
    val pwd = getSharedPreString("sp_user_pwd", "")
    val req = WXLaunchMiniProgram.Req()
    req.userName = "YOUR_PAY_MINI_PROGRAM_ID"//收银台id
    // With an empty orderId the orderId parameter is left out; all other parameters match in both
    // branches.
    if(orderId.isEmpty()){
        req.path = "pages-sub/xiamenPay/index?transferAmount=${transferAmount}&subCustomerId=${subCustomerId}&sessionId=${sessionId}&pwd=${pwd}&accountType=${accountType}"
    }else{
        req.path = "pages-sub/xiamenPay/index?transferAmount=${transferAmount}&subCustomerId=${subCustomerId}&sessionId=${sessionId}&pwd=${pwd}&accountType=${accountType}&orderId=${orderId}"
    }
    // 日志中不输出密码
    val logPath = req.path.replace("pwd=${pwd}", "pwd=***")
    LogUtil_d("toWXMiniAppPay","=====req.path:"+logPath)
    Log.d("toWXMiniAppPay","=====req.path:"+logPath)
    req.miniprogramType = 0
    // The install check comes after the path is built, so a missing WeChat only costs the toast
    // and return.
    if (!iWXApi.isWXAppInstalled) {
        showToast("请安装微信！")
        return
    }
    iWXApi.sendReq(req)
}

/**
 * 开启支付宝小程序
 */
fun startZhiFubaoMinApp(context: Context, amount:String = "", accountType: String = "1", orderId:String = "") {
    if (isAppInstalled(context, "com.eg.android.AlipayGphone")) {
        try {
            val sp_store_id: String = getSharedPreString("sp_store_id", "")
            val sessionId = getSharedPreString("sp_user_id", "")
            val pwd = getSharedPreString("sp_user_pwd", "")
            var bToAliPay = ""
            if(orderId.isEmpty()){
                // The whole query is URL-encoded once so it travels as the single page value
                // inside the alipays URL. The password follows a "#", which becomes %23 after
                // encoding.
                bToAliPay = URLEncoder.encode("accountType=${accountType}&subCustomerId=${sp_store_id}&transferAmount=$amount&payOrderType=2&sessionId=${sessionId}#${pwd}", "UTF-8")
            }else{
                bToAliPay = URLEncoder.encode("accountType=${accountType}&subCustomerId=${sp_store_id}&transferAmount=$amount&orderId=$orderId&payOrderType=2&sessionId=${sessionId}#${pwd}", "UTF-8")
            }
            val path = "alipays://platformapi/startapp?appId=${AlipayAppId}&page=pages-sub/cart/AppPayAndCharge/index?${bToAliPay}"
            // 密码在编码后的 "#"(%23) 之后，日志中不输出
            LogUtil_d("startZhiFubaoMinApp","===path:"+path.substringBefore("%23"))
            // Any failure to start the activity, for example no handler for the alipays scheme, is
            // caught below and only printed.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        showToast("请先安装支付宝")
    }
}

/**
 * 直接打开微信扫一扫
 * */
fun goWxScan(context: Context) {
    try {
        // getLaunchIntentForPackage returns null when WeChat is not installed. The !! then throws,
        // and the catch shows the toast.
        val intent = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        intent!!.putExtra("LauncherUI.From.Scaner.Shortcut", true)
        context.startActivity(intent)
    } catch (e: Exception) {
        showToast("没有安装微信")
    }
}

fun toWXMiniVelvevoVideo() {
}
