package com.velvevo.business.erp

/**
 * One return detail line of a customer.
 */
class ReturnDetailBean
