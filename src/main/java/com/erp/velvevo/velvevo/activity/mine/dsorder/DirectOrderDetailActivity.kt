/*
 * Shared string keys for intent extras and source-screen tags used by the direct-order screens; a
 * sender and its receiver must use the same constant.
 */
package com.erp.velvevo.velvevo.activity.mine.dsorder

const val ACTIVITY_FROM_DIRECT_ORDER = "DirectSendOrderActivity"
const val ACTIVITY_FROM_DIRECT_CART = "DirectSendCartFragment"
const val BUNDLE_DIR_ORDER_TYPE = "send_type"
const val BUNDLE_DIR_ORDER_ID = "id"
const val BUNDLE_ORDER_SUPPLY_CODE = "supply_code"
const val BUNDLE_ORDER_SUPPLY_ORDER_CODE = "supply_order_code"
const val BUNDLE_ORDER_AVAILABLE_BALANCE  = "availableBalance"
const val BUNDLE_ORDER_SUPPLY_OPTION = "supply_option"
const val BUNDLE_RECHARGE_ORDER_TYPE ="order_type"
