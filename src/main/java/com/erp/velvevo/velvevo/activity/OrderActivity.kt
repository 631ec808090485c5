/*
 * Declares shared string keys for order values passed in bundles, plus one tag naming
 * PreOrdSenRecordActivity as a caller.
 */
package com.erp.velvevo.velvevo.activity

const val ACTIVITY_FROM_PRE_ORD_SEN_RECORD = "PreOrdSenRecordActivity"
const val BUNDLE_TOATL_PAY = "totalPay"
const val BUNDLE_ORDER_TYPE = "orderType"
const val BUNDLE_ORDER_ID = "id"
const val BUNDLE_ORDER_FEE_AMOUNT = "deliveryFeeAmount"
const val BUNDLE_ORDER_DES = "description"
const val BUNDLE_ORDER_REDUCE_RULEID = "distFeeReduceRuleId"
const val BUNDLE_ORDER_REDUCE_RATIO = "distFeeReduceRatio"
