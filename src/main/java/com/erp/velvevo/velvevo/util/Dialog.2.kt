package com.erp.velvevo.velvevo.util

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.business.erp.GiftImageBean
import com.velvevo.business.erp.InventoryProductBean
import com.velvevo.business.erp.MinProductBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.setBottomDialogAttributes
import com.erp.aq.yxx.R

/**
 *  更换母赠品图片 1
 */
fun changeGiftImage1List(
    activity: Activity,
    data: MutableList<GiftImageBean>,
    callback: (GiftImageBean) -> Unit
): Dialog {
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_gif_image1_change, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    setBottomDialogAttributes(dialog)
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)
    val cancel = dialogView.findViewById<ImageView>(R.id.cancle)
    recyclerView.layoutManager = GridLayoutManager(activity, 2)
    recyclerView.addItemDecoration(LineLinearLayoutDecoration(colorRes = R.color.white))
    // The adapter gets the dialog and the callback along with the list, which is passed twice.
    val adapter = GiftImage1ListAdapter(
        data,
        activity,
        dialog,
        callback,
        activity,
        R.layout.recycler_item_dialog_gift_image1,
        PUBLIC_IMAGE_LOADER,
        data
    )
    recyclerView.adapter = adapter
    cancel.setOnClickListener(GiftImage1ListCancelClick(dialog))
    // Outside taps are ignored, so the dialog closes through its own views or the back key. The
    // returned dialog lets the caller dismiss it as well.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 *  4 添加子赠品图片
 */
fun changeChildImageList(
    activity: Activity,
    data: MutableList<GiftImageBean>,
    callback: (GiftImageBean) -> Unit = ChildImageListDefaultCallback()
): Dialog {
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_child_image_change, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    setBottomDialogAttributes(dialog)
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)
    val cancel = dialogView.findViewById<ImageView>(R.id.cancle)
    val chooseLayout = dialogView.findViewById<ConstraintLayout>(R.id.select_photo)
    val confirm = dialogView.findViewById<TextView>(R.id.select_confirm)
    //选择图片
    recyclerView.layoutManager = GridLayoutManager(activity, 2)
    recyclerView.addItemDecoration(LineLinearLayoutDecoration(colorRes = R.color.white))
    val adapter = ChildImageListAdapter(
        data,
        activity, activity, R.layout.recycler_item_dialog_child_image, PUBLIC_IMAGE_LOADER, data
    )
    recyclerView.adapter = adapter
    // Photo selection and confirm both receive the callback and the dialog. Confirm also gets the
    // same data list the grid shows.
    chooseLayout.setOnClickListener(ChildImageListSelectPhotoClick(callback, dialog))
    confirm.setOnClickListener(ChildImageListConfirmClick(data, callback, dialog))
    cancel.setOnClickListener(ChildImageListCancelClick(dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}

/**
 *  盘点商品信息提示
 */
fun createInventoryProductHint(activity: Activity, data: InventoryProductBean) {
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_inventory_product_hint, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    val barcode = dialogView.findViewById<TextView>(R.id.tv_product_barcode)
    // String concatenation renders a null field as the text "null".
    barcode.text = "条码：" + data.barcode
    val code = dialogView.findViewById<TextView>(R.id.tv_product_code)
    code.text = "编号：" + data.code
    val name = dialogView.findViewById<TextView>(R.id.tv_product_name)
    name.text = "名称：" + data.name
    val spec = dialogView.findViewById<TextView>(R.id.tv_product_spec)
    spec.text = "规格：" + data.spec
    val group = dialogView.findViewById<TextView>(R.id.tv_stock_take_groupname)
    group.text = "理货组：" + data.stockTakeGroupName
    val confirm = dialogView.findViewById<TextView>(R.id.tv_hint_confirm)
    confirm.setOnClickListener(InventoryProductHintConfirmClick(dialog))
    // Taps outside the dialog do not close it. The back key still cancels it, because
    // setCancelable is left at its default. No handle is returned, so callers cannot dismiss it.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 *  选择盘点商品
 */
fun createSelectInventoryProduct(
    activity: Activity,
    dataList: List<InventoryProductBean>,
    callback: (InventoryProductBean) -> Unit
) {
    val dialogView =
        LayoutInflater.from(activity).inflate(R.layout.dialog_select_inventory_product, null, false)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)
    val rv = recyclerView.layoutParams
    // The list width is 80% of the screen width, truncated. For example, 1080 px gives 864 px.
    rv.width = (retScreenWidthPx() * 0.8).toInt()
    // The params are assigned back rather than only mutated, so the view requests a new layout
    // with the new width.
    recyclerView.layoutParams = rv
    recyclerView.layoutManager = LinearLayoutManager(activity)
    // No image loader is passed here, unlike the gift image dialogs.
    val adapter = SelectInventoryProductAdapter(callback, dialog, activity, dataList, activity,
        R.layout.recycler_item_dialog_select_inventory_product, null, dataList)
    recyclerView.adapter = adapter
    val cancel = dialogView.findViewById<ImageView>(R.id.cancle)
    cancel.setOnClickListener(SelectInventoryProductCancelClick(dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * 编辑弹窗
 */
fun createMinEditDialog(
    activity: Activity,
    mMinProductBean: MinProductBean,
    productType: String,
    isEdit: Boolean = true,
    confirm: InputClickListener? = null
): Dialog {
    val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_min_app_pro_edit, null)
    val dialog =
        AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
    setCustomDialogAttributes(dialog, 0.92f)
    // This throws if the dialog has no window. The animation is set before show() so it applies to
    // the first appearance.
    dialog.window!!.setWindowAnimations(com.velvevo.oss.R.style.PubDialogStyle_Scale_Alpha)
    val product_name = dialogView.findViewById<TextView>(R.id.product_name)
    product_name.text = mMinProductBean.productCode + " " + mMinProductBean.productName
    val dialog_bean = dialogView.findViewById<TextView>(R.id.dialog_bean)
    dialog_bean.text = mMinProductBean.usePointsNumber.toString()
    val market_qty = dialogView.findViewById<TextView>(R.id.market_qty)
    market_qty.text = mMinProductBean.marketQty
    val market_qty_unit = dialogView.findViewById<TextView>(R.id.market_qty_unit)
    market_qty_unit.text = mMinProductBean.unit
    //当前售价
    val current_price_description =
        dialogView.findViewById<TextView>(R.id.current_price_description)
    //成本价
    val cost_price_description = dialogView.findViewById<TextView>(R.id.cost_price_description)
    val dialog_cost_price = dialogView.findViewById<EditText>(R.id.dialog_cost_price)
    val cancle_iv = dialogView.findViewById<ImageView>(R.id.cancle_iv)
    val current_price = dialogView.findViewById<EditText>(R.id.current_price)
    val confirmTv = dialogView.findViewById<TextView>(R.id.confirm)

    // These values are set before the sale-price text watcher is attached further down, so filling
    // the fields here does not trigger that watcher.
    dialog_cost_price.setText(mMinProductBean.costPrice)
    current_price.setText(mMinProductBean.price2)
    dialogView.findViewById<TextView>(R.id.max_price).text = mMinProductBean.maxPrice
    dialogView.findViewById<TextView>(R.id.min_price).text = mMinProductBean.minPrice
    // productType is compared as the string "0", which gives the "上架" label. Any other value,
    // including an empty string, gives "保存".
    if (productType == "0") {
        confirmTv.text = "上架"
    } else {
        confirmTv.text = "保存"
    }
    if (isEdit) {
        dialogView.findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
    } else {
        dialogView.findViewById<TextView>(R.id.cancel).visibility = View.GONE
        // This runs after the productType check, so in non-edit mode the label is always "确定",
        // whatever productType is.
        confirmTv.text = "确定"
    }
    //是否可改价 0不可
    mMinProductBean.isUpdatePrice()
    // When the price cannot be changed (0), both price fields get the grey background, and
    // initFilterEditText(false) is applied to both inputs.
    if (mMinProductBean.isUpdatePrice() == 0) {
        dialogView
            .findViewById<ConstraintLayout>(R.id.dialog_cost_price_cl)
            .setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        dialogView
            .findViewById<ConstraintLayout>(R.id.current_price_cl)
            .setBackgroundResource(R.drawable.shape_corner4_stroke_bbbbbb_solid_eeeeee)
        dialog_cost_price.initFilterEditText(false)
        current_price.initFilterEditText(false)
    }
    //售价输入监听
    current_price.addTextChangedListener(MinEditDialogTextWatcher(dialogView))
    //服务类型
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler)

    val serviceTypeBeans: ArrayList<ServiceTypeBean> = ArrayList()
    mMinProductBean.isUpdateDeliveryType()
    var isUpServicesType = false
    // isUpServicesType is true only when isUpdateDeliveryType() is 0. The same flag goes into
    // every service entry below and decides whether updateSelectView runs.
    if (mMinProductBean.isUpdateDeliveryType() == 0) {
        isUpServicesType = true
    }

    mMinProductBean.isSupportPickUP()
    if (mMinProductBean.isSupportPickUP() == 1) {
        mMinProductBean.supportPickUP
        // An entry is added only when its isSupport flag is 1, and it starts checked when the
        // matching support field is 1. The order is fixed: pickup, store delivery, headquarters
        // delivery, supplier direct. If no flag is 1, the grid is empty.
        serviceTypeBeans.add(
            ServiceTypeBean(
                "到店自提",
                isChecked = mMinProductBean.supportPickUP == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }

    mMinProductBean.isSupportSO()
    if (mMinProductBean.isSupportSO() == 1) {
        mMinProductBean.supportSO
        serviceTypeBeans.add(
            ServiceTypeBean(
                "门店配送",
                isChecked = mMinProductBean.supportSO == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }

    mMinProductBean.isSupportDC()
    if (mMinProductBean.isSupportDC() == 1) {
        mMinProductBean.supportDC
        serviceTypeBeans.add(
            ServiceTypeBean(
                "总部配送",
                isChecked = mMinProductBean.supportDC == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }

    mMinProductBean.isSupportSupply()
    if (mMinProductBean.isSupportSupply() == 1) {
        mMinProductBean.supportSupply
        serviceTypeBeans.add(
            ServiceTypeBean(
                "厂商直送",
                isChecked = mMinProductBean.supportSupply == 1,
                isUpServicesType = isUpServicesType
            )
        )
    }
    val adapter = MinEditDialogAdapter(
        serviceTypeBeans,
        cost_price_description, current_price_description,
        dialogView, dialog_cost_price, current_price,
        mMinProductBean,
        activity, activity,
        R.layout.recycler_item_dialog_min_app_select, null, serviceTypeBeans
    )

    recyclerView.layoutManager = GridLayoutManager(activity, 2)
    recyclerView.addItemDecoration(LineLinearLayoutDecoration(colorRes = R.color.white))
    recyclerView.adapter = adapter
    // This runs after the adapter is attached. The two price layouts passed here are the same
    // views that get the grey background when the price cannot be changed.
    if (isUpServicesType) {
        updateSelectView(
            serviceTypeBeans,
            cost_price_description,
            current_price_description,
            dialogView.findViewById(R.id.dialog_cost_price_cl),
            dialogView.findViewById(R.id.current_price_cl),
            dialog_cost_price, current_price,
            mMinProductBean,
            false
        )
    }

    // confirm may be null, since it defaults to null.
    confirmTv.setOnClickListener(
        MinEditDialogConfirmClick(
            isEdit, dialogView, current_price, serviceTypeBeans, mMinProductBean,
            dialog_cost_price, activity, confirm, dialog
        )
    )

    val cancel = dialogView.findViewById<TextView>(R.id.cancel)
    // The text cancel button and the close icon have separate handlers.
    cancel.setOnClickListener(MinEditDialogCancelClick(activity, dialog))
    cancle_iv.setOnClickListener(MinEditDialogCloseClick(activity, dialog))
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    return dialog
}
