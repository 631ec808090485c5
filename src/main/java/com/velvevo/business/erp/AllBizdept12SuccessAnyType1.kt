package com.velvevo.business.erp

import com.velvevo.pub.bean.PageDataBean
import com.google.gson.reflect.TypeToken

/**
 * Holds the same PageDataBean<BizdeptBean> type as AllBizdept2SuccessAnyType1, for Gson parsing.
 */
class AllBizdept12SuccessAnyType1 : TypeToken<PageDataBean<BizdeptBean>>()
