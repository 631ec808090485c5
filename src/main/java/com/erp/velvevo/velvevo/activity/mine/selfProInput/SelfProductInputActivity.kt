/*
 * Drives self-purchased product entry. onCreate loads the price configuration into
 * priceConfigBean, and the search button sends the trimmed code to ZicaiPresenter.productValid
 * with a ProductValidCallback bound to this page. The two dialog builders share zicaiDialogView
 * for the product header and showZicaiDialog for the quantity, price and buttons. The enable
 * dialog adds up to four price fields and the stock dialog hides them, and each hands the typed
 * values plus two image maps to its caller's confirm. The presenter is attached in onCreate and
 * detached in onDestroy before super.
 */
package com.erp.velvevo.velvevo.activity.mine.selfProInput

import android.app.Activity
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.business.erp.PriceConfigBean
import com.velvevo.business.erp.ProductValidBean
import com.velvevo.business.erp.ZicaiPresenter
import kotlinx.android.synthetic.main.activity_self_product_input.*

/** 自采商品录入: scan or type a bar code, then enable the product and/or import its stock. */
class SelfProductInputActivity : BaseActivity() {
    val zicaiPresenter = ZicaiPresenter()
    // Placeholder until the priceConfig request answers; a dialog built before then uses these
    // defaults.
    var priceConfigBean = PriceConfigBean(0, "", "", "", "")
    // Maps 3 and 4 go to the stock dialog's confirm and 5 and 6 to the enable dialog's, as the
    // same map objects rather than copies.
    val imgUrlArrayMap3 = ArrayMap<Int, String>()
    val imgUrlArrayMap4 = ArrayMap<Int, String>()
    val imgUrlArrayMap5 = ArrayMap<Int, String>()
    val imgUrlArrayMap6 = ArrayMap<Int, String>()
    val photoViewMap3 = ArrayMap<Int, View>()
    val photoViewMap4 = ArrayMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_product_input)
        toolbarStyle(TOOLBAR_BACK_TITLE, "自采商品录入")
        zicaiPresenter.attachView(this)
        zicaiPresenter.priceConfig("https://erp-app.example/fcbapp_v2/product/apply/price/config") { priceConfigBean = it }
        self_pro_search.setOnClickListener {
            val code = self_pro_code.editText.text.toString().trim()
            // An empty or blank code sends no request.
            if (code.isEmpty()) return@setOnClickListener
            zicaiPresenter.productValid(
                "https://erp-app.example/fcbapp_v2/product/apply/valid", code, ProductValidCallback(this)
            )
        }
    }

    /** Clears the entered code so the next product can be scanned. */
    fun updateProCode() {
        self_pro_code.editText.setText("")
    }

    /** Enable dialog: the configured prices (pre-filled), quantity and price; images come from imgUrlArrayMap5/6. */
    fun createZicaiProDialog(
        activity: Activity, config: PriceConfigBean, bean: ProductValidBean,
        confirm: (String, String, String, String, String, String, ArrayMap<Int, String>, ArrayMap<Int, String>) -> Unit
    ) {
        val view = zicaiDialogView(activity, bean)
        val prices = listOf(R.id.zicai_price1, R.id.zicai_price2, R.id.zicai_price3, R.id.zicai_price4)
            .map { view.findViewById<VelveVoEditText>(it) }
        val labels = listOf(R.id.zicai_price1_name, R.id.zicai_price2_name, R.id.zicai_price3_name, R.id.zicai_price4_name)
            .map { view.findViewById<TextView>(it) }
        val names = listOf(config.priceNum1, config.priceNum2, config.priceNum3, config.priceNum4)
        val values = listOf(bean.price1, bean.price2, bean.price3, bean.price4)
        // Only the first fsoUsePriceNum fields show. With 2, price1 and price2 are visible and
        // price3 and price4 are GONE, yet every field still gets its label and pre-filled value.
        for (i in 0..3) {
            val shown = i < config.fsoUsePriceNum
            prices[i].visibility = if (shown) View.VISIBLE else View.GONE
            labels[i].visibility = if (shown) View.VISIBLE else View.GONE
            labels[i].text = names[i]
            prices[i].editText.setText(values[i])
        }
        showZicaiDialog(activity, view) { qty, price ->
            val p = prices.map { it.editText.text.toString().trim() }
            confirm(p[0], p[1], p[2], p[3], qty, price, imgUrlArrayMap5, imgUrlArrayMap6)
        }
    }

    /** Stock dialog for an enabled product: quantity and price; images come from imgUrlArrayMap3/4. */
    fun createZicaiProStrDialog(
        activity: Activity, config: PriceConfigBean, bean: ProductValidBean,
        confirm: (String, String, ArrayMap<Int, String>, ArrayMap<Int, String>) -> Unit
    ) {
        val view = zicaiDialogView(activity, bean)
        // The stock dialog shares the layout but needs no prices, so the whole price block is
        // hidden.
        view.findViewById<View>(R.id.zicai_prices).visibility = View.GONE
        showZicaiDialog(activity, view) { qty, price -> confirm(qty, price, imgUrlArrayMap3, imgUrlArrayMap4) }
    }

    private fun zicaiDialogView(activity: Activity, bean: ProductValidBean): View {
        // Inflated without a parent; the dialog's setView attaches it.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_zicai_pro, null)
        view.findViewById<TextView>(R.id.zicai_pro_name).text = bean.productName
        view.findViewById<TextView>(R.id.zicai_pro_info).text = "${bean.barCode}  ${bean.spec}  ${bean.unit}"
        return view
    }

    private fun showZicaiDialog(activity: Activity, view: View, confirm: (String, String) -> Unit) {
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        val addQty = view.findViewById<VelveVoEditText>(R.id.zicai_add_qty)
        val addPrice = view.findViewById<VelveVoEditText>(R.id.zicai_add_price)
        view.findViewById<View>(R.id.zicai_cancel).setOnClickListener(ZicaiProStrDialogClickListener(addQty, addPrice, dialog))
        // Closes the dialog first, then passes quantity and price trimmed, empty strings included.
        view.findViewById<View>(R.id.zicai_confirm).setOnClickListener {
            dialog.dismiss()
            confirm(addQty.editText.text.toString().trim(), addPrice.editText.text.toString().trim())
        }
        dialog.show()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, matching the attach in onCreate.
        zicaiPresenter.detachView()
        super.onDestroy()
    }
}
