package com.velvevo.business.erp

/**
 * Detail of one return acceptance.
 */
class AccReturnDetailBean
