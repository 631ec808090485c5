package com.velvevo.business.erp

/**
 * A flash-sale activity with its products.
 */
class FlashSaleBean
