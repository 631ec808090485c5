package com.erp.aiqin.aiqin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.erp.aq.yxx.R
import com.velvevo.pub.VelveVoFragment

/** A tab page of the store main screens: MainActivity reads isInitViewCompleted and hands on the unread count. */
open class TabFragment : VelveVoFragment() {
    var isInitViewCompleted = false

    /** The last unread message count MainActivity passed; the page has no badge yet. */
    var msgCount = 0
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_simple, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isInitViewCompleted = true
    }

    fun changeMsgCount(count: Int) {
        msgCount = count
    }
}
