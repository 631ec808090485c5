package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter

/**
 * Description:顾客
 */
class CustomerPresenter : BasePresenter<CustomerView>()
