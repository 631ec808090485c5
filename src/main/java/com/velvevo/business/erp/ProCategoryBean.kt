package com.velvevo.business.erp

/**
 * A product category row from the category tree (analysis/parent/mo).
 */
class ProCategoryBean
