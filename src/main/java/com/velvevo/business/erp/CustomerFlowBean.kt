package com.velvevo.business.erp

/**
 * One customer-flow record in the customer list page.
 */
class CustomerFlowBean
