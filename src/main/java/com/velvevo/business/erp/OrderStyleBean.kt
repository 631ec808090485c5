package com.velvevo.business.erp

/**
 * One delivery-order style option.
 */
class OrderStyleBean
