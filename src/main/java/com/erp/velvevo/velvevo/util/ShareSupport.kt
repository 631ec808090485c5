package com.erp.velvevo.velvevo.util

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.velvevo.pub.util.PUBLIC_APPLICATION

/* Helpers of the WeChat share and the share dialogs. */

/** Longest side, in pixels, of a picture handed to WeChat. */
private const val SHARE_IMAGE_MAX_SIDE = 1280

/** The media-store uri of the image file at path, or null when the store doesn't hold it. */
fun getImageContentUri(path: String): Uri? {
    val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    PUBLIC_APPLICATION.contentResolver.query(
        images, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DATA + "=?", arrayOf(path), null
    )?.use {
        if (it.moveToFirst()) return ContentUris.withAppendedId(images, it.getLong(0))
    }
    return null
}

/** A new copy of bitmap, scaled down to at most SHARE_IMAGE_MAX_SIDE pixels on its longer side. */
fun comp(bitmap: Bitmap): Bitmap? {
    val scale = minOf(1f, SHARE_IMAGE_MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height, 1))
    val scaled = Bitmap.createScaledBitmap(
        bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
    )
    return if (scaled === bitmap) bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false) else scaled
}

/** Whether the app packageName is installed. */
fun isAppInstalled(context: Context, packageName: String): Boolean = try {
    context.packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** Opens the system photo album. */
fun openSystemAlbum(context: Context) {
    context.startActivity(
        Intent(Intent.ACTION_VIEW).setType("image/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
