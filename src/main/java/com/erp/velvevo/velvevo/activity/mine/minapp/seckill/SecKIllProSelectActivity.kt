/*
 * Lets the user tick mini-shop products for a seckill activity and returns the ticked ones.
 * Products load page by page into proList through the presenter. Ticks are kept in selectedMap by
 * product id, separate from the loaded pages, so picks survive reloads and products on pages not
 * yet loaded stay picked. Each tick change updates the 已选 count, and 确定 returns the map's values
 * with RESULT_OK.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.seckill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.MIN_APP_SECKILL_PRO_LIST
import com.erp.velvevo.velvevo.util.formatMoney
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.MinAppPresenter
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.finishAndAnimation
import kotlinx.android.synthetic.main.activity_seckill_pro_select.*

/**
 * 秒杀活动选择商品: the mini-shop's products page by page. The products of "select_pro_list" (those
 * the activity already has) start ticked; 确定 hands the ticked ones back under the same key.
 */
class SecKIllProSelectActivity : BaseActivity() {
    private val minAppPresenter = MinAppPresenter()
    // Loaded products backing the adapter; page 1 replaces it and later pages are appended.
    private val proList = ArrayList<SelectProductBean>()
    //已选商品，按商品 id
    private val selectedMap = LinkedHashMap<String, SelectProductBean>()
    // Last page received; 0 means none yet.
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seckill_pro_select)
        toolbarStyle(0, "选择商品", isShowBack = true)
        minAppPresenter.attachView(this)
        // Earlier picks fill the map before any page loads, so they are counted and show as
        // ticked. If an id repeats, the later entry wins.
        intent.getParcelableArrayListExtra<SelectProductBean>("select_pro_list")?.forEach { selectedMap[it.id] = it }
        val adapter = object : CommonAdapter<SelectProductBean>(this, R.layout.recycler_item_seckill_pro_select, PUBLIC_IMAGE_LOADER, proList) {
            override fun convert(holder: ViewHolder?, product: SelectProductBean?, position: Int) {
                holder!!
                product!!
                holder.setText(R.id.pro_name_tv, product.name)
                holder.initImageData(R.id.item_image, product.imageUrl)
                holder.setText(R.id.cost_price_tv, "现价:" + formatMoney(this@SecKIllProSelectActivity, product.price2))
                holder.setText(R.id.pro_inventory, "库存:${product.marketQty}${product.unit}")
                val proSelect = holder.getView<VelveVoImageState>(R.id.pro_select)
                // The tick comes from the map rather than the view, so recycled rows show the
                // right state.
                proSelect.setCheck(selectedMap.containsKey(product.id))
                proSelect.setListener(VelveVoImageState.OnCheckedChangeListener { select(product, it) })
                holder.setItemOnClickListener {
                    proSelect.setCheck(!proSelect.isCheck)
                    select(product, proSelect.isCheck)
                }
            }
        }
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        // Reaching the end of the list loads the next page without the progress dialog.
        recycler.setAdapter(adapter) { loadProductList(false) }
        recycler.networkFail.setOnReloadListener { loadProductList(true) }
        confirm.setOnClickListener {
            // A new list is built from the map's values, in the order their ids were first added.
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("select_pro_list", ArrayList(selectedMap.values)))
            finishAndAnimation()
        }
        updateSelectNum()
        loadProductList(true)
    }

    private fun select(product: SelectProductBean, isSelect: Boolean) {
        // Ticking a product that is already in the map keeps its place, because a LinkedHashMap
        // does not reorder on reassignment.
        if (isSelect) selectedMap[product.id] = product else selectedMap.remove(product.id)
        updateSelectNum()
    }

    private fun updateSelectNum() {
        select_num.text = "已选${selectedMap.size}件"
    }

    private fun loadProductList(isShowDialog: Boolean) {
        // Asks for the page after the last one received. pageIndex only moves on success, so a
        // retry repeats a failed page. On failure, the recycler is told whether nothing has loaded
        // yet (pageIndex 0).
        minAppPresenter.getSeckillProList(MIN_APP_SECKILL_PRO_LIST, pageIndex + 1, isShowDialog, { pageBean ->
            pageIndex = pageBean.pageIndex
            // Page 1 replaces the list. For example, with 20 products from two pages, page 3 with
            // 5 products gives oldSize 20, and rows 20 to 24 are inserted.
            if (pageIndex == 1) {
                proList.clear()
                proList.addAll(pageBean.datas)
                recycler.notifyDataSetChanged(pageBean.totalPage, pageIndex)
            } else {
                val oldSize = proList.size
                proList.addAll(pageBean.datas)
                recycler.notifyItemRangeInserted(pageBean.totalPage, pageIndex, oldSize, pageBean.datas.size)
            }
        }, { recycler.failure(pageIndex == 0) })
    }
}
