/*
 * Holds the app's shared configuration as top-level declarations: image-resize query suffixes,
 * backend endpoint URLs, static page URLs and plain string keys, plus mutable process-wide
 * selection lists, recharge flags and a point-of-sale cart. Because these are top-level, every
 * caller in the module reads and writes the same instances, with no synchronization and no
 * lifecycle tied to a screen. Anything left in the lists persists until something clears or
 * reassigns it. addCart is the only function here, and it changes posCartList in place by
 * updating, removing or prepending an entry keyed by productId.
 */
package com.erp.velvevo.velvevo.base

import androidx.collection.ArrayMap
import com.velvevo.business.erp.CouponManagerBean
import com.velvevo.business.erp.CouponMemberBean
import com.velvevo.business.erp.NewGiftBean
import com.velvevo.business.erp.ProductBean

/**
 * Query suffix for the object-storage image service. m_lfit scales the image to fit inside the box
 * while keeping its aspect ratio, here limited to 820 pixels wide. It starts with a question mark,
 * so it can only follow an image URL that has no query string yet.
 */
const val IMG_ZIP="?x-oss-process=image/resize,m_lfit,w_820"
/**
 * Asks for a 220 by 220 box with no m_ mode given. The service then uses its default fit mode,
 * which keeps the aspect ratio, so a non-square source image does not come back square.
 */
const val IMG_ZIP1="?x-oss-process=image/resize,h_220,w_220"
/**
 * Uses the same fit mode as IMG_ZIP with a 500-pixel width limit. The service reads the parameters
 * by name, so writing w_500 before m_lfit has the same effect as the reverse order.
 */
const val IMG_ZIP3="?x-oss-process=image/resize,w_500,m_lfit"



/**
 * Each backend constant spells out the full host and the fcbapp_v2 prefix; no shared base constant
 * exists, so moving to another host means editing every string. Some paths end with a slash and
 * some do not; the slash is part of the value, so a caller that appends an id or segment gets no
 * separator added for it.
 */
const val LOGIN = "https://api.shop.example/fcbapp_v2/user/login/"
const val UPDATE = "https://api.shop.example/fcbapp_v2/user/yxxversion/"
const val LOGIN_OUT = "https://api.shop.example/fcbapp_v2/user/logOut/"
const val SELECT_DEPT = "https://api.shop.example/fcbapp_v2/user/selectDept/"
const val SCAN_LOGIN = "https://api.shop.example/fcbapp_v2/user/scanLogin/"
/**
 * The brand distribution endpoints share the distribution/brand path. Of the four on these lines,
 * only DETAIL and APPLY end with a slash.
 */
const val BRAND_DISTRIBUTION_LIST = "https://api.shop.example/fcbapp_v2/distribution/brand/approve/status/list" //品牌列表
const val BRAND_DISTRIBUTION_DETAIL = "https://api.shop.example/fcbapp_v2/distribution/brand/detail/" //品牌详情
const val BRAND_DISTRIBUTION_APPLY = "https://api.shop.example/fcbapp_v2/distribution/brand/apply/" //申请品牌
/**
 * Points at the static host rather than the API host, so it serves an HTML page, not a JSON
 * response.
 */
const val BRAND_DISTRIBUTION_POLICY = "https://static.shop.example/distributionBrand/index.html" //品牌分销政策
const val BRAND_DISTRIBUTION_MY_LIST = "https://api.shop.example/fcbapp_v2/distribution/brand/status/list" //已申请分销列表
const val BRAND_DISTRIBUTION_AMOUNT_CHANGE_LIST = "https://api.shop.example/fcbapp_v2/distribution/account/detail/list/" //品牌额度变动记录列表
const val BRAND_DISTRIBUTION_MONTHLY_AMOUNT_LIST = "https://api.shop.example/fcbapp_v2/distribution/monthly/amount/list" //品牌月度额度列表
const val BRAND_DISTRIBUTION_CHANGE_MONTHLY_AMOUNT_LIST = "https://api.shop.example/fcbapp_v2/distribution/adjust/monthly/amount/list" //品牌修改月度额度列表
const val RECHARGE_BALANCE_ACCOUNT = "https://api.shop.example/fcbapp_v2/user/recharge/account" //品牌账户
const val RECHARGE_RECHARGE_DETAIL = "https://api.shop.example/fcbapp_v2/account/recharge/detail" // 充值详情
/**
 * Holds the same string as RECHARGE_ONLINE_TYPE_CHECK on the next line. Changing one does not
 * change the other, so both must be edited to move the endpoint.
 */
const val RECHARGE_TYPE_CHECK = "https://api.shop.example/fcbapp_v2/user/supply/account/type" // 充值供应商账户判断
/**
 * Identical to RECHARGE_TYPE_CHECK; the two names differ only in the check their comments
 * describe.
 */
const val RECHARGE_ONLINE_TYPE_CHECK = "https://api.shop.example/fcbapp_v2/user/supply/account/type" // 判断该供应商是否可开启线上充值
const val RECHARGE_ONLINE_RECHARGE = "https://api.shop.example/fcbapp_v2/distribution/onlineRecharge/" // 线上充值
const val GET_CURRENT_TIME = "https://api.shop.example/fcbapp_v2/product/currentTime/" //获取时间戳
const val RECHARGE_RISK_CONTROL = "https://api.shop.example/fcbapp_v2/user/recharge/riskcontrol" //风控规则
const val RECHARGE_RENEW_DESCRIPTION = "https://api.shop.example/fcbapp_v2/system/renew/description" //缴费说明
const val SUPPLY_BALANCE_LIST="https://api.shop.example/fcbapp_v2/user/supplyBalance/"//数据概括列表
const val SUB_ORDER_DETAIL="https://api.shop.example/fcbapp_v2/order/soDcSubOrderDetail/"//总单详情

const val TRILL_VIDEO_ORDER_SALE_INFO="https://api.shop.example/fcbapp_v2/dy/order/saleinfo"//抖音订单数据

/**
 * The clothing variant on the next line differs only by the extra set segment, which mirrors the
 * productSet paths used elsewhere in this file.
 */
const val PRE_ORDER_ADD_PRO="https://api.shop.example/fcbapp_v2/reserve/product/list/byorderid" //总部添加预定商品
const val PRE_ORDER_CLOTH_ADD_PRO="https://api.shop.example/fcbapp_v2/reserve/product/set/list/byorderid" //服装总部添加预定商品
const val PRE_ORDER_ADD_DETAIL_INFO="https://api.shop.example/fcbapp_v2/reserve/add/order/detail" //总部预定单详情
const val PRE_ORDER_RESERVE_LIMIT_NUM="https://api.shop.example/fcbapp_v2/reserve/order/limit/num/" //总部预定单专售数量
const val PRO_PRE_BRAND_LIST="https://api.shop.example/fcbapp_v2/reserve/query/brand" //预定品牌列表

const val PRO_PRE_ATTRIBUTE="https://api.shop.example/fcbapp_v2/select/extend/attribute" //属性列表

const val PRE_ORDER_RECORD_LIST="https://api.shop.example/fcbapp_v2/reserve/querySumSoDcOrderList/" //某业务员预定记录列表
const val PRO_SHORTAGE_LIST="https://api.shop.example/fcbapp_v2/stock/listCheckOut/" //缺货列表
const val PRO_STOCK_LIST="https://api.shop.example/fcbapp_v2/stock/list/" //库存列表

/**
 * The new special and new reserve detail URLs both end with a slash, unlike SPECIAL_PRO_DETAIL
 * further down, which has none.
 */
const val NEW_SPECIAL_PRO_DETAIL="https://api.shop.example/fcbapp_v2/product/new/special/detail/"//新专供突详情
const val NEW_PRE_ORDER_PRO_DETAIL="https://api.shop.example/fcbapp_v2/reserve/new/productDetail/"//新预定商品详情

const val HOME_PRODUCT="https://api.shop.example/fcbapp_v2/home/product/"//首页商品
const val HOME_EVENT="https://api.shop.example/fcbapp_v2/poster/all/"//首页事件列表

const val AD_LIST="https://api.shop.example/fcbapp_v2/user/materialList/"
/**
 * These notification keys are plain string identifiers rather than URLs. Each value differs from
 * the others, so a key used to match one kind of change cannot be mistaken for another.
 */
const val NOTIFY_CHANGE_STORE = "change_store"
const val NOTIFY_CHANGE_ALL_STORE = "change_all_store"
const val NOTIFY_CHANGE_ORDER_DELIVERY = "change_order_delivery"
const val NOTIFY_CHANGE_ORDER_DETAIL = "change_order_detail"
const val NOTIFY_CHANGE_ORDER_DIRECT = "change_order_direct"
const val NOTIFY_CHANGE_PRE_ORDER_APPLY = "change_pre_order_apply"
const val NOTIFY_CHANGE_PRE_ORDER_DETAIL = "change_pre_order_detail"
const val NOTIFY_CHANGE_PRE_ORDER_PRODUCT_ORDER_QTY = "change_pre_order_product_order_qty"
/**
 * A single shared map whose reference never changes, although its contents can. androidx ArrayMap
 * is not thread-safe, so any use from several threads has to be coordinated by the callers.
 */
val adMap = ArrayMap<Int, String>()


/**
 * The sale return constants come in query, detail and detail-product triples, and none of them
 * ends with a slash.
 */
const val APPLY_RETURN="https://api.shop.example/fcbapp_v2/sale/queryReturnApplyRecords"//查询申请退货功能
const val APPLY_RETURN_DETAIL="https://api.shop.example/fcbapp_v2/sale/detailReturnApplyRecord"//申请退货详情
const val APPLY_RETURN_DETAIL_LIST="https://api.shop.example/fcbapp_v2/sale/detailProductInReturnApply"//申请退商品详情



/**
 * Same triple layout as the apply-return group, but under the ReturnCheck names in the sale path.
 */
const val ACCEPTANCE_RETURN="https://api.shop.example/fcbapp_v2/sale/queryReturnCheckRecords"//查询验收退货功能
const val ACCEPTANCE_RETURN_DETAIL="https://api.shop.example/fcbapp_v2/sale/detailReturnCheckRecord"//验收退货详情
const val ACCEPTANCE_RETURN_DETAIL_LIST="https://api.shop.example/fcbapp_v2/sale/detailProductInReturnCheck"//验收商品详情

const val QUERY_SALE_RECORD="https://api.shop.example/fcbapp_v2/sale/querySaleRecords"//查询销售记录
const val DETAIL_SALE_RECORD="https://api.shop.example/fcbapp_v2/sale/detailSaleRecord"//销售记录详情
const val QUERY_RETURN_RECORD="https://api.shop.example/fcbapp_v2/sale/queryReturnRecords"//查询退货记录
const val DETAIL_RETURN_RECORD="https://api.shop.example/fcbapp_v2/sale/detailReturnRecord"//退货记录详情
/**
 * The only URL in this sale group that ends with a slash.
 */
const val QUERY_CUSTOMER_FLOW="https://api.shop.example/fcbapp_v2/sale/queryCustomerFlows/"//查询客流



/**
 * Neither of these two order endpoints ends with a slash.
 */
const val ORDER_SETTLETYPES = "https://api.shop.example/fcbapp_v2/order/settletypes"
const val ORDER_SUPPLY_TRACE = "https://api.shop.example/fcbapp_v2/order/supplier/trace"

/**
 * The supplier order endpoints mirror the plain ORDER_ endpoints further down. For example,
 * DIRECT_ORDER_PRO_NUM pairs with ORDER_PRO_NUM, with supplier inserted into the path.
 */
const val DIRECT_SEND_ORDER_LIST = "https://api.shop.example/fcbapp_v2/order/supplier/list/"
const val DIRECT_ORDER_DETAIL_UPDATE = "https://api.shop.example/fcbapp_v2/order/supplier/update/"
const val DIRECT_ORDER_PRO_LIST = "https://api.shop.example/fcbapp_v2/order/supplier/details/"
const val DIRECT_ORDER_PRO_NUM = "https://api.shop.example/fcbapp_v2/order/supplier/updateQty/"
const val DIRECT_ORDER_PRO_DELETE = "https://api.shop.example/fcbapp_v2/order/supplier/deleteDetail/"

/**
 * The special cart URLs on these three lines end with a slash, but CART_SPECIAL_SELECT and
 * SPECIAL_ADD_CART further down do not.
 */
const val SPECIAL_CART_LIST = "https://api.shop.example/fcbapp_v2/cart/special/list/"
const val SPECIAL_CART_GO_ORDER = "https://api.shop.example/fcbapp_v2/order/special/generate/"
const val SPECIAL_CART_DELET = "https://api.shop.example/fcbapp_v2/cart/special/delete/" //专供购物车删除
/**
 * All the parentactivity URLs share the parentactivity/fcbapp prefix and take no trailing slash.
 */
const val CHILD_MANAGER_PROJECT_LIST= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/list" //母婴活动列表
const val CHILD_MANAGER_PROJECT_DETAIL= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/detail" //母婴活动详情
const val CHILD_PROJECT_UPDATE= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/update" //编辑母婴活动详情
const val CHILD_REPORT_LIST= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/apply/list" //母婴活动报名列表
const val CHILD_PROJECT_COPY= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/copy" //复制母婴活动
const val CHILD_PROJECT_CREAT= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/add" //创建活动
const val CHILD_SHARE_IMAGE= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/share" //分享图片
const val CHILD_IMAGE_LIST= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/img/list" //母婴更换默认图片
const val CHILD_DEFAULT_IMAGE= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/add/img" //默认头部图片
const val CHILD_UPDATE_SHARE_IMAGE= "https://api.shop.example/fcbapp_v2/parentactivity/fcbapp/poster/update" //母婴编辑分享图片
/**
 * Attachment URLs live under so/attachment. Upload and list repeat attachment in the path, while
 * delete uses attach.
 */
const val ATTACH_CATEGORY_LIST= "https://api.shop.example/fcbapp_v2/so/attachment/category/list" //类别列表
const val ATTACHMENT_UPLOAD= "https://api.shop.example/fcbapp_v2/so/attachment/attachment/upload" //上传附件
const val ATTACHMENT_LIST= "https://api.shop.example/fcbapp_v2/so/attachment/attachment/list" //门店附件列表
const val ATTACHMENT_DELET= "https://api.shop.example/fcbapp_v2/so/attachment/attach/delete" //删除门店附件列表
/**
 * Every delivery URL on these lines sits under jd/delivery. The freights path adds a forecast
 * segment before freights.
 */
const val JD_DELIVERY_LIST= "https://api.shop.example/fcbapp_v2/jd/delivery/list" //京东条码列表
const val JD_DELIVERY_DETAIL= "https://api.shop.example/fcbapp_v2/jd/delivery/info" //京东条码详情
const val JD_DELIVERY_TRACE= "https://api.shop.example/fcbapp_v2/jd/delivery/deliverytrace" //物流轨迹
const val JD_DELIVERY_GET_SENDER_INFO= "https://api.shop.example/fcbapp_v2/jd/delivery/getsenderinfo" //获取发货人信息
const val JD_DELIVERY_ADD= "https://api.shop.example/fcbapp_v2/jd/delivery/add" //新增京东条码
const val JD_DELIVERY_PRO_DESCRIPTION= "https://api.shop.example/fcbapp_v2/jd/delivery/productdescription/list" //产品描述列表
const val JD_DELIVERY_IS_ALLOW= "https://api.shop.example/fcbapp_v2/jd/delivery/isalloworder" //是否允许下单
const val JD_DELIVERY_FREIGHTS= "https://api.shop.example/fcbapp_v2/jd/delivery/forecast/freights" //京东条码运费
const val JD_DELIVERY_CANCEL= "https://api.shop.example/fcbapp_v2/jd/delivery/cancel" //取消京东条码运费


/**
 * A plain string key whose value is the word from, not a URL.
 */
const val ACTIVITY_FROM="from"


/**
 * The receive-address URLs also sit under jd/delivery, next to the delivery endpoints above.
 */
const val ADDRESS_RECEIVE_ADD= "https://api.shop.example/fcbapp_v2/jd/delivery/receive/address/add" //新增收货人信息
const val ADDRESS_RECEIVE_UPDATE= "https://api.shop.example/fcbapp_v2/jd/delivery/receive/address/update" //更新收货人信息
const val ADDRESS_LIST= "https://api.shop.example/fcbapp_v2/jd/delivery/receive/address/list" //收货人列表
const val ADDRESS_LIST_DELET= "https://api.shop.example/fcbapp_v2/jd/delivery/receive/address/batchdelete" //收货人列表删除
const val ADDRESS_RECEIVE_INFO= "https://api.shop.example/fcbapp_v2/jd/delivery/receive/address/info" //收货人信息查询
/**
 * Unlike the other address URLs, this one and the one on the next line sit directly under
 * jd/delivery rather than under receive/address.
 */
const val ADDRESS_SET_DEFAULT= "https://api.shop.example/fcbapp_v2/jd/delivery/updatedefault" //设置默认地址
const val ADDRESS_GET_REGIONID= "https://api.shop.example/fcbapp_v2/jd/delivery/getregionid" //根据地址id获取京东地址id
/**
 * Declared apart from the other NOTIFY_ keys, but it follows the same plain-string pattern, and
 * its value is distinct from theirs.
 */
const val NOTIFY_CHANGE_ORDER_PRE_CART="change_order_pre_cart"

/**
 * Ends with a slash like most order paths in this file.
 */
const val TRANSPORT_LESS_RATE="https://api.shop.example/fcbapp_v2/order/deliveryfeeruleList/"

/*定制主页*/
const val PRO_MID_LIST="https://api.shop.example/fcbapp_v2/product/"
/**
 * PRO_COLLECTION_LIST, PRO_PROMOTION_LIST and PRO_COLLECTION all extend the product path held by
 * PRO_MID_LIST by one segment and a trailing slash.
 */
const val PRO_COLLECTION_LIST="https://api.shop.example/fcbapp_v2/product/collectionProduct/"
const val PRO_PROMOTION_LIST="https://api.shop.example/fcbapp_v2/product/promotionProduct/"
const val PRO_COLLECTION="https://api.shop.example/fcbapp_v2/product/collection/"
/**
 * Uses marketactivity/gift/fcbapp/batch/detail, which differs from GIFT_MANAGER_PROJECT_DETAIL
 * further down by the gift and batch segments.
 */
const val GIFT_MANAGER_PROJECT_DETAIL_LIST= "https://api.shop.example/fcbapp_v2/marketactivity/gift/fcbapp/batch/detail" //预添加礼物批量数据
const val PRE_ALL_SITE_REGION_ORDER="https://api.shop.example/fcbapp_v2/reserve/analysis/site/region/order" //区域汇总
const val PRE_ALL_SITE_SO_ORDER="https://api.shop.example/fcbapp_v2/reserve/analysis/site/so/order" //门店汇总
const val PRO_BANAER_DETAIL_LIST="https://api.shop.example/fcbapp_v2/product/material" //商品详情页banner图片

/**
 * The arrival-notice URLs use camelCase path segments and no trailing slash.
 */
const val ARRIVAL_NOTICE_CHECK ="https://api.shop.example/fcbapp_v2/arrivalNotice/saveArrivalNoticeProduct"//点击履行接口
const val ARRIVAL_NOTICE_ALL_LIST ="https://api.shop.example/fcbapp_v2/arrivalNotice/arrivalNoticeList"// 预约到货列表
/**
 * The explicit String type makes no difference; a const val of a string literal is inferred as
 * String anyway.
 */
const val MESSAGE_ALL_LIST:String= "https://api.shop.example/fcbapp_v2/message/messageAndArrivalNoticeTotalList"//消息（通知 和消息）
const val MESSAGE_LIST ="https://api.shop.example/fcbapp_v2/message/list"//消息列表
/**
 * Differs from MESSAGE_LIST by its all/page path.
 */
const val MESSAGE_ALL_LIST1 ="https://api.shop.example/fcbapp_v2/message/all/page"//消息列表
const val MESSAGE_O2O_ORDER_LIST ="https://api.shop.example/fcbapp_v2/user/online/message/list"//线上订单消息列表

/**
 * The message constants from here to the blank line use select paths for option lists and oa paths
 * for news, notice and approval data.
 */
const val MSG_DEPARTMENT ="https://api.shop.example/fcbapp_v2/tree/oa/dept"
const val MSG_KIND ="https://api.shop.example/fcbapp_v2/select/news/category"
const val MSG_URGENT_LEVEL ="https://api.shop.example/fcbapp_v2/select/urgent/level"
const val MSG_SECRET_LEVEL ="https://api.shop.example/fcbapp_v2/select/secret/level"
const val MSG_PUBLIC_NEWS ="https://api.shop.example/fcbapp_v2/oa/publicinfo/news/page"
const val MSG_PUBLIC_NEWS_DETAIL ="https://api.shop.example/fcbapp_v2/oa/publicinfo/news"
const val MSG_KIND_NOTICE ="https://api.shop.example/fcbapp_v2/select/notice/category"
const val MSG_PUBLIC_NOTICE ="https://api.shop.example/fcbapp_v2/oa/publicinfo/notice/page"
const val MSG_PUBLIC_NOTICE_DETAIL ="https://api.shop.example/fcbapp_v2/oa/publicinfo/notice"
const val MSG_WAIT_APPROVE_LIST ="https://api.shop.example/fcbapp_v2/oa/collaborate/approve/todo/page"
const val MSG_WAIT_APPROVE_DETAIL ="https://api.shop.example/fcbapp_v2/oa/collaborate/view/content"
const val MSG_DUTY_LIST ="https://api.shop.example/fcbapp_v2/select/oa/title/list"
const val MSG_HANDLE_RESULT ="https://api.shop.example/fcbapp_v2/oa/collaborate/view/process"
const val MSG_OPINION_REPLY ="https://api.shop.example/fcbapp_v2/oa/collaborate/save/opinion/reply"
const val MSG_WAIT_APPROVE_DONE_LIST ="https://api.shop.example/fcbapp_v2/oa/collaborate/approve/done/doclist"


/**
 * The four renew constants here have counterparts on the following lines that differ only by an
 * inserted tl segment.
 */
const val RECHARGE_DETAIL ="https://api.shop.example/fcbapp_v2/system/renew/detail"//缴费详情
const val RECHARGE_CHECK_STATUS ="https://api.shop.example/fcbapp_v2/system/renew/pay/status"//缴费结果查询
const val RECHARGE_HISTORY_LIST ="https://api.shop.example/fcbapp_v2/system/renew/logs"//缴费记录列表
const val RECHARGE_PAY ="https://api.shop.example/fcbapp_v2/system/renew/renew"//系统续费（APP缴费）

/**
 * Same four operations as the block above under system/renew/tl, so the two families can be
 * switched by choosing the constant set, with no string building.
 */
const val RECHARGE_DETAIL1 ="https://api.shop.example/fcbapp_v2/system/renew/tl/detail"//缴费详情
const val  RECHARGE_CHECK_STATUS1="https://api.shop.example/fcbapp_v2/system/renew/tl/pay/status"//缴费结果查询
const val  RECHARGE_HISTORY_LIST1="https://api.shop.example/fcbapp_v2/system/renew/tl/logs"//缴费记录列表
const val RECHARGE_PAY1 ="https://api.shop.example/fcbapp_v2/system/renew/tl/renew"//系统续费（APP缴费）

/**
 * The account/recharge paths differ from RECHARGE_ALL_HISTORY_LIST, which sits under
 * user/recharge.
 */
const val RECHARGE_LIST ="https://api.shop.example/fcbapp_v2/account/recharge/list"//充值列表
const val RECHARGE_RECHARGE ="https://api.shop.example/fcbapp_v2/account/recharge/recharge"//充值
/**
 * Ends with a slash, unlike the other recharge URLs near it.
 */
const val RECHARGE_CHECK_PAYMENT_STATUS ="https://api.shop.example/fcbapp_v2/transfer/payStatus/"//支付状态查询
const val RECHARGE_ALL_HISTORY_LIST ="https://api.shop.example/fcbapp_v2/user/recharge/list"//充值记录列表
const val RECHARGE_ALL_SUPPLY_HISTORY_LIST ="https://api.shop.example/fcbapp_v2/user/recharge/list/supply"//供应商充值记录列表

const val USER_CENTER ="https://api.shop.example/fcbapp_v2/user/center/"//获取用户信息数据
const val PRO_BRAND_LIST ="https://api.shop.example/fcbapp_v2/select/brandList/"
const val PRO_SUPPLIER_LIST ="https://api.shop.example/fcbapp_v2/select/fsoSupplierList/"

/**
 * Unlike the two select URLs above it, this one has no trailing slash.
 */
const val PRO_DC_LIST ="https://api.shop.example/fcbapp_v2/select/dcList"
const val GIFT_DEFAULT_IMAGE_LIST ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/img/list"//礼物更换默认图片
const val GIFT_DEFAULT_IMAGE ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/add/img"//礼物更换默认图片


/**
 * The product detail URLs come in several variants: newProductDetail here, the
 * new/newProductDetail path in NEW_PRO_DETAIL, and the supplier detail paths in PRO_DIRECT_DETAIL
 * and NEW_PRO_DIRECT_DETAIL.
 */
const val PRO_DETAIL ="https://api.shop.example/fcbapp_v2/product/newProductDetail/"//新商品详情
const val DIRECT_PRODUCT_LIST ="https://api.shop.example/fcbapp_v2/product/supplier/list/"//直配商品列表
const val PRODUCT_PERIOD_LIST ="https://api.shop.example/fcbapp_v2/product/period/price/list"//周期购商品列表
/**
 * Holds the same string as ADD_CART further down, so either name reaches the cart save endpoint.
 */
const val PRODUCT_PERIOD_ADD= "https://api.shop.example/fcbapp_v2/cart/save/"//添加购物车
const val NEW_PRO_DETAIL ="https://api.shop.example/fcbapp_v2/product/new/newProductDetail/"//NEW新商品详情
const val NEW_PRO_DIRECT_DETAIL ="https://api.shop.example/fcbapp_v2/product/new/supplier/detail/"//新直配商品详情
const val DIRECT_RECOMMENDS_DETAIL ="https://api.shop.example/fcbapp_v2/product/new/supplier/detail/recommends"//直配推荐
const val PRO_DIRECT_DETAIL ="https://api.shop.example/fcbapp_v2/product/supplier/detail/"//直配商品详情
/**
 * Holds the same string as PRO_CATEGORY_ALL on the next line.
 */
const val PRO_CATEGORY ="https://api.shop.example/fcbapp_v2/tree/productCategory/"//商品分类
const val PRO_CATEGORY_ALL ="https://api.shop.example/fcbapp_v2/tree/productCategory/"//商品分类 总部
const val PRO_CATEGORY_SECOND ="https://api.shop.example/fcbapp_v2/tree/productCategory/second"//商品分类 二级分类
/**
 * Reaches a product/tree path, while PRO_CATEGORY and its neighbours reach tree/productCategory
 * directly.
 */
const val PRO_CATEGORY_NEW = "https://api.shop.example/fcbapp_v2/product/tree/productCategory"//新商品分类
const val PRO_CATEGORY_LIST ="https://api.shop.example/fcbapp_v2/product/categoryProduct/"//分类商品列表
const val PRO_CATEGARY_BRAND ="https://api.shop.example/fcbapp_v2/product/category/"//商品分类品牌
const val PRO_NEW_CATEGORY ="https://api.shop.example/fcbapp_v2/product/new/category"//商品分类
const val PRO_NEW_CATEGARY_BRAND ="https://api.shop.example/fcbapp_v2/product/new/brand"//商品分类
const val PRO_PROVINCE ="https://api.shop.example/fcbapp_v2/tree/region/"//省市区
const val PRO_PROPERTY_LIST ="https://api.shop.example/fcbapp_v2/select/productPropertyList/"//商品属性
const val PRO_NEW_LIST ="https://api.shop.example/fcbapp_v2/product/newList/"//新品
const val PRO_HOT_LIST ="https://api.shop.example/fcbapp_v2/product/hotProduct/"//热品
const val PRO_HOT_BRAND_LIST ="https://api.shop.example/fcbapp_v2/distribution/brand/product/list"//品牌商品列表
/**
 * Points at product/flashSale, while PRODUCT_PERIOD_LIST points at product/period/price/list, even
 * though the comments of both name the same kind of list.
 */
const val PRO_FLASH_SALE_LIST ="https://api.shop.example/fcbapp_v2/product/flashSale/"//周期购
const val QUERY_ONLY_CODE ="https://api.shop.example/fcbapp_v2/product/lastUniqueCode/"//查询最新唯一码
const val CART_LIST ="https://api.shop.example/fcbapp_v2/cart/listProduct"//购物车列表
const val SPECIAL_PRO_LIST ="https://api.shop.example/fcbapp_v2/product/special/list"//专供商品列表
const val SPECIAL_PRO_RECOMMEND_LIST ="https://api.shop.example/fcbapp_v2/product/special/recommend/list"//专供商品推荐列表
const val SPECIAL_PRO_DETAIL ="https://api.shop.example/fcbapp_v2/product/special/detail"//专供商品详情
const val SPECIAL_ADD_CART ="https://api.shop.example/fcbapp_v2/cart/special/save"//添加专供商品到购物车
const val STORE_LIST ="https://api.shop.example/fcbapp_v2/user/deptList/"//门店列表
const val CART_SELECT ="https://api.shop.example/fcbapp_v2/cart/select/"//购物车选择状态
const val CART_SELECT_CANCEL ="https://api.shop.example/fcbapp_v2/cart/select/cancel"//购物车选择取消状态
const val CART_SPECIAL_SELECT ="https://api.shop.example/fcbapp_v2/cart/special/select"//专供购物车选择状态
const val CART_SPECIAL_SELECT_CANCEL ="https://api.shop.example/fcbapp_v2/cart/special/select/cancel"//专供购物车取消选择状态
const val CART_DELETE ="https://api.shop.example/fcbapp_v2/cart/delete/"//购物车删除
/**
 * COUPON_LIST ends with a slash under coupon/list, while COUPON_LIST1 on the next line uses
 * coupon/page with no slash.
 */
const val COUPON_LIST ="https://api.shop.example/fcbapp_v2/coupon/list/"//优惠券优惠劵列表
const val COUPON_LIST1 ="https://api.shop.example/fcbapp_v2/coupon/page"//优惠券优惠劵列表
const val COUPON_GET_LIST ="https://api.shop.example/fcbapp_v2/coupon/avaiable/page"//可领优惠券列表
const val COUPON_GET ="https://api.shop.example/fcbapp_v2/coupon/receive/coupon"//领券
const val PRO_COUPON_LIST ="https://api.shop.example/fcbapp_v2/coupon/coupon/product"//商品优惠券列表
const val BALANCE_LIST ="https://api.shop.example/fcbapp_v2/user/balance/"//余额明细列表
const val POINTS_LIST ="https://api.shop.example/fcbapp_v2/points/detailPointsChange/"//积分明细列表
/**
 * The plain cart generate endpoint; DIRECT_CART_GO_ORDER and SPECIAL_CART_GO_ORDER reach the
 * supplier and special variants.
 */
const val CART_GO_ORDER ="https://api.shop.example/fcbapp_v2/order/generate/"//预提交


/**
 * The three productSet URLs differ only by their parent path: product/supplier, product and
 * reserve.
 */
const val PRODUCT_DIR_SET_LIST ="https://api.shop.example/fcbapp_v2/product/supplier/productSet"//直配商品分类获取套装信息
const val PRODUCT_SET_LIST ="https://api.shop.example/fcbapp_v2/product/productSet"//商品分类获取套装信息
const val PRODUCT_PRE_SET_LIST ="https://api.shop.example/fcbapp_v2/reserve/productSet"//预定商品
const val PRODUCT_SEARCH ="https://api.shop.example/fcbapp_v2/elastic/search/"//商品搜索
const val PRODUCT_ELASTIC_SEARCH ="https://api.shop.example/fcbapp_v2/elastic/search/product/keywords/"//关键字商品搜索
const val SCREEN_SHOT_LISTENER ="https://api.shop.example/fcbapp_v2/home/pic/ev"//截屏
const val CART_KIND_NUM ="https://api.shop.example/fcbapp_v2/cart/countnum/"//购物车商品种类
/**
 * The plain order endpoints here have direct counterparts with supplier in the path, such as
 * DIRECT_ORDER_DELETE next to ORDER_DELETE.
 */
const val ORDER_LIST ="https://api.shop.example/fcbapp_v2/order/list/"//订单列表
const val ORDER_DELETE ="https://api.shop.example/fcbapp_v2/order/delete/"//订单删除
const val DIRECT_ORDER_DELETE ="https://api.shop.example/fcbapp_v2/order/supplier/delete/"//订单删除
const val ORDER_SEND_PAY ="https://api.shop.example/fcbapp_v2/order/send/"//订单下单
const val DIRECT_ORDER_SEND_PAY ="https://api.shop.example/fcbapp_v2/order/supplier/send/"//直供下单
const val ORDER_REVOKE ="https://api.shop.example/fcbapp_v2/order/undo/"//订单撤销
const val DIRECT_ORDER_REVOKE ="https://api.shop.example/fcbapp_v2/order/supplier/undo/"//订单撤销
const val ORDER_DETAIL ="https://api.shop.example/fcbapp_v2/order/detail/"//订单详情
const val ORDER_TRACE ="https://api.shop.example/fcbapp_v2/order/trace/"//订单轨迹
const val ORDER_PRO_LIST ="https://api.shop.example/fcbapp_v2/order/details/"//订单商品详情
const val ORDER_PRO_NUM ="https://api.shop.example/fcbapp_v2/order/updateQty/"//订单更新商品数量
const val ORDER_PRO_DELETE ="https://api.shop.example/fcbapp_v2/order/deleteDetail/"//订单删除商品
/**
 * Under coupon rather than order, even though it acts on an order; ORDER_COUPON_LIST two lines
 * down likewise sits under coupon/order.
 */
const val ORDER_COUPON_SELECT ="https://api.shop.example/fcbapp_v2/coupon/select/"//选择优惠券
const val DIRECT_ORDER_DETAIL ="https://api.shop.example/fcbapp_v2/order/supplier/detail/"//直供订单详情
const val ORDER_COUPON_LIST ="https://api.shop.example/fcbapp_v2/coupon/order/selectcoupon"//订单选择优惠券列表

/**
 * The three summary URLs share the summary path. The first is named with the META_ prefix and the
 * other two with MATE_.
 */
const val META_ANALYSE_SUMMARY ="https://api.shop.example/fcbapp_v2/summary/order/"//订单汇总
const val MATE_ANALYSE_ORDER_DETAIL ="https://api.shop.example/fcbapp_v2/summary/orderDetails/"//订单汇总详情
const val MATE_ANALYSE_CART_DETAIL ="https://api.shop.example/fcbapp_v2/summary/cartDetails/"//购物车汇总详情

/**
 * The supplier cart URLs from here to the select-cancel entry live under cart/supplier. All but
 * the two select ones end with a slash.
 */
const val DIRECT_SEND_CART_LIST ="https://api.shop.example/fcbapp_v2/cart/supplier/list/"//直配购物车
const val ADD_CART ="https://api.shop.example/fcbapp_v2/cart/save/"//添加购物车

const val ADD_PRO_DIRECT_SEND_CART ="https://api.shop.example/fcbapp_v2/cart/supplier/save/"//添加购物车

const val DIRECT_CART_GO_ORDER ="https://api.shop.example/fcbapp_v2/order/supplier/generate/"

const val DELETE_PRO_DIRECT_SEND_CART ="https://api.shop.example/fcbapp_v2/cart/supplier/delete/"//购物车删除

const val CART_SUPPLIER_SELECT ="https://api.shop.example/fcbapp_v2/cart/supplier/select"//购物车供应商选择状态

const val CART_SUPPLIER_SELECT_CANCEL ="https://api.shop.example/fcbapp_v2/cart/supplier/select/cancel"//购物车 供应商取消选择



//--------------------------以下是预定接口----------------------------------------------------
const val PRE_ORDER_PRODUCTS ="https://api.shop.example/fcbapp_v2/reserve/productList/"//预定规格商品列表
/**
 * The reserve endpoints all live under the reserve path. Those marked ho on the following lines
 * are the headquarters counterparts.
 */
const val PRE_ORDER_DETAILS ="https://api.shop.example/fcbapp_v2/reserve/orderDetailProducts/"//预定单确认页商品
const val PRE_ORDER_SEND ="https://api.shop.example/fcbapp_v2/reserve/querySumList/"//确认预定单
const val PRE_ORDER_CART ="https://api.shop.example/fcbapp_v2/reserve/productOrderList/"//预定购物车列表
const val PRE_ORDER_CART_ADD ="https://api.shop.example/fcbapp_v2/reserve/save/"//预定购物车添加
const val PRE_ORDER_APPLY_LIST ="https://api.shop.example/fcbapp_v2/reserve/orderList/"//预定申请单列表
const val PRE_ORDER_ACTIVITY_LIST ="https://api.shop.example/fcbapp_v2/reserve/list/"//预定活动列表
/**
 * Same list as PRE_ORDER_ACTIVITY_LIST with an added ho segment.
 */
const val PRE_ALL_ORDER_ACTIVITY_LIST ="https://api.shop.example/fcbapp_v2/reserve/ho/list/"//预定活动列表 总部
const val PRE_ALL_ORDER_LIST ="https://api.shop.example/fcbapp_v2/reserve/ho/orderList/"//预定活动列表 总部
const val PRE_ALL_ORDER_APPROVE ="https://api.shop.example/fcbapp_v2/reserve/ho/order/approve"//审核 总部
const val PRE_ORDER_RESERVE_SAVE ="https://api.shop.example/fcbapp_v2/reserve/generate/"//生成预备单
const val PRODUCT_PRE_ADD_MORE ="https://api.shop.example/fcbapp_v2/reserve/saveBatch"//商品批量添加
/**
 * The batch path segment must match the server exactly as written in the string.
 */
const val PRODUCT_PRE_CLEAR_ALL ="https://api.shop.example/fcbapp_v2/reserve/deleteBtach"//商品批量清空
const val PRE_ORDER_PRO_QTY ="https://api.shop.example/fcbapp_v2/reserve/updateOrderDetailQty/"//预定商品数量
const val PRE_ORDER_DELETE ="https://api.shop.example/fcbapp_v2/reserve/deleteProduct/"//预定购物车删除
const val PRE_ORDER_PRO_DETAIL ="https://api.shop.example/fcbapp_v2/reserve/productDetail/"//预定商品列表页商品详情点开的
/**
 * A fixed list path with top as its last segment, and no slash after it.
 */
const val PRE_ORDER_PRO_LIST_TOP ="https://api.shop.example/fcbapp_v2/reserve/product/list/top"//预定选择货品-100商品
const val PRE_ORDER_DETAIL_DELETE ="https://api.shop.example/fcbapp_v2/reserve/deleteOrder/"//预定单删除
const val PRE_ORDER_DETAIL ="https://api.shop.example/fcbapp_v2/reserve/orderDetail/"//预定单详情
const val PRE_ORDER_PRO_DELETE ="https://api.shop.example/fcbapp_v2/reserve/deleteOrderDetail/"//预定单详情商品删除
const val PRE_ORDER_PRO_RESERVE_DETAILS ="https://api.shop.example/fcbapp_v2/reserve/reserveDetails"//预定分析
const val PRE_ORDER_PRO_RESERVE_OTHER_DETAILS ="https://api.shop.example/fcbapp_v2/reserve/otherReserveDetails"//其他类型分析
/**
 * The analysis endpoints differ by a single segment under reserve/analysis. Only the two socart
 * and so summary ones end with a slash.
 */
const val PRE_ALL_PARENT_EXCUTION_LIST ="https://api.shop.example/fcbapp_v2/reserve/analysis/region/summary"//总部分析
const val PRE_ALL_MANAGER_EXCUTION_LIST ="https://api.shop.example/fcbapp_v2/reserve/analysis/manageemp/summary"//总部分析
const val PRE_ALL_STORE_ORDER_ANALYSE_LIST ="https://api.shop.example/fcbapp_v2/reserve/analysis/so/summary/"//总部分析
const val PRE_ALL_STORE_CART_ANALYSE_LIST ="https://api.shop.example/fcbapp_v2/reserve/analysis/socart/summary/"//总部分析购物车
const val PRE_ALL_DATA_ACTIVITY_LIST ="https://api.shop.example/fcbapp_v2/reserve/analysis/reserve/list"//总部分析列表
const val PRE_ALL_ORDER_ANALYSE_LIST ="https://api.shop.example/fcbapp_v2/reserve/analysis/reserveorder/summary"//总部分析预定单
/**
 * The return URL ends with a slash, unlike the approve URL under the same reserve/ho/order path.
 */
const val PRE_ALL_ORDER_RETURN = "https://api.shop.example/fcbapp_v2/reserve/ho/order/return/" //退回单据
const val PRE_QYERT_INFO ="https://api.shop.example/fcbapp_v2/reserve/query/info"//预定查询
const val PRE_ORDER_RESERVE_SEND ="https://api.shop.example/fcbapp_v2/reserve/send/"//提交预定单
const val PRE_ORDER_OTHER_ANALYSE ="https://api.shop.example/fcbapp_v2/reserve/otherAnalysis"//其他类型预定单分析
const val PRE_ORDER_DETAILS_PRO_ANALYSE ="https://api.shop.example/fcbapp_v2/reserve/order/summaryAnalysis"//预定单次退汇总
const val PRE_ORDER_PRO_ANALYSE ="https://api.shop.example/fcbapp_v2/reserve/summaryAnalysis/"//预定商品记录退汇总
const val PRE_ORDER_DETAILS_PRO_RESERVE_DETAILS ="https://api.shop.example/fcbapp_v2/reserve/order/reserveDetails"//预定单次退汇总商品详情
const val PRE_ORDER_DETAILS_PRO_RESERVE_OTHER_DETAILS ="https://api.shop.example/fcbapp_v2/reserve/order/otherReserveDetails"//预定单次汇总商品详情


/**
 * orderSend here and send earlier are separate endpoints; PRE_ORDER_RESERVE_SEND uses
 * reserve/send/.
 */
const val PRE_ORDER_DETAIL_SEND ="https://api.shop.example/fcbapp_v2/reserve/orderSend/"//预定单提交
const val PRE_ORDER_DETAILS_OTHER_ANALYSE ="https://api.shop.example/fcbapp_v2/reserve/order/otherAnalysis"//某张预定单其他类型预定单分析


//--------------------------以下是预定接口----------------------------------------------------
const val GIFT_MANAGER_LIST ="https://api.shop.example/fcbapp_v2/marketactivity/gift/fcbapp/list"//礼品管理产品活动列表
/**
 * Member coupon URLs sit under member/coupon/fcbapp. The edit constant reaches the disable path.
 */
const val COUPON_MANAGER_FACE_TO_FACE ="https://api.shop.example/fcbapp_v2/member/coupon/fcbapp/qrcoupon"//会员券当面发券接口
const val GIFT_MANAGER_ADD ="https://api.shop.example/fcbapp_v2/marketactivity/gift/fcbapp/add"//礼品管理产品活动添加
const val COUPON_MANAGER_SEND ="https://api.shop.example/fcbapp_v2/member/coupon/fcbapp/task/create"//会员券任务创建
const val GIFT_MANAGER_UPDATE ="https://api.shop.example/fcbapp_v2/marketactivity/gift/fcbapp/update"//礼品管理产品活动更新
const val GIFT_MANAGER_DETAIL ="https://api.shop.example/fcbapp_v2/marketactivity/gift/fcbapp/detail"//礼品管理产品活动详情
const val COUPON_MANAGER_LIST ="https://api.shop.example/fcbapp_v2/member/coupon/fcbapp/list"//会员券活动列表
const val COUPON_MANAGER_DETAIL ="https://api.shop.example/fcbapp_v2/member/coupon/fcbapp/detail"//会员券活动详情
const val COUPON_MANAGER_EDIT ="https://api.shop.example/fcbapp_v2/member/coupon/fcbapp/disable"//会员券活动编辑状态
const val COUPON_MANAGER_CREATE ="https://api.shop.example/fcbapp_v2/member/coupon/fcbapp/create"//会员券活动创建
/**
 * The project-level gift URLs drop the gift segment that the GIFT_MANAGER_ADD and UPDATE URLs
 * carry.
 */
const val GIFT_MANAGER_PROJECT_ADD ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/add"//礼品管理产品活动添加
const val GIFT_MANAGER_PROJECT_UPDATE ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/update"//礼品管理产品活动更新
const val GIFT_MANAGER_PROJECT_COPY ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/copy"//礼品管理产品活动拷贝
const val GIFT_MANAGER_PROJECT_DETAIL ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/detail"//礼品管理产品活动详情
const val GIFT_MANAGER_PROJECT_LIST ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/list"//礼品管理产品活动列表
const val GIFT_SHARE_IMAGE ="https://api.shop.example/fcbapp_v2/marketactivity/fcbapp/share"//礼品管理产品活动分享图
/**
 * Ends with a slash and sits under poster, next to HOME_EVENT's poster/all/.
 */
const val COLSE_POSTER ="https://api.shop.example/fcbapp_v2/poster/closePoster/"//关闭活动

/**
 * The miniapp URLs have no trailing slash and use lowercase path words.
 */
const val ORDER_MIN_APP_LIST ="https://api.shop.example/fcbapp_v2/miniapp/order/list"//小程序，待履约，已取货,退货订单，待评价
const val MIN_APP_GET_STORE_CODE ="https://api.shop.example/fcbapp_v2/miniapp/storeqrcode"//获取二维码
const val MIN_APP_UPLOAD_STORE_CODE ="https://api.shop.example/fcbapp_v2/miniapp/savestoreqrcode"//上传二维码
const val MIN_APP_SAVE_PRO_INFO ="https://api.shop.example/fcbapp_v2/miniapp/product/saveo2oproduct"//添加小程序商品
const val MIN_APP_EDIT_PRO_INFO ="https://api.shop.example/fcbapp_v2/miniapp/product/productinfo"//编辑小程序商品
const val MIN_APP_BATCH_UPDATE_PRODUCT ="https://api.shop.example/fcbapp_v2/miniapp/product/batchupdateproduct"//批量上下架
const val MIN_APP_CATEGORY_LIST ="https://api.shop.example/fcbapp_v2/miniapp/product/categorylist"//商品分类
const val MIN_APP_FSO_SUPPORT ="https://api.shop.example/fcbapp_v2/miniapp/product/fsosupport"//是否支持FSO
const val MIN_APP_PRODUCT_LIST ="https://api.shop.example/fcbapp_v2/miniapp/product/productlist"//小程序商品列表
const val MIN_APP_ON_SALE ="https://api.shop.example/fcbapp_v2/miniapp/product/onsaleproduct"//在售商品
const val MIN_APP_STOP_SALE ="https://api.shop.example/fcbapp_v2/miniapp/product/stopsaleproduct"//停售商品
const val MIN_APP_APPROVE_RESULT ="https://api.shop.example/fcbapp_v2/miniapp/approveresult"//审核结果
const val MIN_APP_APPLY_INFO ="https://api.shop.example/fcbapp_v2/miniapp/apply"//申请信息
const val MIN_APP_APPLY_AGAIN_INFO ="https://api.shop.example/fcbapp_v2/miniapp/applyinfo"//重新申请信息
const val MIN_APP_APPLY_SEND ="https://api.shop.example/fcbapp_v2/miniapp/applysend"//申请提交
const val MIN_APP_BRAND_LIST ="https://api.shop.example/fcbapp_v2/miniapp/product/brandlist"//获取上架品牌
const val MIN_APP_ORDER_DETAIL ="https://api.shop.example/fcbapp_v2/miniapp/order/info"//获取详情
/**
 * Verification comes as three endpoints: a plain one, a scan one, and a scan validation one under
 * verification/validation.
 */
const val MIN_APP_ORDER_CONFIRM ="https://api.shop.example/fcbapp_v2/miniapp/order/verification"//核销
const val MIN_APP_ORDER_CONFIRM_SCAN ="https://api.shop.example/fcbapp_v2/miniapp/order/verification/scan"//扫码核销
const val MIN_APP_ORDER_CONFIRM_SCAN_VALIDATION ="https://api.shop.example/fcbapp_v2/miniapp/order/verification/validation"//扫码核销是否有效？
const val MIN_APP_ORDER_CANCEL ="https://api.shop.example/fcbapp_v2/miniapp/order/cancel"//取消订单
const val MIN_APP_ORDER_SEND ="https://api.shop.example/fcbapp_v2/miniapp/order/send"//订单发货
const val MIN_APP_ORDER_TRACE ="https://api.shop.example/fcbapp_v2/miniapp/order/orderpackage"//配送轨迹
const val MIN_APP_ORDER_SEPARATE_SHEET_DETAIL ="https://api.shop.example/fcbapp_v2/miniapp/order/separatesheetdetail"//配货单详情
/**
 * Under user/upate/switch/ with a trailing slash; the path text has to match the server exactly as
 * written.
 */
const val OTO_ORDER_SWICH ="https://api.shop.example/fcbapp_v2/user/upate/switch/"//线上订单开关

/**
 * The return list and the complete-order list both sit under miniapp/return.
 */
const val MIN_APP_ORDER_RETURN_LIST ="https://api.shop.example/fcbapp_v2/miniapp/return/list"//提货单待审核列表
const val MIN_APP_ORDER_COMPLETE_LIST ="https://api.shop.example/fcbapp_v2/miniapp/return/completeorder/list"//已完成的提货单列表
//--------------------------以下是秒杀接口----------------------------------------------------
const val MIN_APP_SECKILL_PRO_LIST ="https://api.shop.example/fcbapp_v2/miniapp/product/productlist"//秒杀添加商品
/**
 * MIN_APP_SECKILL_PRO_LIST on the line above holds the same string as MIN_APP_PRODUCT_LIST, so
 * both reach one product list endpoint.
 */
const val MIN_APP_SECKILL_ADD_ACTIVITY ="https://api.shop.example/fcbapp_v2/miniapp/activity/saveactivity"//添加秒杀
const val MIN_APP_SECKILL_ACTIVITY_INFO ="https://api.shop.example/fcbapp_v2/miniapp/activity/info"//秒杀详情
const val MIN_APP_RETURN_APPLY_PRO_LIST ="https://api.shop.example/fcbapp_v2/miniapp/return/completeorder/info"//退货申请商品列表
const val MIN_APP_RETURN_REASON_LIST ="https://api.shop.example/fcbapp_v2/miniapp/return/returnreason"//退货原因列表
const val MIN_APP_RETURN_REASON_INFO ="https://api.shop.example/fcbapp_v2/miniapp/return/info"//退货原因详情
const val MIN_APP_RETURN_REASON_SAVE ="https://api.shop.example/fcbapp_v2/miniapp/return/savereturn"//保存退货原因
//--------------------------以下是秒杀接口----------------------------------------------------
const val MIN_APP_ACTIVITY_LIST ="https://api.shop.example/fcbapp_v2/miniapp/activity/list"//秒杀列表
/**
 * Pairs with MIN_APP_ACTIVITY_LIST under miniapp/activity.
 */
const val MIN_APP_ACTIVITY_STOP ="https://api.shop.example/fcbapp_v2/miniapp/activity/stop"//秒杀终止活动
//--------------------------以下是履约接口----------------------------------------------------
const val MIN_APP_DELIVERY_TYPE ="https://api.shop.example/fcbapp_v2/miniapp/order/deliverytype"//履约方式

//--------------------------以下是培训接口----------------------------------------------------
const val TRAIN_BANNAR_LIST ="https://api.shop.example/fcbapp_v2/tcPlay/getBanner/"//培训banner
/**
 * Every training URL on these lines sits under tcPlay and ends with a slash.
 */
const val TRAIN_PARENT_LIST ="https://api.shop.example/fcbapp_v2/tcPlay/playList/"//培训列表
const val TRAIN_MORE_LIST ="https://api.shop.example/fcbapp_v2/tcPlay/getChild/"//培训子级列表
const val TRAIN_CONTENT ="https://api.shop.example/fcbapp_v2/tcPlay/playCourse/"//培训课程内容
const val TRAIN_RECORD_LOG ="https://api.shop.example/fcbapp_v2/tcPlay/recordLog/"//培训记录

/**
 * Both policy pages are static HTML on the static host, like BRAND_DISTRIBUTION_POLICY.
 */
const val WEBVIEW_PRIVACY_POLICY ="https://static.shop.example/distributionBrand/protocol_baby.html"//隐私政策
const val WEBVIEW_PRIVACY_SERVICE ="https://static.shop.example/distributionBrand/yingxiaoxiangService.html"//服务协议

//--------------------------以下是自采商品接口----------------------------------------------------
const val ZICAI_PRODUCT_APPLY_ENABLE ="https://api.shop.example/fcbapp_v2/product/apply/enable"//自采申请是否可用
/**
 * The self-purchase URLs all sit under product/apply. Most of them continue with product/apply,
 * which gives the repeated segment.
 */
const val ZICAI_PRICE_CONFIG ="https://api.shop.example/fcbapp_v2/product/apply/price/config"//自采价格配置
const val ZICAI_PRODUCT_CHECK ="https://api.shop.example/fcbapp_v2/product/apply/product/barcode/valid"//自采商品条码校验
const val ZICAI_PRODUCT_INSERT ="https://api.shop.example/fcbapp_v2/product/apply/product/apply/insert"//自采商品申请新增
const val ZICAI_PRODUCT_UPDATE ="https://api.shop.example/fcbapp_v2/product/apply/product/apply/update"//自采商品申请更新
const val ZICAI_PRODUCT_DETAIL ="https://api.shop.example/fcbapp_v2/product/apply/product/apply/select"//自采商品申请详情
const val ZICAI_PRODUCT_INSERT_STOCK ="https://api.shop.example/fcbapp_v2/product/apply/product/direct/stock/imp"//自采商品库存导入
const val ZICAI_APPLY_PRODUCT_LIST ="https://api.shop.example/fcbapp_v2/product/apply/product/apply/list"//自采商品申请列表
const val ZICAI_APPLY_PRODUCT_CANCEL ="https://api.shop.example/fcbapp_v2/product/apply/product/apply/cancel"//自采商品申请撤销
const val ZICAI_APPLY_PRODUCT_DELET ="https://api.shop.example/fcbapp_v2/product/apply/product/apply/delete"//自采商品申请删除

/**
 * Top-level vars compile to static fields, so each list here is one process-wide instance shared
 * by every screen. Because they are var, a caller can either mutate the list or replace it
 * outright. A reader that keeps an older reference will not see a replacement.
 */
var selectedHistoryList = ArrayList<ProductBean>()
/**
 * Same shared, mutable pattern as selectedHistoryList, kept separately for the special product
 * selection.
 */
var selecteSpecialdHistoryList = ArrayList<ProductBean>()
/**
 * Maps a String key to its own list of ProductBean. A caller needs to create the list for a new
 * key before adding to it, because the map starts empty.
 */
var selecteDirectHistoryListMap = ArrayMap<String, ArrayList<ProductBean>>()
/**
 * The coupon and gift selection lists start empty and keep their contents until a caller clears or
 * reassigns them.
 */
var couponMemberSelectList = ArrayList<CouponMemberBean>()
var couponSelectList = ArrayList<CouponManagerBean>()
var giftSelectList = ArrayList<NewGiftBean>()
/**
 * Holds an amount as text rather than a number, so any arithmetic needs a conversion by the
 * caller.
 */
var rechargeMoney = ""
/**
 * Both recharge flags start false and stay global, so a value set on one screen is still visible
 * to the next until something resets it.
 */
var isSupplierRecharge = false
var showAllBalanceRecharge = false
/**
 * The point-of-sale cart that addCart below edits. New items go to index 0, so the newest distinct
 * product is first.
 */
var posCartList = ArrayList<ProductBean>()

/**
 * 收银购物车：已有商品时数量大于0则更新数量，否则移除；没有的商品数量大于0时加到最前面
 */
fun addCart(t: ProductBean) {
    // Holds the index to delete after the loop. It stays -1 when the product is absent or its
    // quantity is positive. If several entries share the productId, it ends on the last of them,
    // and only that one is removed.
    var removeIndex = -1
    // Records whether the product was found, even when it was found only to be removed. This stops
    // the insertion step from adding back a zero-quantity item.
    var isContain = false
    // Visits every entry with no early exit. Removal is deferred, because changing an ArrayList
    // while its iterator runs would throw ConcurrentModificationException.
    posCartList.forEachIndexed { index, bean ->
        if (t.productId == bean.productId) {
            if (!t.orderQty.isNullOrEmpty() && t.orderQty.toDouble() > 0) {
                // Copies the quantity into the existing cart object instead of storing t, so the
                // entry keeps its place and any other fields it had. For example, cart [A "2", B
                // "1"] plus B "3" gives [A "2", B "3"].
                bean.orderQty = t.orderQty
            } else {
                // Marks the entry for deletion. For example, cart [A "2", B "3"] plus A "0"
                // records index 0.
                removeIndex = index
            }
            // Set for a match whichever branch ran, so a matched item is never also inserted as
            // new.
            isContain = true
        }
    }
    // Runs only after the loop has finished, so removing the entry cannot disturb the iteration.
    if (removeIndex != -1) {
        // Continuing the example, removing index 0 turns [A "2", B "3"] into [B "3"].
        posCartList.removeAt(removeIndex)
    }
    // A product not yet in the cart is added only when its quantity parses above zero. A new item
    // with "0" or a blank value is ignored, which leaves the cart unchanged.
    if (!isContain && !t.orderQty.isNullOrEmpty() && t.orderQty.toDouble() > 0) {
        // Inserts the caller's own object at the front, so later changes to t show up in the cart.
        // For example, adding C "1" to [B "3"] gives [C "1", B "3"].
        posCartList.add(0, t)
    }
}
