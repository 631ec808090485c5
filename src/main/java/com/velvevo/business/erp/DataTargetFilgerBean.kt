package com.velvevo.business.erp

/**
 * One data-target task used as a filter option.
 */
class DataTargetFilgerBean
