package com.velvevo.business.erp

/**
 * One shelf-life (period) row of a product being stored.
 */
class StorageProPeroidBean
