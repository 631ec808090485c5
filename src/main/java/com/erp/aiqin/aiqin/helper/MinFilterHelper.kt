package com.erp.aiqin.aiqin.helper

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.view.VelveVoGridLayout
import com.erp.velvevo.velvevo.view.select.SelectTextView
import com.velvevo.business.erp.BrandBean
import com.velvevo.business.erp.CategoryBean
import com.velvevo.pub.util.dip2px

/**
 * The mini-shop product filter in the end drawer of drawer: brand, category, type and price
 * groups (gl_brand, gl_category, gl_type, gl_price) of options to tick, and filter_confirm, which
 * closes the drawer and runs the confirm action.
 */
class MinFilterHelper(private val drawer: DrawerLayout) {
    val glBrand = FilterGroup(drawer.findViewById(R.id.gl_brand))
    val glCategory = FilterGroup(drawer.findViewById(R.id.gl_category))
    val glType = FilterGroup(drawer.findViewById(R.id.gl_type))
    val glPrice = FilterGroup(drawer.findViewById(R.id.gl_price))

    fun confirm(action: () -> Unit) {
        drawer.findViewById<View>(R.id.filter_confirm).setOnClickListener {
            drawer.closeDrawer(GravityCompat.END)
            action()
        }
    }

    fun setBrandList(list: List<BrandBean>) = glBrand.setItems(list.map { it.id to it.name })

    fun setCategotyList(list: List<CategoryBean>) = glCategory.setItems(list.map { it.id to it.name })

    /** One group of options: selectedArray holds the ids ticked, in the order shown. */
    class FilterGroup(private val grid: VelveVoGridLayout) {
        val selectedArray: List<String>
            get() = (0 until grid.childCount).map { grid.getChildAt(it) as SelectTextView }
                .filter { it.isSelect }.map { it.getAny() as String }

        /** Shows the (id, name) options; an id ticked before stays ticked. */
        fun setItems(items: List<Pair<String, String>>) {
            val ticked = selectedArray
            grid.clear()
            for ((id, name) in items) {
                val option = SelectTextView(grid.context)
                option.text = name
                option.setAny(id)
                option.isSelect = id in ticked
                grid.addCommonView(option, dip2px(264f))
            }
        }
    }
}
