/*
 * Keeps each product's checked state on the ProductBean itself (isSelected) and derives the rest
 * from those flags. checkAll rebuilds selectedList and the select-all box, calculateAmount totals
 * selectedList plus the checked goods of the sets in selectedMap, and changeEdit resets every flag
 * when the mode changes. A row whose productSetId is "0" is a single product; any other row is a
 * set whose goods are in productSetList. load refills the rows from
 * CartPresenter.deliveryCartList, and receive's refresh message runs it again.
 */
package com.erp.velvevo.velvevo.fragment.cart

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.util.formatProductPrice
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.CartView
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.createNetworkDialog
import java.math.BigDecimal

/**
 * 配送购物车: the cart rows (a set is one row listing its goods), select all / one, delete in edit
 * mode, settle otherwise; reloads on "refresh_cart_fragment".
 */
class DeliveryCartFragment : VelveVoFragment(), CartView {
    val cartPresenter = CartPresenter()
    /**
     * Created in onViewCreated; receive checks isInitialized because a refresh can arrive before
     * that.
     */
    lateinit var mDialog: Dialog
    /**
     * The adapter's own list: load changes its content, never the reference, so the adapter keeps
     * seeing it.
     */
    val list = ArrayList<ProductBean>()
    /** Rows outside a set that take part in the settle. */
    val selectedList = ArrayList<ProductBean>()
    /** Set id -> its goods, for settle and for edit. */
    var selectedMap: ArrayMap<String, List<ProductBean>>? = null
    val editMap = ArrayMap<String, List<ProductBean>>()
    /** Set id -> (product id -> its check view, tagged with the product). */
    val seriseMap = ArrayMap<String, ArrayMap<String, View>>()
    /**
     * Product ids (productId, not row id) of the single rows checked by changeEdit; copied when
     * handed to the delete listener.
     */
    val editProIdList = ArrayList<String>()
    var isEditState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cartPresenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_delivery_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDialog = createNetworkDialog(requireActivity())
        val recycler = view.findViewById<VelveVoRecyclerView>(R.id.recycler)
        recycler.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = object : CommonAdapter<ProductBean>(requireContext(), R.layout.recycler_item_delivery_cart, PUBLIC_IMAGE_LOADER, list) {
            override fun convert(holder: ViewHolder?, t: ProductBean?, position: Int) {
                bindRow(holder!!, t!!)
            }
        }
        view.findViewById<VelveVoImageState>(R.id.cart_list_select).setListener(DeliveryCheckedListener(this))
        val edit = view.findViewById<TextView>(R.id.cart_edit)
        // Sends the button's current label: "编辑" enters edit mode, while "完成" or anything else
        // returns to settle mode, in both cases with nothing checked.
        edit.setOnClickListener { changeEdit(edit.text.toString(), emptyList()) }
        view.findViewById<View>(R.id.cart_list_account).setOnClickListener {
            // selectedIds is read at tap time, so it reflects checks made after entering edit
            // mode, while editProIdList only holds those set by changeEdit.
            if (isEditState) DeleteDeliveryClickListener(this, selectedIds(), ArrayList(editProIdList)).onClick(it)
            else SettleDeliveryClickListener(this).onClick(it)
        }
        // Shows 结算(0) and a zero total before the first load answers.
        calculateAmount()
        load()
    }

    private fun load() {
        cartPresenter.deliveryCartList({ rows ->
            list.clear()
            list.addAll(rows)
            // A new map on each load, so goods of sets no longer in the cart stop counting toward
            // the total; two rows with the same set id keep the later one's goods.
            selectedMap = ArrayMap()
            editMap.clear()
            seriseMap.clear()
            for (p in list) {
                if (p.productSetId != "0") {
                    selectedMap!![p.productSetId] = p.productSetList
                    editMap[p.productSetId] = p.productSetList
                }
            }
            // In edit mode a reload stays in edit mode but clears every check, since changeEdit
            // resets the flags and redraws.
            if (isEditState) changeEdit("编辑", emptyList()) else {
                view?.findViewById<VelveVoRecyclerView>(R.id.recycler)?.updateData()
                checkAll()
            }
        }, { view?.findViewById<VelveVoRecyclerView>(R.id.recycler)?.failure(list.isEmpty()) })
    }

    /** One cart row: a single product, or a set's name over its goods; each product has a check. */
    private fun bindRow(holder: ViewHolder, t: ProductBean) {
        val isSet = t.productSetId != "0"
        holder.setVisible(R.id.cart_item_set, isSet).setText(R.id.cart_item_set, t.productName)
        val pros = holder.getView<LinearLayout>(R.id.cart_item_pros)
        // Holders are reused, so the previous row's product lines are removed first.
        pros.removeAllViews()
        val views = ArrayMap<String, View>()
        for (p in if (isSet) t.productSetList else listOf(t)) {
            val row = layoutInflater.inflate(R.layout.recycler_item_delivery_cart_pro, pros, false)
            row.findViewById<TextView>(R.id.cart_pro_name).text = p.productName
            formatProductPrice(row.findViewById(R.id.cart_pro_price), p.taxPrice)
            row.findViewById<TextView>(R.id.cart_pro_qty).text = "x${p.orderQty}"
            val check = row.findViewById<VelveVoImageState>(R.id.cart_pro_check)
            // The tag lets proEditViewCheck reach the product from its view.
            check.tag = p
            check.setCheck(p.isSelected)
            check.setListener(ProductCheckedListener(this, p))
            views[p.id] = check
            pros.addView(row)
        }
        // Only sets are recorded, and a later bind of the same set replaces its entry.
        if (isSet) seriseMap[t.productSetId] = views
    }

    /** Ids of the checked rows and set goods (edit mode). */
    private fun selectedIds(): ArrayList<String> {
        // Row ids for single rows and good ids for set goods, in list order. For example, a
        // checked single row A and a set whose good B is checked and good C is not give [A, B].
        val ids = ArrayList<String>()
        for (p in list) {
            if (p.productSetId == "0") {
                if (p.isSelected) ids.add(p.id)
            } else {
                p.productSetList.filter { it.isSelected }.mapTo(ids) { it.id }
            }
        }
        return ids
    }

    /** Marks every good of the sets in map. */
    fun resetSelectList(map: Map<String, List<ProductBean>>?, checked: Boolean) {
        map?.values?.forEach { pros -> pros.forEach { it.isSelected = checked } }
    }

    /** Checks a set good's view and the good it is tagged with. */
    fun proEditViewCheck(v: View, checked: Boolean) {
        (v as VelveVoImageState).setCheck(checked)
        (v.tag as ProductBean).isSelected = checked
    }

    fun proSelectViewCheck(v: View, checked: Boolean) = proEditViewCheck(v, checked)

    /** After a check changed: the settle selection and total (settle mode) and the select-all box. */
    fun checkAll() {
        if (!isEditState) {
            selectedList.clear()
            // Settle mode counts only checked single rows whose distQty is above 0; a checked row
            // with distQty "0" stays out of selectedList and the total.
            list.filterTo(selectedList) { it.productSetId == "0" && it.isSelected && it.distQty.toFloat() > 0 }
            calculateAmount()
        }
        // The select-all box considers every row in edit mode, and in settle mode every set but
        // only the single rows with distQty above 0.
        val rows = list.filter { isEditState || it.productSetId != "0" || it.distQty.toFloat() > 0 }
        // An empty list leaves the box unchecked, and a set counts as checked only when all its
        // goods are.
        val all = rows.isNotEmpty() && rows.all { p -> if (p.productSetId == "0") p.isSelected else p.productSetList.all { it.isSelected } }
        view!!.findViewById<VelveVoImageState>(R.id.cart_list_select).setCheck(all)
    }

    /** 结算(n) and the total of the selected rows and set goods. */
    fun calculateAmount() {
        val pros = selectedList + selectedMap.orEmpty().values.flatten().filter { it.isSelected }
        // Exact decimal sums: goods at 3.50 x 2 and 1.00 x 3 give 10.00 and 结算(2).
        val amount = pros.fold(BigDecimal.ZERO) { sum, p -> sum + p.taxPrice.toBigDecimal() * p.orderQty.toBigDecimal() }
        view!!.findViewById<TextView>(R.id.cart_list_account).text = "结算(${pros.size})"
        formatProductPrice(view!!.findViewById(R.id.cart_amount), amount.toPlainString())
    }

    /** From "编辑" into edit mode with the given ids checked; otherwise back to settle mode, nothing checked. */
    fun changeEdit(state: String, ids: List<String>) {
        isEditState = state == "编辑"
        editProIdList.clear()
        for (p in list) {
            // Rows match on id but editProIdList records productId; set goods match on their own
            // id.
            p.isSelected = p.id in ids
            if (p.isSelected) editProIdList.add(p.productId)
            p.productSetList.forEach { it.isSelected = it.id in ids }
        }
        val v = view!!
        v.findViewById<TextView>(R.id.cart_edit).text = if (isEditState) "完成" else "编辑"
        val amountVisibility = if (isEditState) View.INVISIBLE else View.VISIBLE
        v.findViewById<View>(R.id.cart_amount).visibility = amountVisibility
        v.findViewById<View>(R.id.cart_amount_label).visibility = amountVisibility
        // Only set on entering edit mode; on leaving, checkAll runs calculateAmount, which writes
        // 结算(n) back.
        if (isEditState) v.findViewById<TextView>(R.id.cart_list_account).text = "删除"
        v.findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
        checkAll()
    }

    override fun receive(type: String, list: List<String>?, orderQty: String, index: Int, any: Any?) {
        if (type == "refresh_cart_fragment") {
            if (this::mDialog.isInitialized) mDialog.dismiss()
            // Reloads only while the view exists, because load and its callbacks write to views.
            if (view != null) load()
        }
    }

    override fun onDestroy() {
        cartPresenter.detachView()
        super.onDestroy()
    }
}
