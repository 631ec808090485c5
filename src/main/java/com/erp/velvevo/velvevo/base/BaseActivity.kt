package com.erp.velvevo.velvevo.base

/**
 * Toolbar layout codes from 0 to 21; each value must stay distinct, so a new layout needs an
 * unused number.
 */
const val TOOLBAR_BACK_TITLE = 0
const val TOOLBAR_BACK_TITLE_TEXT = 1
const val TOOLBAR_BACK_TITLE_SEARCH = 2
const val TOOLBAR_BACK_SEARCH_CART = 3
const val TOOLBAR_BACK_TITLE_CART = 4
const val TOOLBAR_BACK_SEARCH_CART_TYPE = 5
const val TOOLBAR_BACK_RADIO_GROUP = 6
const val TOOLBAR_BACK_RADIO_GROUP1 = 7
const val TOOLBAR_BACK_SEARCH = 8
const val TOOLBAR_BACK_SEARCH_SCAN = 9
const val TOOLBAR_BACK_SEARCH_SCAN_FILGER = 10
const val TOOLBAR_BACK_SEARCH_TEXT = 11
const val TOOLBAR_BACK_RADIO_CART_TYPE = 12
const val TOOLBAR_WHITE_BACK_SEARCH_TEXT = 13
const val TOOLBAR_WHITE_BACK_SEARCH_CART_TYPE = 14
const val TOOLBAR_BACK_SEARCH_CART_TYPE1 = 15
const val TOOLBAR_BACK_SEARCH_TYPE1 = 16
const val TOOLBAR_BACK_SEARCH_SCAN_CART_TYPE = 17
const val TOOLBAR_BACK_TITLE_FILTER = 18
const val TOOLBAR_BACK_TITLE_FILTER1 = 19
const val TOOLBAR_BACK_SEARCH1 = 20
const val TOOLBAR_BACK_SEARCH1_CART = 21
const val NOTIFY_MSG_NOTIFICATION = "msg_notification"

/**
 * Top-level mutable flag visible across the module; it starts false.
 */
var isOpenScreenShot = false
