package com.erp.aiqin.aiqin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.erp.aq.yxx.R
import com.velvevo.pub.VelveVoFragment

/** 小程序 (优选) tab of the store main screen, also the page of DataMinAppActivity. */
class DataMinAppFragment : VelveVoFragment() {
    /** The last unread message count MainActivity passed; the page has no badge yet. */
    var msgCount = 0
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_simple, container, false)

    fun changeMsgCount(count: Int) {
        msgCount = count
    }
}
