package com.velvevo.business.erp

/**
 * A new-customer gift activity.
 */
class NewGiftBean
