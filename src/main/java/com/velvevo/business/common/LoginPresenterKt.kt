package com.velvevo.business.common

/**
 * 数据存储
 */
//静默登陆账号
const val SP_ERROR_ACCOUNT_ID = "error_account_id"
const val SP_ERROR_ACCOUNT_PWD = "error_account_pwd"
const val SP_ERROR_ACCOUNT_IS_LOGIN = "error_account_is_login"

//是否显示毛利率等
const val SP_LOGIN_IS_SHOW_DATA_AMOUNT = "IS_SHOW_DATA_SALE_AMOUNT"
//大b批发商品申请是否开通
const val SP_LOGIN_IS_SHOW_PRODUCT_APPLY = "productApplyAuth"
//拜访系列页面全部门店显示
const val SP_LOGIN_IS_SHOW_STORE_ALL = "SP_LOGIN_IS_SHOW_STORE_ALL"
//im
const val SP_ACCOUNT_USER_ID = "imid"
//是否为店铺老板
const val SP_LOGIN_MANAGER = "login_manager"
