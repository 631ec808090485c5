package com.velvevo.business.erp

import com.velvevo.pub.bean.PageDataBean
import com.google.gson.reflect.TypeToken

/**
 * Keeps PageDataBean<BizdeptBean> for parsing the single-page sale list.
 */
class GetSoSaleList2SuccessAnyType1 : TypeToken<PageDataBean<BizdeptBean>>()
