/*
 * Holds one immutable set of business figures, with money-like amounts and their description texts
 * typed as String and tallies typed as Int. Every property is non-null and has no default, so each
 * one must be supplied when the object is built.
 */
package com.velvevo.business.erp

/**
 * As a data class, equals, hashCode, toString, copy and componentN use all constructor properties
 * in declared order. Reordering the parameters therefore changes positional destructuring and
 * positional constructor calls.
 */
data class MinAppDataBean(
     val saleAmount: String,
    val orderAmount: String,
     val returnCount: Int,
     val orderCount: Int,
     val returnAmount: String,
     val typeDescription: String,
     val orderAmount1: String,
     val orderAmount3: String,
     val orderAmount4: String,
     val orderAmountDescription: String,
     val returnAmount1: String,
     val returnAmount3: String,
     val returnAmount4: String,
     val returnAmountDescription: String,
     val remitAmount: String,
     val remitAmountDescription: String,
     val chargeAmount: String,
     val chargeAmountDescription: String,
     val toRemitAmount: String,
     val toRemitAmountDescription: String,
     val toCancelAmount: String,
     val toCancelAmountDescription: String,
     val todayHOOrderCount: Int,
     val activityCount: Int,
     val waitReceiveOrderCount: Int,
     val todayMemberCount: Int,
     val todaySOOrderCount: Int,
     val waitPayAmount: String,
    val waitPickOrderCount: Int,
    val todayOrderCount: Int,
     val productCount: Int,
    val todayProductCount: Int,
    val totalMemberCount: Int
)
