package com.velvevo.business.erp

/**
 * One sale record of a customer.
 */
class SaleBean
