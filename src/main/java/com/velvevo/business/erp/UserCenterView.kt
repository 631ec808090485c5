package com.velvevo.business.erp

import com.velvevo.pub.BaseView

/**
 * Description:个人中心
 */
interface UserCenterView : BaseView {

    /**
     * 用户信息
     */
    fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {

    }
}
