package com.velvevo.business.erp

import com.velvevo.pub.BaseView

/** View of DataPresenter: the data screens and their filters. */
interface DataView : BaseView
