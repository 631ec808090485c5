package com.velvevo.business.erp

/**
 * One return-acceptance record in the searched acceptance page.
 */
class AcceptanceReturnBean
