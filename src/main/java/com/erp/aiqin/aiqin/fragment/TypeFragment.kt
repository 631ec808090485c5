package com.erp.aiqin.aiqin.fragment

/** 分类 tab of the store main screen. */
class TypeFragment : TabFragment()
