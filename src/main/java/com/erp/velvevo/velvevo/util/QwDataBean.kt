package com.erp.velvevo.velvevo.util

/**
 * A page to share to WeChat or WeCom: its link, title, summary and icon. The recharge share dialog
 * gets one holding the page to share (shareData) and a poster picture's link (posterImg).
 */
data class QwDataBean(
    val shareUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val headImgUrl: String? = null,
    private val shareData: QwDataBean? = null,
    private val posterImg: String? = null
) {
    fun getShareData(): QwDataBean? = shareData

    fun getPosterImg(): String? = posterImg
}
