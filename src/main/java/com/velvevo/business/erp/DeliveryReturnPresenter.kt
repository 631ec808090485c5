package com.velvevo.business.erp

import com.velvevo.pub.BasePresenter

/**
 * Description:配送退货
 */
class DeliveryReturnPresenter : BasePresenter<DeliveryReturnView>()
