/*
 * Lists the products of one return application page by page. onCreate only styles the toolbar;
 * doTimeTask attaches the presenter, builds the adapter and starts the first load. Each request
 * asks the presenter for page pageIndex + 1. The presenter answers through appRetDetailListSuccess
 * or appRetDetailListFail: page 1 replaces the list and later pages are appended. The presenter is
 * detached in onDestroy.
 */
package com.erp.velvevo.velvevo.activity.mine.delreturn

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.AppRetProBean
import com.velvevo.business.erp.DeliveryReturnPresenter
import com.velvevo.business.erp.DeliveryReturnView
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aq.yxx.R

/**
 * 说明：退货申请明细（extra "id"），分页列出申请退货的商品
 */
class AppRetDetailsActivity : BaseActivity(), DeliveryReturnView {

    /**
     * Its view is attached in doTimeTask and detached in onDestroy.
     */
    private val deliveryReturnPresenter = DeliveryReturnPresenter()
    /**
     * Last page received; 0 means none yet, so the next request asks for page 1.
     */
    private var pageIndex = 0
    /**
     * Backing list shared with the adapter. Every change to it is followed by a matching notify
     * call on the recycler.
     */
    private val list = ArrayList<AppRetProBean>()
    private lateinit var recycler: VelveVoRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_ret_details)
        toolbarStyle(0, "退货申请明细", null, null, null, true, null, 0, false, false)
    }

    override fun doTimeTask() {
        deliveryReturnPresenter.attachView(this)
        recycler = findViewById(R.id.recycler)
        val adapter = object : CommonAdapter<AppRetProBean>(this, R.layout.recycler_item_app_ret_details, PUBLIC_IMAGE_LOADER, list) {
            override fun convert(holder: ViewHolder?, t: AppRetProBean?, position: Int) {
                // A null holder or item leaves the row unbound.
                if (holder == null || t == null) return
                holder.initImageData(R.id.return_img, t.imgUrl)
                holder.setText(R.id.return_name, t.productName)
                holder.setText(R.id.return_code, t.productCode)
                holder.setText(R.id.return_spec, t.spec)
                holder.setText(R.id.return_price, formatMoney(this@AppRetDetailsActivity, t.returnPrice))
                holder.setText(R.id.return_num, t.returnQty)
                holder.setText(R.id.return_total_price, formatMoney(this@AppRetDetailsActivity, t.returnAmount))
                holder.setText(R.id.return_type, t.returnType)
                holder.setText(R.id.return_reason, t.description)
            }
        }
        recycler.recyclerView.layoutManager = GridLayoutManager(this, 1)
        recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration())
        recycler.setAdapter(adapter, object : LoadMoreWrapper.OnLoadMoreListener {
            // Later pages load without the progress dialog.
            override fun onLoadMoreRequested() = loadList(false)
        })
        // A retry asks for pageIndex + 1 with the dialog. Since pageIndex only moves on success,
        // this repeats the page that failed.
        recycler.networkFail.setOnReloadListener(View.OnClickListener { loadList() })
        loadList()
    }

    private fun loadList(isShowDialog: Boolean = true) {
        deliveryReturnPresenter.appRetDetailList("https://app.example/fcbapp_v2/sale/detailProductInReturnApply",
            pageIndex + 1, intent.getStringExtra("id")!!, isShowDialog)
    }

    override fun appRetDetailListSuccess(pageDataBean: PageDataBean<AppRetProBean>) {
        // The page number comes from the server's answer, not from the request.
        pageIndex = pageDataBean.pageIndex
        // Page 1 replaces all rows. For example, 10 rows on page 1 and then 10 on page 2 give
        // start 10, and rows 10 to 19 are inserted.
        if (pageIndex == 1) {
            list.clear()
            list.addAll(pageDataBean.list)
            recycler.notifyDataSetChanged(pageDataBean.totalPage, pageIndex)
        } else {
            val start = list.size
            list.addAll(pageDataBean.list)
            recycler.notifyItemRangeInserted(pageDataBean.totalPage, pageIndex, start, pageDataBean.list.size)
        }
    }

    override fun appRetDetailListFail() {
        // pageIndex is left unchanged here, so the next load asks for the same page again.
        recycler.failure(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        deliveryReturnPresenter.detachView()
    }
}
