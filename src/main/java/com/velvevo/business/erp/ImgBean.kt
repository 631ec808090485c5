package com.velvevo.business.erp

/**
 * One image entry of a home-page content block.
 */
class ImgBean
