/*
 * Holds one page of items of type T, with paging counts and next/previous flags.
 */
package com.erp.velvevo.velvevo.activity.bean

data class PageBean<T>(
        val datas: List<T>,
        val hasNext: Boolean,
        val hasPrev: Boolean,
        val pageIndex: Int,
        val pageSize: Int,
        val totalCount: Int,
        val totalPage: Int
)
