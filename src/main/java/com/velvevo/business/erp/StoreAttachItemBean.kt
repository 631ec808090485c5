package com.velvevo.business.erp

/** A file attached to the store's records: its name, when and by whom it was added. */
class StoreAttachItemBean(val attachmentName: String = "", val createTime: String = "", val createEmpName: String = "")
