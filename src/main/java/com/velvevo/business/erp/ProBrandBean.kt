package com.velvevo.business.erp

/**
 * A product brand entry in the brand or duty list.
 */
class ProBrandBean
