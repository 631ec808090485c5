/*
 * Caches a group row's three text views and one image view; each must be set before it is read.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.widget.ImageView
import android.widget.TextView

class GroupsViewHolder {
    lateinit var parentCode: TextView
    lateinit var parentName:TextView
    lateinit var imageView: ImageView
    lateinit var categoryAll:TextView
}
