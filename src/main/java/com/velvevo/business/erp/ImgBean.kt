package com.velvevo.business.erp

/**
 * One image entry of a home-page content block.
 */
class ImgBean(
        //1:活动页 2:H5 7:小程序 9:视频小程序
        val eventType: Int = 0,
        val id: String = "",
        val detailUrl: String = ""
)
