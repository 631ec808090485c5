package com.velvevo.business.erp

/**
 * One row of the store data-state list.
 */
class DataStateBean
