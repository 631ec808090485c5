package com.velvevo.business.erp

/**
 * Store business-data calendar report.
 */
class StoreReportBean
