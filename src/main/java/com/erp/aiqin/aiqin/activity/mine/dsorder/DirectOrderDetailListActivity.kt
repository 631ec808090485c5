/*
 * Lists the goods of one direct-supply order. onCreate binds a CommonAdapter to the activity's own
 * list, attaches the activity to DirectSendOrderPresenter as its view and requests the detail list
 * for the id extra. The presenter answers through orderDetailListSuccess, which refills that list
 * and redraws the recycler, and onDestroy detaches the presenter.
 */
package com.erp.aiqin.aiqin.activity.mine.dsorder

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.DirectSendOrderPresenter
import com.velvevo.business.erp.DirectSendOrderView
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/** 商品清单: the goods of one direct-supply order (extra "id"). */
class DirectOrderDetailListActivity : BaseActivity(), DirectSendOrderView {
    private val presenter = DirectSendOrderPresenter()
    /**
     * The adapter holds this same instance, so it is only changed in place and never reassigned.
     */
    private val list = ArrayList<ProductBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_direct_order_detail_list)
        toolbarStyle(TOOLBAR_BACK_TITLE, "商品清单", isClose = true)
        val recycler = findViewById<RecyclerView>(R.id.order_detail_list)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = object : CommonAdapter<ProductBean>(this, R.layout.recycler_item_direct_order_pro, PUBLIC_IMAGE_LOADER, list) {
            override fun convert(holder: ViewHolder?, t: ProductBean?, position: Int) {
                holder?.setText(R.id.item_pro_name, t?.productName ?: "")
                holder?.setText(R.id.item_pro_qty, "x" + t?.orderQty)
            }
        }
        presenter.attachView(this)
        // If the id extra is missing, the !! throws before any request is sent.
        presenter.dsOrderDetailList("https://app.example/fcbapp_v2/order/supplier/detail/list/", intent.getStringExtra("id")!!)
    }

    override fun orderDetailListSuccess(list: List<ProductBean>) {
        // Clearing and refilling, rather than swapping in the new list, keeps the adapter's
        // reference valid: a reply of 3 items leaves exactly 3 rows.
        this.list.clear()
        this.list.addAll(list)
        findViewById<RecyclerView>(R.id.order_detail_list).adapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
