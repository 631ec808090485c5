/*
 * Store-selection callbacks, both empty by default, so implementers override only what they use.
 */
package com.velvevo.business.common

import com.velvevo.pub.BaseView

/**
 * Description:门店选择
 */
interface SelectDeptView : BaseView {
    fun selectDeptSuccess() {
    }

    fun silentSelectDeptFail() {
    }
}
