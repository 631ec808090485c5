package com.velvevo.pub.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Answer to checkPermission.
 */
open class PermissionCallback {
    open fun onGranted() {
    }

    /** result: PackageManager.PERMISSION_DENIED. */
    open fun onDenied(result: Int) {
    }
}

private var permissionRequests = 0

/**
 * Calls onGranted when every permission is held; otherwise asks the user through the activity
 * and answers once they chose. Without an activity to ask through, a missing permission is denied.
 */
fun checkPermission(context: Context?, permissions: Array<String>, callback: PermissionCallback) {
    val missing = permissions.filter {
        context == null || ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) return callback.onGranted()
    val activity = context as? ComponentActivity ?: return callback.onDenied(PackageManager.PERMISSION_DENIED)
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = activity.activityResultRegistry.register(
        "pub_permission_" + permissionRequests++, ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        launcher?.unregister()
        if (missing.all { result[it] == true }) callback.onGranted() else callback.onDenied(PackageManager.PERMISSION_DENIED)
    }
    launcher.launch(missing.toTypedArray())
}

@JvmName("checkPermissionOf")
fun Activity?.checkPermission(permissions: Array<String>, callback: PermissionCallback) =
    checkPermission(this, permissions, callback)
