package com.velvevo.business.erp

/**
 * Totals that go with a special-send product list.
 */
class SumInfo
