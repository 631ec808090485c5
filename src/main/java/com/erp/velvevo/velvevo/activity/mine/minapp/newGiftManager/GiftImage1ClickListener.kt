/*
 * Asks the presenter for the gift image list with type "1" and, if any entries come back, offers
 * them through changeGiftImage1List. The chosen entry's url and background colour are stored on
 * the activity, then drawn in the first image view and used as the preview layout's background.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.business.erp.GiftImageBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.velvevo.velvevo.activity.bean.PageBean
import com.erp.velvevo.velvevo.util.changeGiftImage1List
import com.erp.aq.yxx.R

class GiftImage1ClickListener(val activity: GiftProjectCreateActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        activity.mNewGiftPresenter.getGiftImageList("https://api.example/fcbapp_v2/marketactivity/fcbapp/img/list","1"){
            it: PageBean<GiftImageBean> ->
            if(it.datas.size>0){
                val giftList = it.datas!!
                changeGiftImage1List(activity,giftList){
                    try {
                        // Both fields are stored before anything is drawn, so the activity keeps
                        // the chosen values even if the colour parse below throws.
                        activity.showUrl1 = it.url
                        activity.bgColor=it.bgColor
                        PUBLIC_IMAGE_LOADER.showImage(activity,activity.findViewById<ImageView>(R.id.gift_project_image1),activity.showUrl1)
                        activity.findViewById<ConstraintLayout>(R.id.gift_show_cl).setBackgroundColor(Color.parseColor(activity.bgColor.toString()))
                    }catch (ignore:Exception){
                        // an invalid background colour leaves the preview unchanged
                    }
                }
            }
        }
    }
}
