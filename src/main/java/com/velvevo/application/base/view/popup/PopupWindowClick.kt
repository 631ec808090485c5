package com.velvevo.application.base.view.popup

/** Told which option of a popup was picked: its (value, type) pair, its name and any extra. */
interface PopupWindowClick {
    fun click(pair: Pair<String, String>, name: String, any: Any?)
}
