/*
 * Shows one not-yet-stocked order and sends its stock-in confirmation to the server, driven by the
 * string category that the launching intent passes as "bizCategory". initData loads the order
 * detail from a category-specific endpoint, copies its rows into details and builds one row view
 * per item with addProductView1, 2 or 3, keeping each view in productViewMap. The confirm button
 * then picks the matching StoragePresenter call and closes the screen from its callback. For
 * categories 3 and 5 each row's quantity field writes into its DetailBean's inputQty, so details
 * carries what the user entered when it is submitted.
 */
package com.erp.velvevo.velvevo.activity.mine.storage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.velvevo.business.erp.DetailBean
import com.velvevo.business.erp.StorageDetailBean
import com.velvevo.business.erp.StoragePresenter
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.OnChangedListener
import com.erp.velvevo.velvevo.util.createStorageProductInfo
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.velvevo.velvevo.view.DecimalInputTextWatcher
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_storage_order_detail.*

import java.math.BigDecimal
import java.text.DecimalFormat

class StorageOrderDetailActivity:BaseActivity() {
    /**
     * Order id from the launching intent; sent back unchanged with every confirm call.
     */
    var id = ""
    /**
     * Category code that chooses the endpoints, the row layout and the labels; only "1", "3", "5",
     * "7" and "9" have branches.
     */
    var bizCategory = ""
    val storagePresenter = StoragePresenter()
    private lateinit var storageDetailBean:StorageDetailBean
    /**
     * Rows currently on screen, in display order; cleared and refilled on each detail load, and
     * passed to the confirm calls for categories 1, 3 and 5.
     */
    var details = ArrayList<DetailBean>()
    /**
     * Row views keyed by productId + productName in insertion order, which matches the order of
     * details because both are filled in one loop. Two rows with the same key leave one view in
     * the map, so the map can hold fewer entries than details.
     */
    val productViewMap = LinkedHashMap<String,View>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_order_detail)
        toolbarStyle(0,"未入库订单详情")
        // Listeners are attached before the data loads, so a tap on confirm before the callback
        // runs submits the still-empty details list.
        initListener()
        initData()
    }
    private fun initListener(){
        confirm.setOnClickListener{
            when(bizCategory){
                "1"->{
                    // Category 1 submits the id and the rows; the activity finishes only when the
                    // presenter invokes the callback.
                    storagePresenter.subOrderPutIn("https://erp-app.example/fcbapp_v2/cardtip/suborder/imp",id,details){
                        finish()
                    }
                }
                "3","5"->{
                    // Categories 3 and 5 also send whatever text the option field holds at tap
                    // time, which initData pre-fills with the order description.
                    storagePresenter.supplyOrderPutIn("https://erp-app.example/fcbapp_v2/cardtip/order/supply/order/confirm/imp",id,storage_order_option.text.toString(),details){
                        finish()
                    }
                }
                "7","9"->{
                    // Categories 7 and 9 share one call that differs only in endpoint and sends
                    // just the id, not the rows.
                    val url = if(bizCategory == "7") "https://erp-app.example/fcbapp_v2/cardtip/outertransfermanage/in" else "https://erp-app.example/fcbapp_v2/cardtip/innertransfermanage/in"
                    storagePresenter.transferPutIn(url,id){
                        finish()
                    }
                }
            }
        }
        // Fill every product's input quantity with its full import quantity
        more_setting_qty.setOnClickListener {
            LogUtil_d("StorageOrderDetailActivity","=====details:${details.size}")
            LogUtil_d("StorageOrderDetailActivity","=====productViewMap!!.values.size:${productViewMap!!.values.size}")
            // The fill-all action runs only if every row has a view; with duplicate keys the
            // counts differ and the tap does nothing.
            if(details.size > 0 && details.size == productViewMap!!.values.size){
                // Views are detached and re-added so they appear in the map's order, which is the
                // same order the index below walks in details.
                container.removeAllViews()
                var index = 0
                // The index pairs the n-th map value with details[n]; for rows A then B, view A
                // gets details[0] and view B gets details[1].
                productViewMap!!.values.forEach {view->
                    if(view.parent != null){
                        (view.parent as ViewGroup).removeView(view)
                    }
                    // setText fires the row's text watcher, and the next line sets inputQty
                    // directly as well, so the bean holds the full quantity either way.
                    view.findViewById<EditText>(R.id.storage_qty).setText(details[index].impTotalQty)
                    details[index].inputQty = details[index].impTotalQty
                    container.addView(view)
                    index++
                }
            }
        }
    }

    private fun initData(){
        storagePresenter.attachView(this)
        // Both extras are required; the !! operator throws a NullPointerException if the launching
        // intent omits either one.
        id = intent.getStringExtra("id")!!
        bizCategory = intent.getStringExtra("bizCategory")!!
        // Endpoint per category: 1 gets its own detail URL, 3 and 5 share one, and 7 and 9 each
        // have their own.
        val url = if(bizCategory == "1") {
            "https://erp-app.example/fcbapp_v2/cardtip/suborder/detail/unimp"
        }else if(bizCategory == "3" || bizCategory == "5"){
            "https://erp-app.example/fcbapp_v2/cardtip/order/supply/detail"
        } else if(bizCategory == "7") {
            "https://erp-app.example/fcbapp_v2/cardtip/outertransfermanage/in/detail"
        }else if(bizCategory == "9") {
            "https://erp-app.example/fcbapp_v2/cardtip/innertransfermanage/in/detail"
        }else{""}
        // Everything below runs in the presenter's callback with the loaded bean, which is also
        // stored in storageDetailBean.
        storagePresenter.getStorageOrderDetail(url,id,bizCategory){
            storageDetailBean = it
            storage_order_option.text = it.description
            // Every optional section starts hidden, and each category branch re-shows only what it
            // uses, so a reload never leaves another category's sections visible.
            storage_receipt_qty_tv.visibility = View.GONE
            storage_receipt_amount_tv.visibility = View.GONE
            storage_train_history.visibility = View.GONE
            storage_receipt_qty.visibility = View.GONE
            storage_receipt_amount.visibility = View.GONE
            storage_train_info.visibility = View.GONE
            more_setting_qty.visibility = View.GONE
            // Running total for categories 7 and 9, kept in BigDecimal so adding decimal quantity
            // strings is exact.
            var orderQty = BigDecimal("0")
            val df1 = DecimalFormat("0.00")
            val df2 = DecimalFormat("0")
            // Clearing first means a repeated load replaces the rows instead of appending to them.
            details.clear()
            if(bizCategory == "1") {
                // Category 1 reads its rows from details, categories 3 and 5 from products, and 7
                // and 9 from detailList, which may be null and then yields no rows.
                details.addAll(storageDetailBean.details)
                addProductView1(bizCategory)
                storage_receipt_qty_tv.visibility = View.VISIBLE
                storage_receipt_amount_tv.visibility = View.VISIBLE
                storage_train_history.visibility = View.VISIBLE
                storage_receipt_qty.visibility = View.VISIBLE
                storage_receipt_amount.visibility = View.VISIBLE
                storage_supplier.text = it.dcName
                storage_order_code.text = it.code
                storage_order_code_tv.text = "发货单号："
                storage_supplier_tv.text = "配送中心："
                storage_order_qty.text = it.totalQty
                storage_receipt_qty.text = it.receiptTotalQty
                storage_order_amount.text = formatMoney(this,it.totalAmount)
                storage_receipt_amount.text = formatMoney(this,it.receiptTotalAmount)
                train_time1.text = it.createTime
                train_time2.text = it.scanTime
                train_time3.text = it.deliverySheetCreateTime
                train_time4.text = it.deliveryTime
                train_time5.text = it.receiptTime
                train_name1.text = it.createEmpName
                train_name2.text = it.scanEmpName
                train_name3.text = it.deliverySheetCreateEmpName
                train_name4.text = it.deliveryEmpName
                train_name5.text = it.receiptEmpName
            }else if(bizCategory == "3") {
                // Only category 3 shows the fill-all control; category 5 rows are already
                // pre-filled by addProductView2.
                more_setting_qty.visibility = View.VISIBLE
                details.addAll(storageDetailBean.products)
                addProductView2(bizCategory)
                storage_supplier.text = it.supplierName
                storage_order_code.text = it.code
                storage_order_code_tv.text = "订单号："
                storage_supplier_tv.text = "供货单位："
                storage_order_qty.text = it.impQtySum
                storage_order_amount.text = formatMoney(this,it.impAmountSum)
            }else if(bizCategory == "5") {
                details.addAll(storageDetailBean.products)
                addProductView2(bizCategory)
                storage_supplier.text = it.supplierName
                storage_order_code.text = it.code
                storage_order_code_tv.text = "订单号："
                storage_supplier_tv.text = "供货单位："
                storage_order_qty.text = it.impQtySum
                storage_order_amount.text = formatMoney(this,it.impAmountSum)
            }else if(bizCategory == "7") {
                storage_train_info.visibility = View.VISIBLE
                storage_order_option_tv.visibility = View.GONE
                storage_order_option.visibility = View.GONE
                details.addAll(storageDetailBean.detailList ?: emptyList())
                addProductView3(bizCategory)
                storage_order_qty_tv.text = "购入总数量："
                storage_order_amount_tv.text = "购入总金额："
                storage_order_code_tv.text = "购入单位："
                storage_supplier_tv.text = "售出单位："
                storage_order_code.text = it.toSOName
                storage_supplier.text = it.fromSOName
                train_name.text = it.logisticsName
                train_code.text = it.logisticsNo
                train_description.text = it.description
                storage_order_amount.text = formatMoney(this,it.totalTaxAmount)
                // Totals transferQty over the rows; a non-numeric quantity makes the BigDecimal
                // constructor throw. For quantities "2" and "1.5" the label shows 3.5.
                if(it.detailList != null && !it.detailList.isEmpty() && it.detailList.size > 0){
                    for (item in it.detailList) {
                        orderQty = orderQty.add(BigDecimal(item.transferQty))
                    }
                }
                // Categories 7 and 9 compute the quantity total on the device, while the amount
                // comes straight from totalTaxAmount.
                storage_order_qty.text = orderQty.toString()
            }else if(bizCategory == "9") {
                storage_train_info.visibility = View.VISIBLE
                storage_order_option_tv.visibility = View.GONE
                storage_order_option.visibility = View.GONE
                details.addAll(storageDetailBean.detailList ?: emptyList())
                addProductView3(bizCategory)
                storage_order_qty_tv.text = "调拨总数量："
                storage_order_amount_tv.text = "调拨总金额："
                storage_order_code_tv.text = "调入单位："
                storage_supplier_tv.text = "调出单位："
                storage_order_code.text = it.toSOName
                storage_supplier.text = it.fromSOName
                train_name.text = it.logisticsName
                train_code.text = it.logisticsNo
                train_description.text = it.description
                storage_order_amount.text = formatMoney(this,it.totalTaxAmount)
                if(it.detailList != null && !it.detailList.isEmpty() && it.detailList.size > 0){
                    for (item in it.detailList) {
                        orderQty = orderQty.add(BigDecimal(item.transferQty))
                    }
                }
                storage_order_qty.text = orderQty.toString()
            }
        }
    }

    /**
     * Builds display-only rows for category 1: name, ordered quantity, price, a gift marker and an
     * info link, with no editable quantity.
     */
    private fun addProductView1(bizCategory:String){
        productViewMap!!.clear()
        container.removeAllViews()
        for(i in details){
            // Inflating with a null parent creates a detached view; it gets attached by
            // container.addView below.
            val infoLayout =  LayoutInflater.from(this).inflate(R.layout.recycler_item_storage_order1,null)
            val itemName = infoLayout.findViewById<TextView>(R.id.item_name)
            val itemImg = infoLayout.findViewById<ImageView>(R.id.item_img)
            val productGift = infoLayout.findViewById<ImageView>(R.id.product_gift)
            val orderQty = infoLayout.findViewById<TextView>(R.id.order_qty)
            val itemPrice = infoLayout.findViewById<TextView>(R.id.item_price)
            val moreInfo = infoLayout.findViewById<TextView>(R.id.more_info)
            itemName.text = i.productName
            orderQty.text = i.orderQty
            itemPrice.text = i.price
            // The gift icon shows only when giftType equals that exact string; any other value,
            // empty included, hides it.
            productGift.visibility = if(i.giftType == "是") View.VISIBLE else View.GONE
            PUBLIC_IMAGE_LOADER!!.showImage(this,itemImg,i.productImgUrl)
            moreInfo.setOnClickListener {
                createStorageProductInfo(this,i,bizCategory,storagePresenter)
            }
            // Registering the view lets the fill-all handler find it later; a repeated key
            // overwrites the earlier entry.
            productViewMap!![i.productId + i.productName] = infoLayout
            container.addView(infoLayout)
        }
    }

    /**
     * Builds editable rows for categories 3 and 5, where each row's quantity field feeds the
     * inputQty of its own DetailBean.
     */
    private fun addProductView2(bizCategory:String){
        productViewMap!!.clear()
        container.removeAllViews()
        for(i in details){
            val infoLayout =  LayoutInflater.from(this).inflate(R.layout.recycler_item_storage_order2,null)
            val itemName = infoLayout.findViewById<TextView>(R.id.item_name)
            val itemImg = infoLayout.findViewById<ImageView>(R.id.item_img)
            val orderQty = infoLayout.findViewById<TextView>(R.id.order_qty)
            val itemPrice = infoLayout.findViewById<TextView>(R.id.item_price)
            val storageQty = infoLayout.findViewById<EditText>(R.id.storage_qty)
            val storageZhiQi = infoLayout.findViewById<TextView>(R.id.storage_date)
            val moreInfo = infoLayout.findViewById<TextView>(R.id.more_info)
            itemName.text = i.name
            orderQty.text = "x${i.impTotalQty}"
            itemPrice.text = i.price
            // Category 5 starts each row at its full import quantity; category 3 rows start empty
            // until the user types a value or uses fill-all.
            if(bizCategory == "5"){
                storageQty.setText(i.impTotalQty)
                i.inputQty = i.impTotalQty
            }
            PUBLIC_IMAGE_LOADER!!.showImage(this,itemImg,i.productImgUrl)
            // The date field and the info link open the same product-info view for this row.
            storageZhiQi.setOnClickListener {
                createStorageProductInfo(this,i,bizCategory,storagePresenter)
            }
            // The watcher is attached after the category 5 pre-fill, so that setText does not go
            // through it; the line after the pre-fill sets inputQty directly instead. A null
            // string from the watcher is stored as empty text.
            storageQty.addTextChangedListener(DecimalInputTextWatcher(storageQty,6,2,object:OnChangedListener{
                override fun onChanged(str: String?) {
                    i.inputQty = str ?: ""
                }
            }))
            moreInfo.setOnClickListener {
                createStorageProductInfo(this,i,bizCategory,storagePresenter)
            }
            productViewMap!![i.productId + i.productName] = infoLayout
            container.addView(infoLayout)
        }
    }

    /**
     * Builds display-only rows for the transfer categories 7 and 9, showing transferQty as the
     * quantity and taxAmount in the price slot.
     */
    private fun addProductView3(bizCategory:String){
        productViewMap!!.clear()
        container.removeAllViews()
        for(i in details){
            val infoLayout =  LayoutInflater.from(this).inflate(R.layout.recycler_item_storage_order3,null)
            val itemName = infoLayout.findViewById<TextView>(R.id.item_name)
            val itemImg = infoLayout.findViewById<ImageView>(R.id.item_img)
            val orderQty = infoLayout.findViewById<TextView>(R.id.order_qty)
            val itemPrice = infoLayout.findViewById<TextView>(R.id.item_price)
            val moreInfo = infoLayout.findViewById<TextView>(R.id.more_info)
            itemName.text = i.productName
            orderQty.text = i.transferQty
            itemPrice.text = i.taxAmount
            PUBLIC_IMAGE_LOADER!!.showImage(this,itemImg,i.productImgUrl)
            moreInfo.setOnClickListener {
                createStorageProductInfo(this,i,bizCategory,storagePresenter)
            }
            productViewMap!![i.productId + i.productName] = infoLayout
            container.addView(infoLayout)
        }
    }
}
