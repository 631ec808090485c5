package com.velvevo.business.erp

/**
 * One return record of a customer.
 */
class ReturnBean
