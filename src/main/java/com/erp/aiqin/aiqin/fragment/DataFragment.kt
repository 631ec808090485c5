package com.erp.aiqin.aiqin.fragment

/** 报表 tab of the store main screen. */
class DataFragment : TabFragment()
