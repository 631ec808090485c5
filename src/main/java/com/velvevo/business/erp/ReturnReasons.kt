package com.velvevo.business.erp

/** A reason a buyer can give for a refund; isSelect is its tick in the reasons dialog. */
class ReturnReasons(val returnReason: String = "", var isSelect: Boolean? = null)
