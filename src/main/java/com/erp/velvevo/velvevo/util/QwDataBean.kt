package com.erp.velvevo.velvevo.util

/** A page to share to WeChat or WeCom: its link, title, summary and icon. */
data class QwDataBean(
    val shareUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val headImgUrl: String? = null
)
