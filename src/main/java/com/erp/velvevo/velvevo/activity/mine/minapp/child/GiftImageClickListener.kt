/*
 * Loads gift image templates through the activity's presenter, opens a picker when any exist, and
 * applies the picked image and background color to the preview, storing both in the activity's
 * showUrl1 and bgColor fields.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.child

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.velvevo.velvevo.util.changeGiftImage1List
import com.erp.aq.yxx.R

internal class GiftImageClickListener(private val activity: ChildCreateActivity) : View.OnClickListener {

    override fun onClick(view: View) {//模板
        activity.mChildPresenter.getGiftImageList(
            "https://api.example/fcbapp_v2/marketactivity/fcbapp/img/list",
            "3"
        ) { data ->
            if (data.datas.size > 0) {
                changeGiftImage1List(activity, data.datas!!) {
                    // Exceptions, such as a color string Color.parseColor rejects, are swallowed
                    // after the fields are already set.
                    try {
                        activity.showUrl1 = it.url
                        // A null color becomes empty, so the background stays unchanged.
                        activity.bgColor = it.bgColor ?: ""
                        PUBLIC_IMAGE_LOADER.showImage(activity, activity.findViewById<ImageView>(R.id.gift_project_image1),activity.showUrl1)
                        if (!activity.bgColor.isNullOrEmpty()) {
                            activity.findViewById<ConstraintLayout>(R.id.gift_show_cl).setBackgroundColor(Color.parseColor("${activity.bgColor}"))
                        }
                    }catch (e:Exception){}
                }
            }
        }
    }

}
