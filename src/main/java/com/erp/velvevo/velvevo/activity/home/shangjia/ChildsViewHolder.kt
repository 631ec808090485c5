/*
 * Holds the three text views of a child row; each must be assigned before it is read.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.widget.TextView

class ChildsViewHolder {
    lateinit var childCode: TextView
    lateinit var childName: TextView
    lateinit var categoryAll: TextView
}
