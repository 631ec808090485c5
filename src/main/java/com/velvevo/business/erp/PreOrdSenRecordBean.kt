package com.velvevo.business.erp

/**
 * One delivery record of a pre-order.
 */
class PreOrdSenRecordBean
