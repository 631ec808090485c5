package com.velvevo.business.erp

/**
 * One salesperson commission row (list or detail).
 */
class SalerCommissionBean
