/*
 * Provides a paged product picker that arrives with the products already chosen in the
 * "select_pro_list" extra and returns the chosen list in the same extra with RESULT_OK. Rows can
 * be searched, sorted through a popup and filtered through a side drawer, and each change of
 * criteria reloads from the first page. selectedMap is the one shared selection: row checkboxes,
 * the selected-list dialog, page reloads and the returned result all read or rewrite it by product
 * id. loadProductList reads mFilterHelper and the price inputs, so initListeners must have run
 * before the first load.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.newgift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow

import androidx.collection.SimpleArrayMap
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.popup.PopupWindowClick
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.business.erp.MinAppPresenter
import com.velvevo.business.erp.NewGiftPresenter
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.getFieldValue
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.hideKeyboard
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aiqin.aiqin.helper.MinFilterHelper
import com.erp.velvevo.velvevo.util.DefaultTextWatcher
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createSeckillProList1
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.aiqin.aiqin.util.initSortPopupWindow
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_new_gift_pro_select.*

class NewGiftProSelectActivity : BaseActivity() {
    var isEditState: Boolean = false
    var mNewGiftPresenter: NewGiftPresenter = NewGiftPresenter()
    private lateinit var linearAdapter: CommonAdapter<SelectProductBean1>
    var minAppPresenter: MinAppPresenter = MinAppPresenter()
    private var isShadeCart = false
    //用来存放所选的商品
    internal val selectedMap = LinkedHashMap<String, SelectProductBean1>()
    // Keeps the list passed in by the caller unchanged, so checkRealSelect can mark later pages
    // against the original choice.
    private var realSelectList = ArrayList<SelectProductBean1>()
    private val proList: ArrayList<SelectProductBean1> = arrayListOf()
    private val map = SimpleArrayMap<String, Int>()
    // condition and conditionType hold the two parts of the pair picked in the sort popup, and
    // every product request sends them.
    private var condition = ""
    private var conditionType = ""
    // Last page number reported by the server; requests ask for pageIndex + 1, so 0 means the next
    // load fetches page 1.
    private var pageIndex = 0
    private var firstVisiblePosition = -1
    // Last search text actually applied, compared against new input so an unchanged search does
    // not reload.
    private var productCondition = ""
    private var productCategoryCode = ""
    private var productCategoryName = ""
    private var productBrandId = ""
    private var productBrandName = ""
    // When true, the next loadProductList restarts at page 1; it is cleared once a response
    // arrives.
    private var isClickOther = false
    private lateinit var mFilterHelper: MinFilterHelper
    private lateinit var popupWindow: VelveVoPopupWindow
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_gift_pro_select)
        toolbarStyle(20)
        // Picking the entry already shown does nothing; any other entry stores its pair as the
        // sort criteria and reloads from page 1.
        popupWindow = initSortPopupWindow(this,//上下文
            R.layout.popup_window_recyclerview, //布局ID
            9,
            object : PopupWindowClick {
                override fun click(pair: Pair<String, String>, name: String, any: Any?) {
                    if (tv_sort_name.text != name) {
                        tv_sort_name.text = name
                        isClickOther = true
                        condition = pair.first
                        conditionType = pair.second
                        loadProductList()
                    }
                }
            },                 //添加点击事件后的操作
            PopupWindow.OnDismissListener {
                // Hides the dimming background that the two sort views show when they open the
                // popup.
                content_bg.visibility = View.GONE
            })                                                        //关闭事件
        initData()
        initListeners()
    }

    private fun initData() {
        mNewGiftPresenter.attachView(this)
        minAppPresenter.attachView(this)
    }

    private fun initListeners() {
        // Only ACTION_DOWN of Enter is consumed, and a search reloads only when the trimmed text
        // differs, so pressing Enter twice on the same text does not fetch again.
        toolbar_search1.editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {   //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        LogUtil_d("EditTextUtil", "OnKeyListener")
                        val searchName = toolbar_search1.editText.text.toString().trim()
                        if (productCondition != searchName) {
                            productCondition = searchName
                            //隐藏键盘
                            hideKeyboard(toolbar_search1.editText)
                            isClickOther = true
                            loadProductList()
                        }
                        return true
                    }
                }
                return false
            }

        })

        search_tv.setOnClickListener {
            val searchName = toolbar_search1.editText.text.toString().trim()
            if (productCondition != searchName) {
                productCondition = searchName
                //隐藏键盘
                hideKeyboard(toolbar_search1.editText)
                isClickOther = true
                loadProductList()
            }
        }
        toolbar_search1.editText.hint = "输入商品编号/名称/条码后6位"

        // Clearing the search box always reloads from page 1, even if no search was active.
        toolbar_search1.setClearListener(View.OnClickListener {
            productCondition = ""
            isClickOther = true
            loadProductList()
        })

        tv_sort.setOnClickListener {
            popupWindow.showAsDropDown(it, 0, 0)
            content_bg.visibility = View.VISIBLE
        }
        tv_sort_name.setOnClickListener {
            popupWindow.showAsDropDown(it, 0, 0)
            content_bg.visibility = View.VISIBLE
        }
        //筛选
        mFilterHelper = MinFilterHelper(layout_drawer)
        // Confirming the drawer reloads page 1; the helper's selected brand, category, type and
        // price arrays are read inside loadProductList.
        mFilterHelper.confirm {
            isClickOther = true
            loadProductList()
        }
        tv_filtrate.setOnClickListener { layout_drawer.openDrawer(GravityCompat.END) }
        confirm.setOnClickListener {
            clickBackActivity()
        }
        // Opens the selected-list dialog on a copy of the selection and does nothing while the
        // selection is empty.
        pro_select_cl.setOnClickListener {
            val list = arrayListOf<SelectProductBean1>()
            for (bean in selectedMap.values) {
                list.add(bean)
            }
            if (list.size > 0) {
                createSeckillProList1(this, list, object : InputClickListener {
                    // The dialog's edited list replaces the selection, and loaded rows are
                    // re-marked to match it.
                    override fun onClick1(list: ArrayList<SelectProductBean1>) {
                        selectedMap.clear()
                        for (bean in list) {
                            selectedMap[bean.id] = bean
                        }
                        updateSelectView()
                        recycler.adapter.notifyDataSetChanged()
                    }
                }, object : InputClickListener {
                    // This second callback also replaces the selection but returns it to the
                    // caller at once.
                    override fun onClick1(list: ArrayList<SelectProductBean1>) {
                        selectedMap.clear()
                        for (bean in list) {
                            selectedMap[bean.id] = bean
                        }
                        updateBottomView()
                        clickBackActivity()
                    }

                })
            }
        }

    }

    // The returned list follows the LinkedHashMap's insertion order, so products appear in the
    // order they were first selected.
    fun clickBackActivity() {
        val intent = Intent()
        val list = arrayListOf<SelectProductBean1>()
        for (bean in selectedMap.values) {
            list.add(bean)
        }
        intent.putParcelableArrayListExtra("select_pro_list", list)
        setResult(Activity.RESULT_OK, intent)
        finishAndAnimation(this)
    }

    // The caller must supply "select_pro_list": the !! throws if it is missing.
    override fun doTimeTask() {
        isShadeCart = intent.getBooleanExtra("isShadeCart", false)

        realSelectList = intent.getParcelableArrayListExtra("select_pro_list")!!
        selectedMap.clear()
        // Seeds the selection so products on pages not yet loaded still count and are returned; a
        // repeated id keeps only the last bean.
        for (bean in realSelectList) {
            selectedMap[bean.id] = bean
        }
        //商品适配器
        linearAdapter = object : CommonAdapter<SelectProductBean1>(this, R.layout.recycler_item_new_gfit_pro_select, PUBLIC_IMAGE_LOADER, proList) {
            // Rows are recycled, so every bind resets the check state, text, listeners and
            // quantity from the bound product.
            override fun convert(viewHolder: ViewHolder?, product: SelectProductBean1?, position: Int) {
                viewHolder!!.setText(R.id.pro_name_tv, product!!.name)
                viewHolder.initImageData(R.id.item_image, product.imageUrl)
                viewHolder.setText(R.id.cost_price_tv, "现价:" + formatMoney(this@NewGiftProSelectActivity, product.price2))
                viewHolder.setText(R.id.pro_inventory, "库存:" + product.marketQty + product.unit)
                val proSelect = viewHolder.getView(R.id.pro_select) as VelveVoImageState
                // The cl_cart block is hidden only when the caller passed isShadeCart true.
                if (isShadeCart) viewHolder.setVisible(R.id.cl_cart, false)
                proSelect.setCheck(product.isSelect)
                //选择
                proSelect.setListener(object : VelveVoImageState.OnCheckedChangeListener {
                    override fun onCheckedChanged(isCheck: Boolean) {
                        product.isSelect = isCheck
                        if (product.isSelect) {
                            selectedMap[product.id] = product
                        } else {
                            if (selectedMap.containsKey(product.id)) {
                                selectedMap.remove(product.id)
                            }
                        }
                        updateBottomView()
                    }
                })

                viewHolder.setItemOnClickListener {
                    proSelect.setCheck(!product.isSelect)
                    product.isSelect = proSelect.isCheck
                    if (product.isSelect) {
                        selectedMap[product.id] = product
                    } else {
                        if (selectedMap.containsKey(product.id)) {
                            selectedMap.remove(product.id)
                        }
                    }
                    updateBottomView()
                }
                //数量及编辑
                val qtyTv = viewHolder.getView(R.id.tv_num) as EditText
                // 清掉复用条目上遗留的文本监听
                val list = getFieldValue(qtyTv, "mListeners") as? ArrayList<*>
                list?.clear()
                // The text is set before the new watcher is added, so binding does not write the
                // quantity back into the product.
                qtyTv.setText(product.qty ?: "")
                LogUtil_d("product!!.qty", "====product!!.qty:${product.qty}")
                qtyTv.addTextChangedListener(DefaultTextWatcher {
                    // 非数字输入时保留原数量
                    try {
                        val qty = qtyTv.text.toString().trim()
                        qty.toInt()
                        product.qty = qty
                    } catch (e: Exception) {
                    }
                })
                // Minus stops at 1, so 3 becomes 2 and 1 stays 1; text that does not parse is
                // reset to "1". The setText fires the watcher, which stores the new value.
                viewHolder.setOnClickListener(R.id.tv_sub_click, View.OnClickListener {
                    var num = 1
                    try {
                        num = qtyTv.text.toString().trim().toInt()
                        if (num > 1) {
                            num--
                            qtyTv.setText("$num")
                        }
                    } catch (e: Exception) {
                        qtyTv.setText("1")
                    }
                })
                // Plus stops at 99999 and resets text that does not parse to "1", storing through
                // the watcher in the same way.
                viewHolder.setOnClickListener(R.id.tv_add_click, View.OnClickListener {
                    var num = 1
                    try {
                        num = qtyTv.text.toString().trim().toInt()
                        if (num < 99999) {
                            num++
                            qtyTv.setText("$num")
                        }
                    } catch (e: Exception) {
                        qtyTv.setText("1")
                    }
                })
            }
        }
        recycler.recyclerView.layoutManager = GridLayoutManager(this, 1)
        recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration(false, false, false, false))
        // Load-more fetches the next page without a progress dialog.
        recycler.setAdapter(linearAdapter) { loadProductList(false) }
        recycler.isEnabled = true
        recycler.changeLoadMoreViewBg(R.color.white)
        // Pull-to-refresh restarts from page 1 and refetches the brand and category options.
        recycler.setOnRefreshListener {
            isClickOther = true
            loadProductList(false)
            loadBrandCategoryList()
        }
        loadProductList(true)
        loadBrandCategoryList()
    }

    // Both lists are requested with the current search text, and their results are handed to the
    // filter drawer.
    private fun loadBrandCategoryList() {
        minAppPresenter.loadBrandList("https://app.example/fcbapp_v2/miniapp/product/brandlist", productCondition, "1", "1") {
            mFilterHelper.setBrandList(it)
        }
        minAppPresenter.loadCategoryList("https://app.example/fcbapp_v2/miniapp/product/categorylist", productCondition, "1", "1") {
            mFilterHelper.setCategotyList(it)
        }
    }

    // Sends the sort pair, search text, drawer selections and the raw price inputs, then merges
    // the page into proList.
    private fun loadProductList(isShowDialog: Boolean = true) {
        if (isClickOther) {
            pageIndex = 0
            firstVisiblePosition = -1
        }
        // Example: after page 2 has loaded, pageIndex is 2 and this asks for page 3; after a reset
        // it is 0 and asks for page 1.
        mNewGiftPresenter.getSelectProductList("https://app.example/fcbapp_v2/miniapp/product/productlist", pageIndex + 1,
            "1", condition, conditionType, productCondition,
            mFilterHelper.glBrand.selectedArray, mFilterHelper.glCategory.selectedArray,
            mFilterHelper.glType.selectedArray, price_start.text.toString().trim(), price_end.text.toString().trim(), mFilterHelper.glPrice.selectedArray, isShowDialog, { pageBean ->
            pageIndex = pageBean.pageIndex
            isClickOther = false
            // Every fetched row starts at quantity "1"; checkRealSelect and updateSelectView then
            // restore the quantity for products already chosen.
            pageBean.datas.forEach { it.qty = "1" }
            // Page 1 replaces the list; any later page is appended and only its range is
            // announced, e.g. 20 rows plus 20 new ones inserts positions 20 to 39.
            if (pageIndex == 1) {
                proList.clear()
                map.clear()
                for (index in pageBean.datas.indices) {
                    map.put(pageBean.datas[index].id, index)
                }
                // Marks the fetched rows against the original list first; updateSelectView then
                // overrides their check state with the current selection.
                val productList = checkRealSelect(pageBean.datas as ArrayList<SelectProductBean1>)
                proList.addAll(productList)
                updateSelectView()
                recycler.notifyDataSetChanged(pageBean.totalPage, pageIndex)
            } else {
                val oldSize = proList.size
                for (index in pageBean.datas.indices) {
                    map.put(pageBean.datas[index].id, index)
                }
                val productList = checkRealSelect(pageBean.datas as ArrayList<SelectProductBean1>)
                proList.addAll(productList)
                updateSelectView()
                recycler.notifyItemRangeInserted(pageBean.totalPage, pageIndex, oldSize, pageBean.datas.size)
            }
        })
    }

    // Compares every original pick with every fetched row by id, marking matches selected and
    // copying their quantity; the passed list itself is changed and returned.
    private fun checkRealSelect(datas: ArrayList<SelectProductBean1>): ArrayList<SelectProductBean1> {
        if (realSelectList.size > 0) {
            realSelectList.forEach {
                datas.forEach { pro ->
                    if (pro.id == it.id) {
                        pro.isSelect = true
                        pro.qty = it.qty
                    }
                }
            }
        }
        return datas
    }

    // Shows how many distinct product ids are selected.
    internal fun updateBottomView() {
        select_num.text = "已选${selectedMap.values.size}件"
    }

    // Clears the check on every loaded row, then re-checks rows whose id is in selectedMap and
    // puts the loaded row object in place of the stored bean. Because the key already exists its
    // position in the map is kept, and checkbox or quantity edits on the visible row then reach
    // the selection.
    internal fun updateSelectView() {
        proList.forEach { pro ->
            pro.isSelect = false
            selectedMap.values.forEach { selectPro ->
                if (selectPro.id == pro.id) {
                    pro.isSelect = true
                    pro.qty = selectPro.qty   // the reloaded row keeps the typed quantity
                    selectedMap[pro.id] = pro
                }
            }
        }
        updateBottomView()
    }

    // Any returned data is applied whatever the request or result code; the category and brand
    // extras must be present, since their !! throws otherwise.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            val productCondition = it.getStringExtra("productCondition")
            this.productCategoryName = it.getStringExtra("productCategoryName")!!
            val productCategoryCode = it.getStringExtra("productCategoryCode")!!
            this.productBrandName = it.getStringExtra("productBrandName")!!
            val productBrandId = it.getStringExtra("productBrandId")!!
            //条件
            if (this.productCondition != productCondition) {
                isClickOther = true
                this.productCondition = productCondition!!
                toolbar_search1.editText.setText(this.productCondition)
            }
            //类型
            if (this.productCategoryCode != productCategoryCode) {
                isClickOther = true
                this.productCategoryCode = productCategoryCode
            }
            //品牌
            if (this.productBrandId != productBrandId) {
                isClickOther = true
                this.productBrandId = productBrandId
            }
            // Reloads from page 1 only when the search text, category code or brand id differs
            // from the values held before.
            if (isClickOther) {
                loadProductList()
            }

        }
    }
}
