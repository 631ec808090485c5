package com.velvevo.business.erp

/**
 * A product property option.
 */
class ProPropertyBean
