package com.erp.aiqin.aiqin.fragment

/** 首页 tab of the store main screen. */
class Home2Fragment : TabFragment() {
    /** Scroll offset of the home list, 0 at the top and negative below it. */
    var scrollHeight = 0

    /** Loads the home floors; the page has none yet. */
    fun loadHomeProduct(isShowDialog: Boolean) {
    }

    /** Pull-to-refresh from the bottom bar: reloads without the loading dialog. */
    fun setSwipeRefresh() {
        loadHomeProduct(false)
    }

    /** Back to the top of the home list. */
    fun setScrollTop() {
        scrollHeight = 0
    }
}
