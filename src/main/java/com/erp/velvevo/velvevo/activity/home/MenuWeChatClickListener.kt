package com.erp.velvevo.velvevo.activity.home

import android.view.View
import com.erp.velvevo.velvevo.util.shareWXMiniApp

/** 分享到微信：closes the menu and shares the product as a mini-program card with the page's cover. */
class MenuWeChatClickListener(private val activity: SpecialProDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mPopupWindow.popupWindow.dismiss()
        shareWXMiniApp(activity.mShareMiniProgramBitmap, activity.mProductBean.productName ?: "", activity.productId)
    }
}
