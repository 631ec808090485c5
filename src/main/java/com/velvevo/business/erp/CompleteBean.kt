package com.velvevo.business.erp

/** One payment of a mini-shop settlement: its amount and, once paid, when. */
class CompleteBean(val settleAmount: String = "", val settleTime: String? = null)
