package com.velvevo.business.erp

/**
 * One sale detail line of a customer.
 */
class SaleDetailBean
