/*
 * Inflates the network-fail layout into this frame once, at construction; setOnReloadListener
 * attaches a click handler to the reload view inside it.
 */
package com.velvevo.application.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velvevo.oss.R

/** "Network failed" page with a reload button. */
class VelveVoNetworkFail @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.velvevo_network_fail, this, true)
    }

    fun setOnReloadListener(onClickListener: View.OnClickListener) {
        // Throws if the layout lacks velvevo_reload. Each call replaces the previous listener.
        findViewById<View>(R.id.velvevo_reload)!!.setOnClickListener(onClickListener)
    }
}
