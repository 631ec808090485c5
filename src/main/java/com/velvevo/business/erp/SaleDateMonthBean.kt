package com.velvevo.business.erp

/**
 * One day or month point of store sales.
 */
class SaleDateMonthBean
