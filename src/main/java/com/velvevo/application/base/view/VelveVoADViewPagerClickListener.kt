package com.velvevo.application.base.view

/** Told which page of a VelveVoADViewPager was tapped. */
interface VelveVoADViewPagerClickListener {
    fun onClick(position: Int)
}
