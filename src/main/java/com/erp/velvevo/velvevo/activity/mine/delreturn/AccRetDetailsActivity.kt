/*
 * Shows the product lines of one return-acceptance record, chosen by the "id" extra, as a paged,
 * expandable list with prices, quantities and amounts formatted as money. onCreate reads the id,
 * and doTimeTask attaches the presenter, builds the adapter over the shared list and requests the
 * first page. The presenter answers through accRetDetailListSuccess or accRetDetailListFail. Later
 * pages are appended to the same list, and both load-more and reload call loadList with the next
 * page number derived from pageIndex. Each row's expanded state lives in its bean, so the toggle
 * and each rebind read the same flag.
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
import com.velvevo.business.erp.AccRetProBean
import com.velvevo.business.erp.AccReturnDetailBean
import com.velvevo.business.erp.AcceptanceReturnBean
import com.velvevo.business.erp.AppRetDetailBean
import com.velvevo.business.erp.AppRetProBean
import com.velvevo.business.erp.ApplyReturnBean
import com.velvevo.business.erp.DeliveryReturnPresenter
import com.velvevo.business.erp.DeliveryReturnView
import com.velvevo.pub.bean.PageDataBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aq.yxx.R

class AccRetDetailsActivity : BaseActivity(),DeliveryReturnView{

    /**
     * Set once in onCreate and sent with every page request, so all pages belong to the same
     * record.
     */
    private lateinit var dcReturnCheckId:String
    private val deliveryReturnPresenter = DeliveryReturnPresenter()
    /**
     * Holds the last page number the server reported. It starts at 0, so the first request asks
     * for page 1.
     */
    private var pageIndex = 0
    /**
     * Backing list for the adapter, which is built over this same instance. It is changed in place
     * by the success callback and by the expand toggle.
     */
    val list:ArrayList<AccRetProBean> = ArrayList()

    /**
     * These callbacks belong to other return screens, and each one only forwards to the inherited
     * implementation.
     */
    override fun acceptanceReturnDetailSuccess(accReturnDetailBean: AccReturnDetailBean) {
        super.acceptanceReturnDetailSuccess(accReturnDetailBean)
    }

    override fun appRetDetailListFail() {
        super.appRetDetailListFail()
    }

    override fun appRetDetailListSuccess(pageDataBean: PageDataBean<AppRetProBean>) {
        super.appRetDetailListSuccess(pageDataBean)
    }

    override fun applyReturnDetailSuccess(appRetDetailBean: AppRetDetailBean) {
        super.applyReturnDetailSuccess(appRetDetailBean)
    }

    override fun searchAcceptanceReturnFail() {
        super.searchAcceptanceReturnFail()
    }

    override fun searchAcceptanceReturnSuccess(pageDataBean: PageDataBean<AcceptanceReturnBean>) {
        super.searchAcceptanceReturnSuccess(pageDataBean)
    }

    override fun searchApplyReturnFail() {
        super.searchApplyReturnFail()
    }

    override fun searchApplyReturnSuccess(pageDataBean: PageDataBean<ApplyReturnBean>) {
        super.searchApplyReturnSuccess(pageDataBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_acc_ret_details)
        toolbarStyle(0, "退货验收明细", null, null, null, true, null, 0, false, false)
        // The launching intent must carry a string extra "id". Without it, the !! throws here,
        // before any request is made.
        dcReturnCheckId=intent.getStringExtra("id")!!
    }

    override fun doTimeTask() {
        // Attached before loadList runs, so the presenter has a view to report the page result to.
        deliveryReturnPresenter.attachView(this)
        val adapter = object :CommonAdapter<AccRetProBean>(this,R.layout.recycler_item_acc_ret_details,PUBLIC_IMAGE_LOADER,list){
            override fun convert(holder: ViewHolder?, t: AccRetProBean?, position: Int) {
                holder?.initImageData(R.id.adapter_delivery_check_detail_listview,t!!.imgUrl)
                holder?.setText(R.id.adapter_delivery_check_detail_listview_name,t!!.productName)
                // Money fields are turned into strings and passed through formatMoney, while
                // quantities are set as they stand.
                holder?.setText(R.id.item_adapte_detail_list_price,formatMoney(this@AccRetDetailsActivity,t!!.returnPrice.toString()))
                holder?.setText(R.id.real_return_num,t!!.receiptQty)
                holder?.setText(R.id.real_return_amuount,formatMoney(this@AccRetDetailsActivity,t!!.receiptAmount.toString()))
                holder?.setText(R.id.return_num,t!!.returnQty)
                holder?.setText(R.id.return_total_price,formatMoney(this@AccRetDetailsActivity,t!!.returnAmount.toString()))

                holder?.setText(R.id.return_code,t!!.productCode)
                holder?.setText(R.id.return_spec,t!!.spec)
                holder?.setText(R.id.return_type,t!!.returnType)
                holder?.setText(R.id.return_reason,t!!.description)

                // The expanded state is read from the bean on every bind, so a recycled row shows
                // its own state rather than that of the row it last displayed.
                if (t!!.isClick) {
                    holder?.setVisible(R.id.check_detail_ll, true)
                    holder?.setImageResource(R.id.expand_bg, R.drawable.item_adapter_delivery_expand_close_bg)
                } else {
                    holder?.setVisible(R.id.check_detail_ll, false)
                    holder?.setImageResource(R.id.expand_bg, R.drawable.item_adapter_delivery_expand_bg)
                }
                holder?.setOnClickListener(R.id.expand_bg,object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // only one item is expanded at a time
                        if (t.isClick) {
                            t.isClick = false
                        } else {
                            for (bean:AccRetProBean in list) {
                                bean.isClick = false
                            }
                            t.isClick = true
                        }
                        // After the flags change, the whole list is refreshed so that both the
                        // newly opened row and the one just closed rebind. For example, with row 2
                        // open, tapping row 5 clears row 2 and sets row 5.
                        findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
                    }

                })
            }
        }
        val recycler = findViewById<VelveVoRecyclerView>(R.id.recycler)
        recycler.recyclerView.layoutManager = GridLayoutManager(this, 1)
        recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration())
        // Load-more passes false, so later pages load without the loading dialog.
        recycler.setAdapter(adapter, object :LoadMoreWrapper.OnLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadList(false)
            }

        })
        // Reload after a failure shows the dialog by default and uses the unchanged pageIndex, so
        // a failed first page is requested again as page 1.
        findViewById<VelveVoRecyclerView>(R.id.recycler).networkFail.setOnReloadListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                loadList()
            }

        })
        loadList()
    }
    private fun loadList(isShowDialog:Boolean = true) {
        // The page requested is always one past the last one received. After page 2 arrives, the
        // next call asks for page 3.
        deliveryReturnPresenter.accRetDetailList("https://shop.example/fcbapp_v2/sale/detailProductInReturnCheck",pageIndex+1,dcReturnCheckId = dcReturnCheckId,isShowDialog = isShowDialog)
    }

    override fun accRetDetailListSuccess(pageDataBean: PageDataBean<AccRetProBean>) {
        // The page number is taken from the response rather than counted locally, so it follows
        // whichever page the server says it sent.
        pageIndex = pageDataBean.pageIndex
        // Page 1 replaces the list and refreshes everything, which also covers a reload of the
        // first page. Any later page is appended instead.
        if (pageIndex==1){
            list.clear()
            list.addAll(pageDataBean.list)
            findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged(pageDataBean.totalPage,pageIndex)
        }else{
            // The insert position is captured before appending. For example, with 20 rows held and
            // 20 received, the start is 20 and the count is 20.
            val start = list.size
            list.addAll(pageDataBean.list)
            findViewById<VelveVoRecyclerView>(R.id.recycler)
                    .notifyItemRangeInserted(pageDataBean.totalPage,pageIndex,start,pageDataBean.list.size)
        }
    }

    override fun accRetDetailListFail() {
        // Reports the failure to the list view. pageIndex and list are left as they were, so a
        // retry asks for the same page again.
        findViewById<VelveVoRecyclerView>(R.id.recycler).failure(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in doTimeTask.
        deliveryReturnPresenter.detachView()
    }
}
