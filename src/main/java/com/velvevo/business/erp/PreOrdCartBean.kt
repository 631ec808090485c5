package com.velvevo.business.erp

/**
 * Result of a pre-order cart operation.
 */
class PreOrdCartBean
