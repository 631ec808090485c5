/*
 * Shows a paged, pull-to-refresh list of direct-send orders of one order type, filtered by
 * creator, code, dates, two statuses, supplier and provider order number. The fragment registers
 * itself as the presenter's view and calls loadList to request a page. The result comes back
 * through dsOrderListSuccess or dsOrderListFail, which fill the shared list and tell the recycler
 * wrapper how to update. The isClickOther flag and pageIndex together decide whether a request
 * restarts at page one or fetches the next page. The host activity pushes new filters in through
 * resetLoadList, reads them back with getBundle and is asked to open an order's details when a row
 * is clicked.
 */
package com.erp.velvevo.velvevo.activity.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.DSOrderListBean
import com.velvevo.business.erp.DirectSendOrderPresenter
import com.velvevo.business.erp.DirectSendOrderView
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.fragment_direct_send_order.*

class DirectSendOrderFragment : VelveVoFragment(), DirectSendOrderView {


    // Set when the list has to be reloaded from the first page
    private var isClickOther=false
    // Assigned from the "sendType" argument in onActivityCreated; it is lateinit, so reading it
    // before then throws.
    private lateinit var orderType: String
    // Last page number the server reported; 0 means nothing is loaded yet, so the next request
    // asks for page 1.
    private var pageIndex = 0
    private var createEmpName = ""
    private var code = ""
    private var supplierId = ""
    private var supplierName = ""
    private var begDate = ""
    private var endDate = ""
    private var provOrderNo = ""
    // Both status filters start at "-1" and are passed to the presenter as strings, as they stand.
    private var status = "-1"
    private var soStatus = "-1"

    private val directSendOrderPresenter = DirectSendOrderPresenter()
    // Backing data for the outer adapter: replaced when page 1 arrives and appended to for later
    // pages.
    private val list = ArrayList<DSOrderListBean>()

    override fun dsOrderListFail() {
        super.dsOrderListFail()
        // Passes whether this request was a restart from page one. The flag is not cleared on
        // failure, so the next load also restarts at page one.
        recycler.failure(isClickOther)
    }

    override fun dsOrderListSuccess(dataBean: PageDataBean<DSOrderListBean>) {
        super.dsOrderListSuccess(dataBean)
        // Cleared so that later load-more requests continue from pageIndex instead of restarting.
        isClickOther=false
        // Only for order type "2" is the total count passed to the activity's tab text.
        if(orderType=="2") {
            (activity as DirectSendOrderActivity).changeTabText(dataBean.dataCount)
        }
        // Takes the page number from the server. For example, after page 3 arrives pageIndex is 3
        // and the next load-more asks for page 4.
        pageIndex = dataBean.pageIndex
        // Page 1 replaces the whole list. Later pages are appended and only the inserted range is
        // announced to the wrapper.
        if (pageIndex == 1) {
            list.clear()
            list.addAll(dataBean.list)
            recycler.notifyDataSetChanged(dataBean.totalPage, pageIndex)
        } else {
            // Old size is taken before addAll, so it is where the insertion starts. For example,
            // with 20 items and a page of 10, the range is 20 to 29.
            val size = list.size
            list.addAll(dataBean.list)
            recycler.notifyItemRangeInserted(dataBean.totalPage, pageIndex, size, dataBean.list.size)
        }
    }
    override fun receive(
        type: String,
        list: MutableList<String>?,
        orderQty: String,
        index: Int,
        any: Any?
    ) {
        super.receive(type, list, orderQty, index, any)
        // "change_order_direct" forces a reload from page one, with the dialog shown.
        when (type) {
            "change_order_direct" -> {
                isClickOther=true
                loadList()
            }
        }
    }
    override fun onDetach() {
        super.onDetach()
        // The presenter holds this fragment as its view only between onAttach and onDetach.
        directSendOrderPresenter.detachView()
    }
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        directSendOrderPresenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so layout params from the container are not applied.
        return inflater.inflate(R.layout.fragment_direct_send_order, null)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both arguments and "sendType" must be present; otherwise the !! operators throw.
        orderType=arguments!!.getString("sendType")!!

        val bsAdapter = object : CommonAdapter<DSOrderListBean>(activity, R.layout.recycler_item_direct_send_order, PUBLIC_IMAGE_LOADER, list) {
            override fun convert(holder: ViewHolder?, t: DSOrderListBean?, position: Int) {
                holder?.setText(R.id.item_order, t!!.code)
                holder?.setText(R.id.item_time, t!!.createTime)
                holder?.setText(R.id.item_person, t!!.createEmpName)
                holder?.setText(R.id.item_price, formatMoney(activity, t!!.totalAmount))
                holder?.setText(R.id.item_count, "共"+t!!.totalQty+"种")
                holder?.setItemOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        (activity as DirectSendOrderActivity).gotoOrdDetailActivity(t!!.id,orderType)
                    }
                })


                // Maps the order status to a badge drawable in item_img. Status 0 and any code not
                // listed hide the badge.
                when (t!!.status) {
                    0 -> {
                        holder?.setVisible(R.id.item_img, false)
                    }
                    1 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_status_revoke)
                    }
                    2 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_status_return)
                    }
                    3 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_status_no)
                    }
                    5 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_status_ok)
                    }
                    7 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_sostatus_storage_out)
                    }
                    9 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_sostatus_send)
                    }
                    11 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_sostatus_get)
                    }
                    13 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_sostatus_ok)
                    }
                    20 -> {
                        holder?.setVisible(R.id.item_img, true)
                        holder?.setImageResource(R.id.item_img, R.drawable.adapter_order_sostatus_close)
                    }
                    else -> {
                        holder?.setVisible(R.id.item_img, false)
                    }
                }

                // soStatus can be null. Null and unlisted codes hide item_img2; listed codes show
                // their own drawable.
                when (t.soStatus) {
                    null ->{
                        holder?.setVisible(R.id.item_img2, false)
                    }
                    0 -> {
                        holder?.setVisible(R.id.item_img2, true)
                        holder?.setImageResource(R.id.item_img2, R.drawable.adapter_order_sostatus_no)
                    }
                    5 -> {
                        holder?.setVisible(R.id.item_img2, true)
                        holder?.setImageResource(R.id.item_img2, R.drawable.adapter_order_status_record)
                    }
                    7 -> {
                        holder?.setVisible(R.id.item_img2, true)
                        holder?.setImageResource(R.id.item_img2, R.drawable.adapter_order_status_apply_srorage)
                    }
                    9 -> {
                        holder?.setVisible(R.id.item_img2, true)
                        holder?.setImageResource(R.id.item_img2, R.drawable.adapter_order_status_srorage_ok)
                    }
                    else -> {
                        holder?.setVisible(R.id.item_img2, false)
                    }
                }



                // Each row has its own horizontal image strip, and it gets a new adapter on every
                // bind.
                val recycler: RecyclerView? = holder?.getView<RecyclerView>(R.id.item_recycler)

                // Shows at most four thumbnails. With six URLs, subList(0, 4) keeps the first four
                // as a view of the original list.
                val imgList = if (t.imgUrls.size <= 4) {
                    t.imgUrls
                } else {
                    t.imgUrls.subList(0, 4)
                }

                // Clicking a thumbnail opens the same order detail as clicking the row.
                val lAdapter = object : CommonAdapter<String>(activity, R.layout.recycler_item_image, PUBLIC_IMAGE_LOADER, imgList) {
                    override fun convert(holder: ViewHolder?, imgurl: String?, p1: Int) {
                        holder?.initImageData(com.velvevo.oss.R.id.image, imgurl)
                        holder?.setItemOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                (activity as DirectSendOrderActivity).gotoOrdDetailActivity(t.id,orderType)
                            }
                        })
                    }
                }
                recycler?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                recycler?.overScrollMode = View.OVER_SCROLL_NEVER
                recycler?.adapter = lAdapter
            }
        }

        // A grid with span 1, which lays out as a single column.
        recycler.recyclerView.layoutManager = GridLayoutManager(activity, 1)
        recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration(includeLeft = false, includeTop = false, includeBottom = false))
        // Load-more leaves the flag alone, so it requests pageIndex + 1 and shows no dialog.
        recycler.setAdapter(bsAdapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadList(false)
            }
        })
        recycler.isEnabled = true
        recycler.emptyView.setImageResource(R.drawable.base_order_empty)
        // A swipe sets the flag, so the list restarts at page one, and it loads without the
        // dialog.
        recycler.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                isClickOther=true
                loadList(false)
            }
        })
        // Retry after a network failure. Whether it restarts at page one depends on the flag that
        // the failure left unchanged.
        recycler.networkFail.setOnReloadListener ( object :View.OnClickListener{
            override fun onClick(p0: View?) {
                loadList()
            }
        })

        // First load. pageIndex is 0 here, so page 1 is requested.
        loadList()
    }

    // Exports the current filters so they can be read back. Note the keys: supplierId goes under
    // "supplier" and the dates under "start" and "end".
    public fun getBundle(): Bundle {
        val bun = Bundle()
        bun.putString("orderType", orderType)
        bun.putString("code", code)
        bun.putString("createEmpName", createEmpName)
        bun.putString("provOrderNo", provOrderNo)
        bun.putString("supplier", supplierId)
        bun.putString("supplierName", supplierName)
        bun.putString("start", begDate)
        bun.putString("end", endDate)
        bun.putString("status", status)
        bun.putString("soStatus", soStatus)
        return bun
    }

    // Compares each new filter with the stored one, and any difference sets the flag. A reload
    // from page one runs only when something changed, so identical filters send no request. An
    // omitted lprovOrderNo resets that filter to empty.
    fun resetLoadList(lName: String, lCode: String, lStart: String, lEnd: String, lStatus: String, lSoStatus: String,
                      lsupplierId: String, lsupplierName: String, lprovOrderNo: String = "") {
        if (createEmpName != lName) {
            isClickOther=true
            createEmpName = lName
        }
        if (code != lCode) {
            isClickOther=true
            code = lCode
        }

        if (begDate != lStart) {
            isClickOther=true
            begDate = lStart
        }
        if (endDate != lEnd) {
            isClickOther=true
            endDate = lEnd
        }
        if (status != lStatus) {
            isClickOther=true
            status = lStatus
        }
        if (soStatus != lSoStatus) {
            isClickOther=true
            soStatus = lSoStatus
        }
        // supplierName is only taken over when the supplier id differs; a new name with the same
        // id is ignored.
        if (supplierId != lsupplierId) {
            isClickOther=true
            supplierId = lsupplierId
            supplierName = lsupplierName
        }
        if (provOrderNo != lprovOrderNo) {
            isClickOther=true
            provOrderNo = lprovOrderNo
        }

        // The flag can also still be true from an earlier failed restart, in which case this
        // reloads even with unchanged filters.
        if(isClickOther) {
         loadList()
        }
    }

    private fun loadList(isShowDialog: Boolean = true) {
        // Resetting to 0 makes the request below ask for page 1.
        if(isClickOther) {
            pageIndex = 0
        }
        // Always asks for the page after pageIndex, with every current filter and the order type.
        directSendOrderPresenter.dsOrderList("https://orders.example/fcbapp_v2/order/supplier/list/", pageIndex + 1,
                sendType = orderType, begDate = begDate, endDate = endDate, code = code,
                createEmpName = createEmpName, status = status, soStatus = soStatus, supplierId = supplierId,
                provOrderNo = provOrderNo, isShowDialog = isShowDialog)
    }
}
