package com.velvevo.oss

/**
 * Result of an image upload: the uploaded image's URL, and the progress on the way.
 */
interface ImgUploadCallback {
    fun onUploadSuccess(imageUrl: String)

    fun onProgressCallback(progress: Double) {
    }
}
