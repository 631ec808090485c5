package com.velvevo.business.erp

/**
 * The home poster: shown when imageUrl is set and status is "0"; jumpType picks where a tap goes.
 */
data class PosterBean(
        val posterId: String,
        val imageUrl: String?,
        //"0":生效
        val status: String?,
        //2:商品详情 3:活动页 4:网址 5:领券中心 6:直送商品详情
        val jumpType: Int,
        val jumpUrl: String,
        val supplierId: String?,
        //"1":跳转后关闭 "2":点关闭后关闭
        val cancelList: List<String>?
)
