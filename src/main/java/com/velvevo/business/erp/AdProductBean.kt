package com.velvevo.business.erp

/**
 * An advertised product in a home-page content block.
 */
class AdProductBean
