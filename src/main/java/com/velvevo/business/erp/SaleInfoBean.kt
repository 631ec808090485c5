package com.velvevo.business.erp

/**
 * Sale-analysis detail of one store or group.
 */
class SaleInfoBean
