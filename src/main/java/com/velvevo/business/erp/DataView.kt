package com.velvevo.business.erp

import com.velvevo.pub.BaseView

/** View of DataPresenter: the sales-data screens and their filters. */
interface DataView : BaseView
