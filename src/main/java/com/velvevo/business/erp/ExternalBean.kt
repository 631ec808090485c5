package com.velvevo.business.erp

/**
 * Detail of an external (POS) payment record.
 */
class ExternalBean
