package com.erp.velvevo.velvevo.view.select

/** A view that can be ticked and carries the item it stands for. */
interface ISelectView {
    var isSelect: Boolean

    fun setAny(any: Any?)

    fun getAny(): Any?
}
