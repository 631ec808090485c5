package com.velvevo.business.erp

/**
 * One deliverable row of a pre-order.
 */
class PreOrdSendBean
