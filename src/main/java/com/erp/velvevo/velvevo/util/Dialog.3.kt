package com.erp.velvevo.velvevo.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CompleteBean
import com.velvevo.business.erp.JdDateBean
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.setBottomDialogAttributes
import com.erp.aq.yxx.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("SetTextI18n")
fun createMinOrderDialog2(
	activity: Activity,
	settleAmount: String,
	wait: List<CompleteBean>,
) {
	
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_min_order_amount2, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 0.8f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	
	val settle_amount = mDialog.findViewById<TextView>(R.id.settle_amount)
	
	
	val container1 = mDialog.findViewById<LinearLayout>(R.id.container1)
	
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	settle_amount.text = "打款合计：￥"+settleAmount
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
		// Rows are added only when wait has entries. With an empty list, container1 keeps the
		// visibility set by the layout.
		if(wait.size>0){
			container1.visibility= View.VISIBLE
			for (n:CompleteBean in wait) {
				var view1 = LayoutInflater.from(activity).inflate(R.layout.dialog_min_order_amount_liner11, null)
				val wait_amount = view1.findViewById<TextView>(R.id.wait_amount)
				// Each row shows one pending amount, prefixed with "￥" in the same way as the
				// total.
				wait_amount.text = "￥"+n.settleAmount
				container1.addView(view1)
			}
		}
	
	
	// Tapping outside does not close the dialog, so the cancel icon is the visible way out.
	mCustomDialog.setCanceledOnTouchOutside(false)
	
	mCustomDialog.show()
	
}


/******************************
 * 类    用：经理审批优惠券类型选择类型 Dialog
 */
fun createManagerCoupon(
	activity: Activity,
	confirm1: InputClickListener?=null,
	confirm2: InputClickListener?=null,
) {
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_manager_coupon_creat, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 0.9f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	val coupon_offset = mDialog.findViewById<ImageView>(R.id.coupon_manager_offset)
	val coupon_discount = mDialog.findViewById<ImageView>(R.id.coupon_manager_discount)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	// The callback may be null. The dialog still closes, and the callback runs before the
	// dismissal.
	coupon_offset.setOnClickListener {
		confirm1?.onConfirm()
		mCustomDialog.dismiss()
	}
	coupon_discount.setOnClickListener {
		confirm2?.onConfirm()
		mCustomDialog.dismiss()
	}
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
	
	
}
/******************************
 * 类    用：经理审批优惠券转让类型选择类型 Dialog
 */
fun createManagerCouponType(
	activity: Activity,
	confirm1: InputClickListener?=null,
	confirm2: InputClickListener?=null,
) {
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_manager_coupon_type, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 1f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	val coupon_face_to_face = mDialog.findViewById<TextView>(R.id.coupon_face_to_face)
	val coupon_send_account = mDialog.findViewById<TextView>(R.id.coupon_send_account)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	// Each option calls its own callback, and a null callback just closes the dialog.
	coupon_face_to_face.setOnClickListener {
		confirm1?.onConfirm()
		mCustomDialog.dismiss()
	}
	coupon_send_account.setOnClickListener {
		confirm2?.onConfirm()
		mCustomDialog.dismiss()
	}
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}



/******************************
 * 类    用：经理审批优惠券转让面对面类型二维码选择类型 Dialog
 */
fun createManagerCouponFaceToFace(activity: Activity, path:Bitmap) {
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_manager_coupon_face_to_face, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	//自定义dialog宽度占比
	setCustomDialogAttributes(mCustomDialog, 0.9f)
	//设置进入退出动画（该方式能够改变弹出和隐藏的方向和速度）
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	val cancle = mDialog.findViewById<ImageView>(R.id.cancle)
	
	val face_to_face = mDialog.findViewById<ImageView>(R.id.coupon_face_to_face)
	face_to_face.setImageBitmap(path)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}

/******************************
 * 类    用：底部分享到类型Dialog
 */
fun createShareBitmap(activity: Activity, path: Bitmap) {
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_share_combine_bitmap, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	// This is shown as a bottom sheet, not with a width ratio like the dialogs above.
	mCustomDialog.setBottomDialogAttributes()
	mCustomDialog.window!!.setWindowAnimations(
		com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha
	)
	
	/**
	 * 找控件
	 */
	val cancle = mDialog.findViewById<TextView>(R.id.cancle)
	val conbine_bitmap = mDialog.findViewById<ImageView>(R.id.conbine_bitmap)
	val shareFriend = mDialog.findViewById<ImageView>(R.id.share_to_wechat)
	val shareFpyq = mDialog.findViewById<ImageView>(R.id.share_to_friend)
	val sharePhoto = mDialog.findViewById<ImageView>(R.id.share_to_photo)
	conbine_bitmap.setImageBitmap(path)
	cancle.setOnClickListener {
		mCustomDialog.dismiss()
	}
	// The second argument false targets a friend chat, and true targets the moments feed.
	shareFriend.setOnClickListener {
		WechatShareTool.sharePicture(path,false)
		mCustomDialog.dismiss()
	}
	shareFpyq.setOnClickListener {
		WechatShareTool.sharePicture(path,true)
		mCustomDialog.dismiss()
	}
	// Saving to the album leaves the dialog open, unlike the two share buttons.
	sharePhoto.setOnClickListener {
		//保存到相册
		path.save2Album(activity,"")
	}
	
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}

/******************************
 * 类    用：京东选择配送时间 Dialog
 */
@SuppressLint("WrongConstant")
fun createJdgetGoodsTime(
	activity: Activity,
	mJdDateBean: JdDateBean = JdDateBean(),
	confirm: InputClickListener? = null,
) {
	val mDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_jd_get_goods_time, null)
	val mCustomDialog = AlertDialog.Builder(activity)
		.setView(mDialog)
		.create()
	// No window animation is set here, unlike the other dialogs.
	mCustomDialog.setBottomDialogAttributes()
	val mRecy = mDialog.findViewById<RecyclerView>(R.id.image_list)
	val mCancle = mDialog.findViewById<ImageView>(R.id.cancle)
	val date1 = mDialog.findViewById<TextView>(R.id.date1)
	val date2 = mDialog.findViewById<TextView>(R.id.date2)
	val date3 = mDialog.findViewById<TextView>(R.id.date3)
	
	
	// These are local copies of the bean's fields. Tab clicks change only these copies, and they
	// are written onto an item only when a time slot is tapped. mJdDateBean.showDayNum keeps the
	// saved day throughout.
	var dayNum: String = mJdDateBean.showDayNum
	var realDate: String = mJdDateBean.realDate
	
	
	val simpleDateFormat = SimpleDateFormat("date_format", Locale.CHINA)
	// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is never read. A
	// Wednesday gives 4, which maps to "三".
	val weekArrs = arrayOf("Error", "日", "一", "二", "三", "四", "五", "六")
	val calendar = Calendar.getInstance() //4、日历类
	val str: String = simpleDateFormat.format(Date())
	val list = ArrayList<JdDateBean>()
	val mList = getDateList()
	// Only the first tab uses currentList. The other tabs always show the full mList.
	val currentList = ArrayList<JdDateBean>()
	
	var date1Temp: String = ""
	var date2Temp: String = ""
	var date3Temp: String = ""
	
	
	// The value of str decides which three days are offered. At 20 or below, the tabs are today,
	// tomorrow and the day after. Above 20, every tab shifts one day later.
	if (Integer.parseInt(str) <= 20) {//可以选择当日和明天和后日
		date1.text = "今天"
		date2.text = "明天"
		date3.text = "后天"
		date1Temp = getCurrentDate()
		date2Temp = getTomorrow()
		date3Temp = getAfterTomorrow()
		if (realDate.isEmpty()) {
			realDate = getCurrentDate()
		}
		// Below 9, every slot is still available, so the full list is used and the default hour is
		// "9".
		if (Integer.parseInt(str) < 9) {//早于9点的时候
			if (mJdDateBean.hour.isNullOrEmpty()) {
				mJdDateBean.hour = "9"
			}
			currentList.addAll(mList)
			
		} else {
			// An empty hour, or a saved "一小时内" choice, is reset to the current value of str.
			if (mJdDateBean.hour.isNullOrEmpty() || mJdDateBean.name.equals(
					"一小时内"
				)
			) {
				mJdDateBean.hour = str
			}
			currentList.addAll(getCurrentDateList(mList, str))
		}
		
	} else {//可以选的数据为明天和后天
		date1.text = "明天"
		date2.text = "后天"
		// get(7) reads Calendar.DAY_OF_WEEK, so the third tab shows a date and weekday such as
		// "05月08日[周三]".
		date3.text = getAfter3Tomorrow("MM月dd日") + "[周" + weekArrs[getAfter3TomorrowCalendar().get(7)] + "]"
		if (realDate.isEmpty()) {
			realDate = getTomorrow()
		}
		date1Temp = getTomorrow()
		date2Temp = getAfterTomorrow()
		date3Temp = getAfter3Tomorrow()
		
		if (mJdDateBean.hour.isNullOrEmpty()) {
			mJdDateBean.hour = "9"
		}
		currentList.addAll(mList)
	}
	
	
	// The list first shown follows the saved day. Only day "1" is limited to currentList.
	if (dayNum.equals("1")) {
		list.addAll(currentList)
	} else {
		list.addAll(mList)
	}
	mRecy.layoutManager = LinearLayoutManager(activity)
	
	val adapter: BaseRecyclerAdapter<JdDateBean> =
		object : BaseRecyclerAdapter<JdDateBean>(
			activity, R.layout.recycler_item_dialog_jd_date_select, null, list
		) {
			override fun bindData(holder: ViewHolder, data: JdDateBean, position: Int) {
				val textView = holder.getView<TextView>(
					R.id.month_item_text
				)
				if (data.checked) {
					textView.textSetColor(R.color.search_rv_item_text_select_color)
					textView.setBackgroundResource(R.drawable.bg_jd_date_item_select)
				} else {
					textView.textSetColor(R.color.search_rv_item_text_color)
					textView.setBackgroundResource(R.drawable.bg_jd_date_item)
				}
				textView.text = data.name
				
				textView.visibility = View.VISIBLE
				// 选中时间段后记录所选日期并关闭弹窗
				holder.itemView.setOnClickListener {
					// Unchecking every item first keeps at most one slot checked.
					for (item in list) {
						item.checked = false
					}
					data.checked = true
					// The tab and date chosen here are stored on the tapped item, and that item is
					// what the callback receives.
					data.showDayNum = dayNum
					data.realDate = realDate
					notifyDataSetChanged()
					confirm?.onConfirm()
					mCustomDialog.dismiss()
				}
			}
		}
	mRecy.adapter = adapter
	
	// Any saved day other than "1" or "2", including an empty one, highlights the third tab.
	val view: TextView = when {
		mJdDateBean.showDayNum == "1"-> date1
		mJdDateBean.showDayNum == "2"-> date2
		else -> date3
	}
	//更新时间选择布局和数据
	upDateJdView(
		activity,
		date1,
		date2,
		date3,
		view,
		list,
		mRecy,
		true,
		mJdDateBean.hour
	)
	date1.setOnClickListener(object : View.OnClickListener {
		override fun onClick(view: View) {
			dayNum = "1"
			realDate = date1Temp
			
			list.clear()
			list.addAll(currentList)
			adapter.notifyDataSetChanged()
			
			// The last argument is true only when this tab is the saved day, so the saved
			// selection is marked on that tab alone.
			upDateJdView(
				activity,
				date1,
				date2,
				date3,
				date1,
				list,
				mRecy,
				mJdDateBean.showDayNum == "1",
				mJdDateBean.hour
			)
		}
	})
	date2.setOnClickListener(object : View.OnClickListener {
		override fun onClick(view: View) {
			dayNum = "2"
			realDate = date2Temp
			list.clear()
			list.addAll(mList)
			adapter.notifyDataSetChanged()
			
			upDateJdView(
				activity,
				date1,
				date2,
				date3,
				date2,
				list,
				mRecy,
				mJdDateBean.showDayNum == "2",
				mJdDateBean.hour
			)
		}
	})
	date3.setOnClickListener(object : View.OnClickListener {
		override fun onClick(view: View) {
			dayNum = "3"
			realDate = date3Temp
			list.clear()
			list.addAll(mList)
			adapter.notifyDataSetChanged()
			upDateJdView(
				activity,
				date1,
				date2,
				date3,
				date3,
				list,
				mRecy,
				mJdDateBean.showDayNum == "3",
				mJdDateBean.hour
			)
		}
	})
	
	mCancle.setOnClickListener {

        mCustomDialog.dismiss()
    }
	
	mCustomDialog.setCanceledOnTouchOutside(false)
	mCustomDialog.show()
}
