package com.velvevo.business.erp

/**
 * An uploaded product main picture.
 */
class ProductUploadUrlBean
