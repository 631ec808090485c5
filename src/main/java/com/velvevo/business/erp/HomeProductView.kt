package com.velvevo.business.erp

import com.velvevo.pub.BaseView

/**
 * Description:首页
 */
interface HomeProductView : BaseView {

    /**
     * 首页活动海报
     */
    fun loadMainEventSuccess(posterBean: PosterBean) {

    }
}
