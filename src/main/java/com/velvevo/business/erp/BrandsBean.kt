package com.velvevo.business.erp

/**
 * A brand block of a home-page floor.
 */
class BrandsBean
