package com.erp.aiqin.aiqin.fragment

/** 小程序 (优选) tab of the store main screen, also the page of DataMinAppActivity. */
class DataMinAppFragment : TabFragment()
