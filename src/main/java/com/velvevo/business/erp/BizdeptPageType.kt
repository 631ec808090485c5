/*
 * Keeps the full generic type PageDataBean<BizdeptBean> available to Gson at runtime.
 */
package com.velvevo.business.erp

import com.velvevo.pub.bean.PageDataBean
import com.google.gson.reflect.TypeToken

class BizdeptPageType : TypeToken<PageDataBean<BizdeptBean>>()
