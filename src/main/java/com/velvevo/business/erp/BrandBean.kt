package com.velvevo.business.erp

/**
 * A brand in a category-brand listing.
 */
class BrandBean
