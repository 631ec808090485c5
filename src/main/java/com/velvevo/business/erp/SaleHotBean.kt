package com.velvevo.business.erp

/**
 * One best-selling product row.
 */
class SaleHotBean
