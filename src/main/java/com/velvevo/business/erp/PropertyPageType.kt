/*
 * Keeps the full generic type PageDataBean<PropertyBean> available to Gson at runtime.
 */
package com.velvevo.business.erp

import com.velvevo.pub.bean.PageDataBean
import com.google.gson.reflect.TypeToken

class PropertyPageType : TypeToken<PageDataBean<PropertyBean>>()
