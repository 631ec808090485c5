package com.velvevo.business.erp

/**
 * One brand's sales this month (brand chart).
 */
class SaleBrandBean
