package com.velvevo.business.erp

/**
 * One return-application record in the searched application page.
 */
class ApplyReturnBean
