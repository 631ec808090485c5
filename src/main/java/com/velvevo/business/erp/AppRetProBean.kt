package com.velvevo.business.erp

/**
 * One product line of a return application.
 */
class AppRetProBean
