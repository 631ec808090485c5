package com.velvevo.business.erp

/**
 * Detail of one delivery order.
 */
class OrderDetailBean
