package com.erp.aiqin.aiqin.util

import com.velvevo.business.erp.ProductBean

/** One supplier's goods in a material floor's reply. */
class SupplierListBean(val productList: ArrayList<ProductBean>)
