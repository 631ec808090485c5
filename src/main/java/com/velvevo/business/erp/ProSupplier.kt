package com.velvevo.business.erp

/**
 * A product supplier entry in the supplier page.
 */
class ProSupplier
