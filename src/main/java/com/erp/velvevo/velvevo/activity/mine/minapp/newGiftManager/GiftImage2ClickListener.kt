/*
 * Works like the first image picker, but with type "2" and no background colour. A non-empty list
 * is offered through changeGiftImage2List, and the chosen url is stored in showUrl2 and loaded
 * into the second image view.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

import android.view.View
import android.widget.ImageView

import com.velvevo.business.erp.GiftImageBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.velvevo.velvevo.activity.bean.PageBean
import com.erp.velvevo.velvevo.util.changeGiftImage2List
import com.erp.aq.yxx.R

class GiftImage2ClickListener(val activity: GiftProjectCreateActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.mNewGiftPresenter.getGiftImageList("https://api.example/fcbapp_v2/marketactivity/fcbapp/img/list","2"){
            it: PageBean<GiftImageBean> ->
            if(it.datas.size>0){
                val giftList = it.datas!!
                changeGiftImage2List(activity,giftList){
                    activity.showUrl2 = it.url
                    PUBLIC_IMAGE_LOADER.showImage(activity,activity.findViewById<ImageView>(R.id.gift_project_image2),activity.showUrl2)
                }
            }
        }
    }
}
