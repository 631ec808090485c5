package com.velvevo.business.erp

/**
 * One data-target row.
 */
class DataTargetBean
