package com.velvevo.business.erp

import com.velvevo.pub.BaseView

/** View of CartPresenter: the screens and pieces that put goods into the cart or show it. */
interface CartView : BaseView
