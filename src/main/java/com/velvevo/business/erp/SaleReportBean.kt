package com.velvevo.business.erp

/**
 * One row of the sale-analysis report list.
 */
class SaleReportBean
