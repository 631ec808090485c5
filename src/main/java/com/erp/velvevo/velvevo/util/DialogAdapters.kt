package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.erp.aq.yxx.R
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.BrandAmountChangeBean
import com.velvevo.business.erp.GiftImageBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.ImageLoader
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.closeKeyboard
import com.velvevo.pub.util.showToast

/* Row adapters and click handlers that the dialogs of Dialog.kt and their helper classes build. */

/** Rows of the select-2 dialog: a tap hands the item to callback and closes the dialog. */
@Suppress("UNCHECKED_CAST")
fun <T> createSelect2DialogAdapter(dialog: AlertDialog, callback: (T) -> Unit, activity: Activity, data: List<T>, layoutId: Int) =
    ArrayList<Any?>(data).let { Select2DialogAdapter(dialog, callback as (Any?) -> Unit, activity, it, activity, layoutId, PUBLIC_IMAGE_LOADER, it) }

class Select2ItemClickListener(private val adapter: Select2DialogAdapter, private val item: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callback(item)
        adapter.dialog.dismiss()
    }
}

/** Read-only rows of a brand's credit changes. */
fun checkBrandAmountChangeAdapter(activity: Activity, data: ArrayList<BrandAmountChangeBean>, layoutId: Int) =
    object : CommonAdapter<BrandAmountChangeBean>(activity, layoutId, null, data) {
        override fun convert(holder: ViewHolder, t: BrandAmountChangeBean, position: Int) {
            holder.setText(R.id.change_time, t.createTime)
                .setText(R.id.change_type, t.changeType)
                .setText(R.id.change_amount, t.changeAmount)
        }
    }

/** Pictures to choose from: a tap hands the picture to callback and closes the dialog. */
fun changeGiftImage2ListAdapter(
    activity: Activity, dialog: AlertDialog, callback: (GiftImageBean) -> Unit, data: List<GiftImageBean>,
    layoutId: Int, imageLoader: ImageLoader
): CommonAdapter<GiftImageBean> = GiftImage1ListAdapter(data, activity, dialog, callback, activity, layoutId, imageLoader, data)

class GiftImage1ListAdapter(
    private val data: List<GiftImageBean>,
    private val activity: Activity,
    private val dialog: Dialog,
    private val callback: (GiftImageBean) -> Unit,
    context: Context,
    layoutId: Int,
    imageLoader: ImageLoader?,
    datas: List<GiftImageBean>
) : CommonAdapter<GiftImageBean>(context, layoutId, imageLoader, datas) {
    override fun convert(holder: ViewHolder, t: GiftImageBean, position: Int) {
        holder.initImageData(R.id.gift_image, t.url)
            .setItemOnClickListener(View.OnClickListener {
                callback(t)
                dialog.dismiss()
            })
    }
}

/** Closes the dialog. */
open class DismissClick(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

class GiftImage1ListCancelClick(dialog: Dialog) : DismissClick(dialog)
class ChildImageListCancelClick(dialog: Dialog) : DismissClick(dialog)
class InventoryProductHintConfirmClick(dialog: Dialog) : DismissClick(dialog)
class SelectInventoryProductCancelClick(dialog: Dialog) : DismissClick(dialog)

/** Closes the dialog and the keyboard. */
open class MinEditDialogCancelClick(private val activity: Activity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        closeKeyboard(activity)
    }
}

class MinEditDialogCloseClick(activity: Activity, dialog: Dialog) : MinEditDialogCancelClick(activity, dialog)

/** The child-picture chooser takes no choice. */
class ChildImageListDefaultCallback : (GiftImageBean) -> Unit {
    override fun invoke(bean: GiftImageBean) {}
}

/** Pictures with a tick: a tap ticks this picture only. */
class ChildImageListAdapter(
    private val data: List<GiftImageBean>,
    private val activity: Activity,
    context: Context,
    layoutId: Int,
    imageLoader: ImageLoader?,
    datas: List<GiftImageBean>
) : CommonAdapter<GiftImageBean>(context, layoutId, imageLoader, datas) {
    override fun convert(holder: ViewHolder, t: GiftImageBean, position: Int) {
        holder.initImageData(R.id.gift_image, t.url)
            .setVisible(R.id.gift_select, t.isSelect)
            .setItemOnClickListener(View.OnClickListener {
                data.forEach { it.isSelect = it === t }
                notifyDataSetChanged()
            })
    }
}

/** "选择图片": the caller gets an empty picture, meaning it picks a photo of its own. */
class ChildImageListSelectPhotoClick(private val callback: (GiftImageBean) -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        callback(GiftImageBean())
    }
}

/** Hands the ticked picture, if any, to callback and closes the dialog. */
class ChildImageListConfirmClick(
    private val data: List<GiftImageBean>, private val callback: (GiftImageBean) -> Unit, private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        data.firstOrNull { it.isSelect }?.let(callback)
        dialog.dismiss()
    }
}

/** Sale price input: the note under it turns red while the price is below the lowest price. */
class MinEditDialogTextWatcher(private val view: View) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val price = s?.toString()?.trim()?.toDoubleOrNull()
        val minPrice = view.findViewById<TextView>(R.id.min_price).text.toString().trim().toDoubleOrNull()
        val tooLow = price != null && minPrice != null && price < minPrice
        view.findViewById<TextView>(R.id.current_price_description)
            .setTextColor(ContextCompat.getColor(view.context, if (tooLow) R.color.i8b_warning else R.color.tv_text_6))
    }
}

/** A service's tick in the product edit dialog: sets the service and refreshes the price fields. */
internal class DeliveryTypeCheckListener(private val adapter: MinEditAdapter, private val bean: ServiceTypeBean) :
    VelveVoImageState.OnCheckedChangeListener {
    override fun onCheckedChanged(isCheck: Boolean) {
        bean.isSelect = isCheck
        adapter.updateSelectView()
    }
}

/** A tap on a service's row works like a tap on its tick. */
internal class DeliveryTypeClickListener(
    private val adapter: MinEditAdapter, private val bean: ServiceTypeBean, private val select: VelveVoImageState
) : View.OnClickListener {
    override fun onClick(v: View?) {
        select.performClick()
    }
}

/** "分佣": the product is saved with the commission. */
internal class CommissionClickListener(private val listener: MinEditClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.confirm?.onClick(listener.minProductBean, listener.dialog)
        closeKeyboard(listener.activity)
    }
}

/** "不分佣": back to the edit dialog to change the prices. */
internal class NoCommissionClickListener(private val listener: MinEditClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.currentPrice.requestFocus()
    }
}

/** Opens the app pkg at its start screen cls, or says that it is not installed. */
private fun openShareApp(context: Context, pkg: String, cls: String, name: String) {
    if (isAppInstalled(context, pkg)) {
        context.startActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(ComponentName(pkg, cls))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } else {
        showToast("您未安装$name")
    }
}

class ShareVideoTaobaoListener(private val listener: ShareVideoDialogClickListener) : View.OnClickListener {
    override fun onClick(v: View?) = openShareApp(listener.context, "com.taobao.taobao", "com.taobao.tao.TBMainActivity", "淘宝")
}

class ShareVideoDouyinListener(private val listener: ShareVideoDialogClickListener) : View.OnClickListener {
    override fun onClick(v: View?) =
        openShareApp(listener.context, "com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.splash.SplashActivity", "抖音")
}

class ShareVideoKuaishouListener(private val listener: ShareVideoDialogClickListener) : View.OnClickListener {
    override fun onClick(v: View?) =
        openShareApp(listener.context, "com.smile.gifmaker", "com.kwai.chat.components.appbiz.MyTabHostActivity", "快手")
}
