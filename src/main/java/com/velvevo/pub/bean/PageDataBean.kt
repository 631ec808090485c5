package com.velvevo.pub.bean

/**
 * One page of a list as the server sends it.
 */
data class PageDataBean<T>(
    val list: MutableList<T>,
    val dataCount: Int,
    val pageIndex: Int,
    val totalPage: Int
)
