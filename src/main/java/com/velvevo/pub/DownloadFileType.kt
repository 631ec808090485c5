package com.velvevo.pub

/** What a download fetches, as its caller tells it from the URL. */
enum class DownloadFileType {
    DOWNLOAD_FILE_VIDEO,
    DOWNLOAD_FILE_IMAGE,
    DOWNLOAD_FILE_OTHER
}
