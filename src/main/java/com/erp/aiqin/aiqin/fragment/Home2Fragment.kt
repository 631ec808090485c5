package com.erp.aiqin.aiqin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.erp.aq.yxx.R
import com.velvevo.pub.VelveVoFragment

/** 首页 tab of the store main screen. */
class Home2Fragment : VelveVoFragment() {
    /** The last unread message count MainActivity passed; the page has no badge yet. */
    var msgCount = 0
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_simple, container, false)

    fun changeMsgCount(count: Int) {
        msgCount = count
    }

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
