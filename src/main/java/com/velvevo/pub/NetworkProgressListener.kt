package com.velvevo.pub

/** Progress of one download: the percentage so far, then success or failure (main thread). */
interface NetworkProgressListener {
    fun onProgress(currentProgress: Int)

    fun onSuccess()

    fun onFail()
}
