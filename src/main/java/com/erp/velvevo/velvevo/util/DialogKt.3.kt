package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.business.common.DeptBean
import com.velvevo.business.erp.CompleteBean
import com.velvevo.business.erp.CouponMemberBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.ReturnReasons
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.pub.adapter.BaseRecyclerAdapter
import com.velvevo.pub.adapter.BaseRecyclerHolder
import com.velvevo.pub.util.MToast
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.setBottomDialogAttributes
import com.velvevo.pub.util.setCustomDialogAttributes
import com.erp.aq.yxx.R
import java.util.ArrayList

/**
 * 更新必要性弹窗
 */
fun createUpdateDialog(
    activity: Activity,
    confirm: InputClickListener,
    cancle: InputClickListener,
    type: String
) {

    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_update, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    // Only type "1" turns off back-key cancel. Any other value keeps the builder default, so back
    // can still close the dialog without calling either callback.
    if (type == "1") {
        dialog.setCancelable(false)
    }
    setCustomDialogAttributes(dialog, 0.85f)
    val window = dialog.window!!
    dialog.show()
    window.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)//加载动画
    val ivClose = view.findViewById<ImageView>(R.id.iv_close_dialog)
    // The close icon and confirm both dismiss first and then run their callback. Each tap calls
    // its callback exactly once.
    ivClose.setOnClickListener {
        dialog.dismiss()
        cancle.click()//点击“取消”的回调函数
    }
    val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
    tvConfirm.setOnClickListener {
        dialog.dismiss()
        confirm.click()
    }
    // Touching outside never closes this dialog. Only the close icon, confirm, or back (when type
    // isn't "1") can close it.
    dialog.setCanceledOnTouchOutside(false)
}

/**
 * 客户协议
 */
fun createCustomerDialog(
    activity: Activity,
    title: String,
    content: String,
    isHtml: Boolean,
    isShowCancle: Boolean,
    confirm: InputClickListener?
) {
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_html_content, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setCustomDialogAttributes(dialog)
    val window = dialog.window!!
    window.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val dialog_title = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_title)
    val dialog_tv = view.findViewById<TextView>(R.id.dialog_tv)
    val dialog_cancel = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_cancel)
    val dialog_confirm_iv_fenge = view.findViewById<ImageView>(R.id.dialog_confirm_iv_fenge)
    dialog_title.text = title
    if (isHtml) {
        // The single-argument fromHtml reads content as HTML markup. With isHtml false the text is
        // shown exactly as given, tags included.
        dialog_tv.text = Html.fromHtml(content)
    } else {
        dialog_tv.text = content
    }
    dialog_cancel.setOnClickListener {//取消按钮被点击了的时候回调
        dialog.dismiss()
    }
    // The divider image is hidden along with cancel, so confirm stands alone when there is no
    // cancel button.
    if(!isShowCancle){
        dialog_cancel.visibility=View.GONE
        dialog_confirm_iv_fenge.visibility=View.GONE
    }
    val dialog_confirm = view.findViewById<TextView>(com.velvevo.oss.R.id.dialog_confirm)
    dialog_confirm.setOnClickListener {//确认按钮被点击了的时候回调
        dialog.dismiss()
        // confirm is nullable but is dereferenced here, so callers must pass it whenever this
        // button can be tapped.
        confirm!!.click()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()

}

fun createReturnReasons(activity: Activity,list: List<ReturnReasons>,
                        confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_return_reasons, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ImageView>(R.id.cancle)
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<ReturnReasons>(
        activity, ctx, R.layout.recycler_item_dialog_return_reasons,
        null, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: ReturnReasons
        ) {
            helper.setText(R.id.pro_name, item.returnReason)
            val select_iv = helper.getView<ImageView>(R.id.select_iv)
            select_iv.isSelected = item.isSelect == true//是否选中
            // The row index is stored on the view and read back at click time instead of being
            // captured in the lambda.
            select_iv.setTag(R.id.select_iv, position)
            select_iv.setOnClickListener {
                val p = select_iv.getTag(R.id.select_iv) as Int
                // This toggles the flag, treating null as unselected, so the first tap sets true.
                // Other rows are not cleared, so several reasons can be selected at once.
                list[p].isSelect = list[p].isSelect != true
                if (list[p].isSelect == true) {
                    select_iv.isSelected = true
                } else {
                    select_iv.isSelected = false
                }

            }

        }
    }
    recyclerView.adapter = adapter

    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        // Confirm goes through only if at least one reason is selected. The callback runs before
        // dismiss, and the early return keeps it to a single call however many are selected.
        for(item in list){
            if(item.isSelect==true){
                confirm!!.click()
                dialog.dismiss()
                return@setOnClickListener
            }
        }
        // With nothing selected the dialog stays open and only the toast is shown.
        MToast.showToast(dialog.context,"请选择退款理由")
    }
    confirm_cancle_iv.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

fun createSeckillProList(activity: Activity,list: ArrayList<SelectProductBean>,
                         cancleClick: InputClickListener? = null,
                         confirm: InputClickListener? = null){

    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    // The count starts from the caller's list. Deleting rows calls removeAt on that same
    // ArrayList, so the caller sees the shortened list when confirm fires.
    select_num.text="已选" + list.size.toString() + "件"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<SelectProductBean>(
        activity, ctx, R.layout.recycler_item_dialog_seckill_pro_list,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: SelectProductBean
        ) {
            val iv_img = helper.getView<ImageView>(R.id.pro_img)
            val img_uri = item.images
            if (TextUtils.isEmpty(img_uri)) {
                helper.setImage(iv_img, R.drawable.no_data, PUBLIC_IMAGE_LOADER)
            } else {
                helper.setImage(iv_img, img_uri, PUBLIC_IMAGE_LOADER)
            }
            helper.setText(R.id.name_tv, item.commodityName)

            // The price comes from the first entry of skuGoodsPrices. A null list or null price
            // leaves both price views as bound. "12.50" shows "12" and "50", while "12" sets only
            // the integer part.
            val price = item.skuGoodsPrices?.get(0)?.goodsPrice
            if(price!=null) {
                val num = if (price.contains(".")) {
                    price.split(".")[0]
                } else {
                    price
                }

                helper.setText(R.id.product_price_int, num)
                if (price.contains(".")) {
                    helper.setText(R.id.product_price_xiaoshu, price.split(".")[1])
                }
            }

            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                // The row is removed from the shared list and the whole adapter is rebound, which
                // refreshes every stored position tag.
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        // An empty list blocks confirm. After deleting every row the user must cancel instead.
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择商品")
            return@setOnClickListener
        }
        confirm!!.click()
        dialog.dismiss()
    }
    confirm_cancle_iv.setOnClickListener {
        // cancleClick must be non-null for the close area to work, since it is dereferenced before
        // dismiss.
        cancleClick!!.click()
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}


fun createSeckillProList1(activity: Activity,list: ArrayList<SelectProductBean1>,
                         cancleClick: InputClickListener? = null,
                         confirm: InputClickListener? = null){

    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    select_num.text="已选" + list.size.toString() + "件"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<SelectProductBean1>(
        activity, ctx, R.layout.recycler_item_dialog_seckill_pro_list,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: SelectProductBean1
        ) {
            val iv_img = helper.getView<ImageView>(R.id.pro_img)
            val img_uri = item.images
            if (TextUtils.isEmpty(img_uri)) {
                helper.setImage(iv_img, R.drawable.no_data, PUBLIC_IMAGE_LOADER)
            } else {
                helper.setImage(iv_img, img_uri, PUBLIC_IMAGE_LOADER)
            }
            helper.setText(R.id.name_tv, item.commodityName)

            // This is the same split as the goods price. "8.9" shows "8" and "9", and a null
            // skuSalesPrice leaves the price views untouched.
            val price = item.skuSalesPrice
            if(price!=null) {
                val num = if (price.contains(".")) {
                    price.split(".")[0]
                } else {
                    price
                }

                helper.setText(R.id.product_price_int, num)
                if (price.contains(".")) {
                    helper.setText(R.id.product_price_xiaoshu, price.split(".")[1])
                }
            }

            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                // Removal happens on the caller's ArrayList, so deselected products are gone from
                // it once this dialog closes.
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择商品")
            return@setOnClickListener
        }
        confirm!!.click()
        dialog.dismiss()
    }
    confirm_cancle_iv.setOnClickListener {
        cancleClick!!.click()
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
fun createCouponMemberSelect(activity: Activity,list: ArrayList<CouponMemberBean>,
                             cancleClick: InputClickListener? = null,confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    // These dialogs reuse the product-list layout and only swap the row layout and the empty-list
    // toast.
    select_num.text="已选" + list.size.toString() + "个"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<CouponMemberBean>(
        activity, ctx, R.layout.recycler_item_dialog_coupon_member_list,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: CouponMemberBean
        ) {
            helper.setText(R.id.name_tv, item.buyerNickName)
            helper.setText(R.id.join_account_tv, item.buyerPhone)
            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        // Confirm needs at least one remaining customer. The toast keeps the dialog open.
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择客户")
            return@setOnClickListener
        }
        confirm!!.click()
        dialog.dismiss()

    }
    confirm_cancle_iv.setOnClickListener {
        cancleClick!!.click()
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}



fun createStoreSelect(activity: Activity,list: ArrayList<DeptBean>,
                             cancleClick: InputClickListener? = null,confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_seckill_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    select_num.text="已选" + list.size.toString() + "个"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<DeptBean>(
        activity, ctx, R.layout.dialog_recycler_item_store,
        PUBLIC_IMAGE_LOADER, list
    ) {
        override fun bindData(
            ctx: Context, helper: BaseRecyclerHolder, position: Int,
            item: DeptBean
        ) {
            helper.setText(R.id.store_name, item.deptName)
            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                list.removeAt(p)
                notifyDataSetChanged()
                select_num.text = "已选" + list.size.toString() + "个"
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        // Confirm needs at least one remaining store. The toast keeps the dialog open.
        if (list.size == 0) {
            MToast.showToast(dialog.context, "请选择门店")
            return@setOnClickListener
        }
        confirm!!.click()
        dialog.dismiss()

    }
    confirm_cancle_iv.setOnClickListener {
        cancleClick!!.click()
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}



fun createPreSelectProList(activity: Activity,list: ArrayList<ProductBean>,
                         deletClick: InputClickListener? = null,confirm: InputClickListener? = null){
    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_pre_select_pro_list, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setBottomDialogAttributes(dialog)
    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
    val confirm_cancle_iv = view.findViewById<ConstraintLayout>(R.id.cancle)
    val select_num = view.findViewById<TextView>(R.id.select_num)
    val tempList = ArrayList<ProductBean>()
    select_num.text="已选" + list.size.toString() + "件"
    recyclerView.layoutManager = LinearLayoutManager(ctx)
    val adapter = object : BaseRecyclerAdapter<ProductBean>(
        activity, ctx, R.layout.recycler_item_dialog_pre_select_pro_list,
        PUBLIC_IMAGE_LOADER,list
    ) {
        override fun bindData(ctx: Context, helper: BaseRecyclerHolder, position: Int, item: ProductBean) {
            helper.setText(R.id.pro_name, item.goodsName)
            val iv_add = helper.getView<ImageView>(R.id.iv_add)
            val iv_reduce = helper.getView<ImageView>(R.id.iv_reduce)
            val et_amount = helper.getView<EditText>(R.id.et_amount)
            et_amount.setTag(R.id.et_amount,position)
            // SalesNum is written back on focus loss, plus and minus. The list therefore holds the
            // edited quantities when confirm fires.
            et_amount.setText(item.SalesNum)
            et_amount.setSelectAllOnFocus(true)
            et_amount.setOnFocusChangeListener { v, hasFocus ->
                if(!hasFocus){
                    val p = et_amount.getTag(R.id.et_amount) as Int
                    list[p].SalesNum = et_amount.text.toString()
                }

            }
            iv_add.setOnClickListener {
                val p = et_amount.getTag(R.id.et_amount) as Int
                // The field text must parse as an Int, and "5" becomes "6". Text typed but not yet
                // committed by focus loss is what gets incremented.
                val num = (et_amount.text.toString().toInt()+1).toString()
                et_amount.setText(num)
                list[p].SalesNum = num
            }
            iv_reduce.setOnClickListener {
                val p = et_amount.getTag(R.id.et_amount) as Int
                val num = (et_amount.text.toString().toInt()-1).toString()
                // The quantity floors at 1. Pressing minus on "1" computes 0, and the field and
                // SalesNum are reset to "1".
                if(num.toInt()<1){//最小为1
                    et_amount.setText("1")
                    list[p].SalesNum = "1"
                }else{
                    et_amount.setText(num)
                    list[p].SalesNum = num
                }
            }
            val img_uri = item.imgInfo
            val iv_pro = helper.getView<ImageView>(R.id.pro_img)
            if (TextUtils.isEmpty(img_uri)) {
                helper.setImage(iv_pro, R.drawable.no_data, PUBLIC_IMAGE_LOADER)
            } else {
                helper.setImage(
                    iv_pro,
                    img_uri,
                    PUBLIC_IMAGE_LOADER
                )
            }


            val btn_delet = helper.getView<Button>(R.id.delet)
            btn_delet.setTag(R.id.delet, position)
            btn_delet.setOnClickListener {
                val p = btn_delet.getTag(R.id.delet) as Int
                // Deletion asks for a second confirmation. Nothing changes unless "确定" is chosen.
                val builderDelet = AlertDialog.Builder(activity)
                builderDelet.setPositiveButton("确定",
                    DialogInterface.OnClickListener { dialog, which ->
                        deletClick!!.click()
                        list.removeAt(p)
                        // The count is updated before the rebind. Here the unit is "件", matching
                        // the initial text.
                        select_num.text = "已选" + list.size.toString() + "件"
                        notifyDataSetChanged()

                    })
                builderDelet.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> })
                builderDelet.show()
            }
        }
    }
    recyclerView.adapter = adapter
    val btn_confirm = view.findViewById<Button>(R.id.confirm)
    btn_confirm.setOnClickListener {
        // Unlike the other list dialogs, confirm is not blocked when the list is empty.
        confirm!!.click()
        dialog.dismiss()

    }
    // The close area only dismisses. No callback runs, but quantity edits and deletions already
    // made stay in the list.
    confirm_cancle_iv.setOnClickListener {
        dialog.dismiss()
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 *最小订单金额说明弹窗
 */
fun createMinOrderDialog1(activity: Activity,settleAmount:String = "",wait: List<CompleteBean>, complete:List<CompleteBean>) {

    val ctx: Context = activity
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_min_order_amount, null)
    val builder = AlertDialog.Builder(ctx)
    builder.setView(view)
    val dialog = builder.create()
    setCustomDialogAttributes(dialog, 1.0f)
    val window = dialog.window!!
    window.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val total = view.findViewById<TextView>(R.id.settle_amount)
    val waitPayContainer = view.findViewById<LinearLayout>(R.id.container1)
    val completePayContainer = view.findViewById<LinearLayout>(R.id.container2)
    val divider = view.findViewById<TextView>(R.id.divider1)
    val cancle = view.findViewById<ImageView>(R.id.cancle)
    // With the default settleAmount the label ends right after the currency symbol.
    total.text="打款合计：￥"+ settleAmount
    cancle.setOnClickListener {
        dialog.dismiss()
    }
    // Both blocks write the shared divider, and the second block's write wins. With wait = 2 and
    // complete = 0 the divider ends up GONE. With wait = 0 and complete = 1 it ends up VISIBLE.
    if(wait.size>0){
        waitPayContainer.visibility=View.VISIBLE
        divider.visibility=View.VISIBLE
        for(item in wait){
            // One row is inflated and appended per entry, in list order. Each call builds a fresh
            // view, so rows never pile up across calls.
            val viewWait = LayoutInflater.from(ctx).inflate(R.layout.dialog_min_order_amount_liner1, null)
            val waitPay = viewWait.findViewById<TextView>(R.id.wait_amount)
            waitPay.text = "待打款：￥"+item.settleAmount
            waitPayContainer.addView(viewWait)
        }
    }else{
        waitPayContainer.visibility=View.GONE
        divider.visibility=View.GONE
    }
    if(complete.size>0){
        completePayContainer.visibility=View.VISIBLE
        divider.visibility=View.VISIBLE
        for(item in complete){
            val viewComplete = LayoutInflater.from(ctx).inflate(R.layout.dialog_min_order_amount_liner2, null)
            val completePay = viewComplete.findViewById<TextView>(R.id.complete_amount)
            completePay.text = "已打款：￥"+item.settleAmount
            val completeTime = viewComplete.findViewById<TextView>(R.id.complete_time)
            // settleTime is shown through toString with no formatting applied.
            completeTime.text = item.settleTime.toString()
            completePayContainer.addView(viewComplete)
        }
    }else{
        completePayContainer.visibility=View.GONE
        divider.visibility=View.GONE
    }
    // Only the cancel icon closes this dialog. An outside touch does nothing.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
