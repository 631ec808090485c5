/*
 * Shows one return application's details. onCreate sets the layout and toolbar. doTimeTask
 * attaches this activity to the presenter and asks for the record matching the "id" intent extra.
 * The result arrives through the DeliveryReturnView callback applyReturnDetailSuccess, which fills
 * every field. onDestroy detaches the presenter.
 */
package com.erp.velvevo.velvevo.activity.mine.delreturn

import android.os.Bundle
import android.view.View

import com.velvevo.business.erp.AppRetDetailBean
import com.velvevo.business.erp.DeliveryReturnPresenter
import com.velvevo.business.erp.DeliveryReturnView
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPage
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_apply_return_detail.*

/**
 * 说明：申请退货详情
 */
class ApplyReturnDetailActivity : BaseActivity(),DeliveryReturnView {
    private val deliveryReturnPresenter= DeliveryReturnPresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_return_detail)
        toolbarStyle(0,"退货申请详情",null,null,null,true)
    }

    override fun doTimeTask() {
        deliveryReturnPresenter.attachView(this)
        // The "id" extra is required: the `!!` throws if the starting intent did not supply it.
        deliveryReturnPresenter.applyReturnDetail("https://app.example/fcbapp_v2/sale/detailReturnApplyRecord",
            intent.getStringExtra("id")!!)
    }

    override fun applyReturnDetailSuccess(appRetDetailBean: AppRetDetailBean) {
        apply_name.text = appRetDetailBean.contactor
        apply_location.text="收货地址:${appRetDetailBean.address}"
        apply_tel.text="(其他电话:${appRetDetailBean.telephone})"
        // The image strip is built only when imgUrls is non-null; otherwise the recycler is left
        // without an adapter or layout manager.
        if (appRetDetailBean.imgUrls!=null){
            var image_adapter= object : com.velvevo.application.base.view.recycler.adapter.CommonAdapter<String>(this,
                com.erp.aq.yxx.R.layout.recycler_item_image, PUBLIC_IMAGE_LOADER, appRetDetailBean.imgUrls) {
                override fun convert(holder: com.velvevo.application.base.view.recycler.base.ViewHolder?, t: String?,
                                     position: Int) {
                    if (holder != null) {
                        // Each item is one URL string loaded into the item layout's image view; a
                        // null holder is skipped.
                        holder.initImageData( com.velvevo.oss.R.id.image,t)
                    }
                }
            }
            // The images scroll sideways in normal, not reversed, order.
            apply_recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.HORIZONTAL,false)
            apply_recycler.adapter=image_adapter
        }
        delivery_detail_list_show.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The whole incoming extras bundle, including "id", is passed on to the item-list
                // screen; the `!!` throws if the intent had no extras.
                jumpNewPage(this@ApplyReturnDetailActivity, AppRetDetailsActivity::class.java, intent.extras!!)
            }
        })
        // totalReturnQty is shown both as the number of kinds here and as the quantity on the next
        // line.
        delivery_detail_list_num.text="共${appRetDetailBean.totalReturnQty}种"
        apply_num.text=appRetDetailBean.totalReturnQty
        apply_pay.text=formatMoney(this,appRetDetailBean.totalReturnAmount )
        delivery_detail_kind.text=appRetDetailBean.categoryName
        delivery_detail_delivery_center.text=appRetDetailBean.dcName
        delivery_detail_apply_operator.text=appRetDetailBean.createEmpName
        delivery_detail_status.text=appRetDetailBean.status
        delivery_detail_return_code.text=appRetDetailBean.code
        delivery_detail_apply_time.text=appRetDetailBean.createTime
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching releases the presenter's reference to this activity, so a late response does
        // not update a destroyed screen.
        deliveryReturnPresenter.detachView()
    }

}
