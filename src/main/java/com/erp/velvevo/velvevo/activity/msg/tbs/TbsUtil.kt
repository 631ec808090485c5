/*
 * Lets the app show a remote document in the TBS file reader. checkPermissionOpenTbsFile asks for
 * storage permission, then calls downloadFile. downloadFile names the local copy from a hash of
 * the URL plus the suffix from getFileSuffix, and reuses that copy if it exists. Otherwise
 * downloadMaterial fetches the file through the shared network manager and updates an optional
 * progress bar. The local path then goes to the caller's callback and to openTbsFile, while
 * checkFileIsExists builds the same path to test for a saved copy.
 */
package com.erp.velvevo.velvevo.activity.msg.tbs

import android.Manifest
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.velvevo.pub.DownloadFileType
import com.velvevo.pub.NetworkProgressListener
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.PUBLIC_DOWNLOAD_PATH
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.hashByString
import com.velvevo.pub.util.showToast
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import java.io.File
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Opens the file at pathName in the TBS reader, with the "local" flag and a menuData JSON holding
 * the app's package name as reader options; a JSONException while building these is printed and
 * the reader is not opened.
 */
fun openTbsFile(context: Context, pathName: String?) {
    try {
        val map = HashMap<String, String>().apply {
            put(
                "local",// 是否调用本地服务
                true.toString()
            )

            put(
                "menuData",
                JSONObject().apply {
                    put("pkgName", context.applicationContext.packageName)
                }.toString()
            )
        }
        QbSdk.getMiniQBVersion(context)
        LogUtil_d("openFileReader", "============pathName:$pathName")
        // 打开文档
        QbSdk.openFileReader(context, pathName, map,
            object : ValueCallback<String> {
                // The reader's callback value is only logged.
                override fun onReceiveValue(p0: String?) {
                    Log.d("test", "onReceiveValue,val =$p0")
                }
            })
    } catch (e: JSONException) {
        e.printStackTrace()
    }

}

/**
 * 检查TBS对文件支持情况
 */
fun checkIsTestFile(context: Context, fileName: String, success: () -> Unit) {
    // success runs only when TBS reports it can open fileName; otherwise no callback runs at all.
    QbSdk.canOpenFile(
        context, fileName
    ) { isExist ->
        Log.d("test", "==arg0:" + isExist)
        if (isExist) {
            success.invoke()
        }
    }
}

/**
 * 下载文件，已下载过则直接返回本地路径
 */
fun downloadFile(
    context: Context,
    url: String,
    fileType: String = "",
    progressBar: ProgressBar?,// 滚动条
    success: (String) -> Unit = {}
) {
    // The name depends only on the URL and suffix, so the same URL always maps to the same local
    // file; a URL ending "report.pdf" gives the hash followed by ".pdf".
    val fileName = hashByString(url) + getFileSuffix(url, fileType)
    // From Android 10 the app's own external files directory is used; older versions append the
    // name straight to PUBLIC_DOWNLOAD_PATH with no separator added, so that path must end with
    // one.
    val newPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        "${PUBLIC_APPLICATION.getExternalFilesDir(null)!!.absolutePath}/${fileName}"
    } else {
        "${PUBLIC_DOWNLOAD_PATH}${fileName}"
    }
    LogUtil_d("downloadFile","======path:$newPath")
    val file = File(newPath)
    LogUtil_d("downloadFile","======file.exists():${file.exists()}")

    // Any file already at this path counts as downloaded, so success runs at once with no network
    // call and no progress bar.
    if (file.exists()) {
        // 已经下载过
        success.invoke(newPath)
        return
    }// 没有下载是，去网上下载文件

    downloadMaterial(context,url,newPath,progressBar,success)
}
/**
 * Builds the path the same way downloadFile does, so it tells whether downloadFile would reuse a
 * saved copy; the suffix must match the one getFileSuffix gives for that call.
 */
fun checkFileIsExists(url: String, fileSuffix: String): Boolean {
    val fileName = hashByString(url) + fileSuffix
    val newPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        "${PUBLIC_APPLICATION.getExternalFilesDir(null)!!.absolutePath}/${fileName}"
    } else {
        "${PUBLIC_DOWNLOAD_PATH}${fileName}"
    }
    val file = File(newPath)

    return file.exists()
}
// 获取文件后缀名
fun getFileSuffix(url: String, fileType: String = ""): String {
    // An explicit fileType wins over the URL. Otherwise the URL ending decides, ignoring case:
    // "a/report.docx" gives ".docx" and "a/pic.jpg" gives ".png". An unknown ending gives "", so
    // the file has no extension.
    return if (fileType.isNotEmpty()) {
        ".$fileType"
    } else if (url.endsWith(".mp4", true)) {
            ".mp4"
        } else if (url.endsWith(".png", true) || url.endsWith(".jpg", true) || url.endsWith(
                ".jpeg", true
            )
        ) {
            ".png"
        } else {
            if (url.endsWith(".pdf", true)) {
                ".pdf"
            } else if (url.endsWith("rar", true)) {
                ".rar"
            } else if (url.endsWith("zip", true)) {
                ".zip"
            } else if (url.endsWith("DOCX", true)) {
                ".docx"
            } else if (url.endsWith("DOC", true)) {
                ".DOC"
            } else if (url.endsWith("xlsx", true)) {
                ".xlsx"
            } else if (url.endsWith("xls", true)) {
                ".xls"
            } else {
                ""
            }
        }
}

/**
 * 下载文件到指定路径，显示下载进度
 */
private fun downloadMaterial(
    context: Context,
    url: String,
    path: String,
    progressBar: ProgressBar?,
    success: (String) -> Unit = {}
) {
    // The bar is shown before the request and hidden again on both success and failure.
    progressBar?.visibility = View.VISIBLE
    // The download type comes from the URL ending alone, ignoring case; an explicit fileType
    // passed to downloadFile plays no part here.
    val type = if (url.endsWith(".mp4", true)) {
        DownloadFileType.DOWNLOAD_FILE_VIDEO
    } else if (url.endsWith(".png", true) || url.endsWith(".jpg", true) || url.endsWith(".jpeg", true)) {
        DownloadFileType.DOWNLOAD_FILE_IMAGE
    } else {
        DownloadFileType.DOWNLOAD_FILE_OTHER
    }
    PUBLIC_NETWORK_MANAGER.downloadFile(context, url, object : NetworkProgressListener {
        // On failure success is never called, so the caller gets no path and the reader is not
        // opened.
        override fun onFail() {
            progressBar?.visibility = View.GONE
            LogUtil_d("downloadOnlyOne", "素材图片下载失败[$url]")
        }

        override fun onProgress(currentProgress: Int) {
            // The value is set as given, so it must be on the bar's own max scale.
            progressBar?.progress = currentProgress
        }

        override fun onSuccess() {
            progressBar?.visibility = View.GONE
            // Passes the local path built in downloadFile, not the URL.
            success.invoke(path)
        }
    }, path, type)
}

/**
 * 判断存储权限，是否能下载或打开
 */
fun checkPermissionOpenTbsFile(
    context: Context,
    url: String,
    fileType: String = "",
    progressBar: ProgressBar?,// 滚动条
    success: (String) -> Unit = {}
) {
    // 检查权限
    checkPermission(
        context, arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,// 存储设备写数据
            Manifest.permission.READ_EXTERNAL_STORAGE,// 读取存储设备权限
        ), object : PermissionCallback() {
            // A denial only shows a toast; nothing is downloaded or opened.
            override fun onDenied(result: Int) {
                super.onDenied(result)
                showToast("未授予写权限")
            }

            override fun onGranted() {
                super.onGranted()
                // 下载，下载完成后打开腾讯浏览器
                downloadFile(context, url, fileType, progressBar) {
                    // The caller's callback gets the local path before the reader opens it.
                    success.invoke(it)
                    openTbsFile(context, it)
                }
            }
        })
}
