package com.erp.aiqin.aiqin.fragment.cart

import com.erp.aiqin.aiqin.fragment.TabFragment

/** 购物车 tab of the store main screen. */
class CartFragment : TabFragment()
