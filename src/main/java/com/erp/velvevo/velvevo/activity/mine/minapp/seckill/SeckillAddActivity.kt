/*
 * Builds a screen for creating or editing a timed sale campaign: a name, start and end times, and
 * per-product sale settings shown in a one-column list backed by the shared `list`. Products enter
 * that list in two ways. They come from a selection screen launched with request code 1, whose
 * result is merged in onActivityResult, or from existing campaign details loaded in doTimeTask
 * when an id was passed. Each row writes edits straight into its SelectProductBean through text
 * watchers, so `list` is the data sent on confirm. Confirm validates the fields, asks for
 * confirmation, submits through MinAppPresenter, broadcasts a refresh action and closes the
 * screen.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.seckill

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.GridLayoutManager

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.business.erp.MinAppPresenter
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getFieldValue
import com.velvevo.pub.util.jumpNewPageForResult
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.parseDate
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.OnChangedListener
import com.erp.velvevo.velvevo.util.createDateTimeWheelDialog
import com.erp.velvevo.velvevo.util.formatMoney
import com.erp.velvevo.velvevo.view.DecimalInputTextWatcher
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_seckill_add.*
import java.math.BigDecimal

/**
 *  小程序秒杀活动新建/编辑 界面
 */
class SeckillAddActivity : BaseActivity() {
    /**
     * When true, existing details are loaded but saved without the id, and the loaded times are
     * not shown, so a new campaign is created from the old one.
     */
    var isCopyActiviy = false
    /**
     * Read non-null from the launching intent, so an empty string means a new campaign;
     * doTimeTask, the confirm dialog text and the save call all branch on its emptiness.
     */
    var activityId = ""
    /**
     * Single source of rows for the adapter; loaded details, the selection result and row edits
     * all mutate this same list in place, followed by a recycler refresh.
     */
    private var list=ArrayList<SelectProductBean>()
    var minAppPresenter=MinAppPresenter()
    /**
     * Order matters: the layout must be set before initDatas reads the recycler from it, and the
     * presenter is attached there before any listener or doTimeTask can issue a request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seckill_add)
        toolbarStyle(0, "新建秒杀活动")
        initDatas()
        initListener()
    }

    private fun initDatas() {
        // The !! throws if the caller omits "activity_id", so callers starting a new campaign must
        // pass an empty string.
        activityId=intent.getStringExtra("activity_id")!!
        isCopyActiviy=intent.getBooleanExtra("activity_is_copy",false)
        minAppPresenter.attachView(this)

        // The adapter holds the same `list` reference, so changing entries and calling
        // notifyDataSetChanged is enough to redraw rows.
        val adapter = object : CommonAdapter<SelectProductBean>(this, R.layout.recycler_item_seckill_pro_edit, PUBLIC_IMAGE_LOADER,list) {
            // Rows are recycled, so old watchers are removed first, then the fields are filled
            // from the bean, and only then are new watchers for this product added; because of
            // that order, filling the fields does not write back into the bean.
            override fun convert(holder: ViewHolder?, product: SelectProductBean?, position: Int) {
                holder!!
                product!!
                //活动商品名称
                holder.setText(R.id.seckill_pro_name, product.name)
                //商品图片
                holder.initImageData(R.id.pro_img, product.imageUrl)
                //商品库存
                holder.setText(R.id.pro_inventory, "库存:${product.marketQty}${product.unit}")
                //成本价
                holder.setText(R.id.cost_price, "分销成本价:${formatMoney(this@SeckillAddActivity, product.costPrice)}")
                //最高销售价
                holder.setText(R.id.max_price, "最高销售价:${formatMoney(this@SeckillAddActivity, product.maxPrice)}")
                //现价
                holder.setText(R.id.current_price, "现价:${formatMoney(this@SeckillAddActivity, product.price2)}")
                //最低销售价
                holder.setText(R.id.min_price, "最低销售价:${formatMoney(this@SeckillAddActivity, product.minPrice)}")
                //消费赠送积分布局不显示
                holder.setVisible(R.id.pro_bean, false)

                //购买价
                val buyPriceET=(holder.getView<EditText>(R.id.buy_price))
                //还原价
                val restorePriceET=(holder.getView<EditText>(R.id.restore_price))
                //单次购买数
                val singleNumET=(holder.getView<EditText>(R.id.single_num))
                //会员限购数
                val buyNumET=(holder.getView<EditText>(R.id.buy_num))
                //总库存
                val totalNumET=(holder.getView<EditText>(R.id.total_num))
                //清除复用输入框上的旧监听
                (getFieldValue(buyPriceET, "mListeners") as? java.util.ArrayList<*>)?.clear()
                (getFieldValue(restorePriceET, "mListeners") as? java.util.ArrayList<*>)?.clear()
                (getFieldValue(buyNumET, "mListeners") as? java.util.ArrayList<*>)?.clear()
                (getFieldValue(singleNumET, "mListeners") as? java.util.ArrayList<*>)?.clear()
                (getFieldValue(totalNumET, "mListeners") as? java.util.ArrayList<*>)?.clear()
                //购买价
                buyPriceET.setText(if (product.secKillPrice.isNullOrEmpty())product.price2 else product.secKillPrice)
                //单次购买数
                singleNumET.setText(if (product.buyQty.isNullOrEmpty()) "" else product.buyQty)
                //会员限购数
                buyNumET.setText(if (product.memberLimitNum.isNullOrEmpty())"" else product.memberLimitNum)
                //总库存
                totalNumET.setText(if (product.limitQty.isNullOrEmpty()) "" else product.limitQty)
                //还原价
                restorePriceET.setText(if (product.restorePrice.isNullOrEmpty()) product.price2 else product.restorePrice)

                //购买价 <  最低销售价 则说明为可见
                if (!product.secKillPrice.isNullOrEmpty()&&product.secKillPrice.toDouble()<product.minPrice.toDouble()){
                    // Initial warning state: shown only when a sale price was already set and is
                    // below the minimum price; a field defaulted from price2 leaves it hidden.
                    // Example: secKillPrice 8 with minPrice 10 shows it.
                    holder.setVisible(R.id.buy_price_description,true)
                }else{
                    holder.setVisible(R.id.buy_price_description,false)
                }


                //如果等于0则表示不支持小数，输入框只能输入整型
                if (product.qtyDecimalPlace == 0) {
                    // With qtyDecimalPlace 0 only an integer keyboard is offered for the
                    // single-purchase and total quantities; otherwise decimals are allowed,
                    // limited by the watchers below.
                    singleNumET.inputType = InputType.TYPE_CLASS_NUMBER
                    totalNumET.inputType = InputType.TYPE_CLASS_NUMBER
                }else{
                    singleNumET.inputType=InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    totalNumET.inputType=InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

                //购买价
                buyPriceET.addTextChangedListener(
                        DecimalInputTextWatcher(buyPriceET,  6,  2, object : OnChangedListener{
                            // Stores the typed sale price in the bean and re-evaluates the
                            // below-minimum warning; an empty field stores an empty price and
                            // hides it. Example: 9.5 with minPrice 10 shows the warning, 10 hides
                            // it.
                            override fun onAfterChanged(editable: Editable) {
                                LogUtil_d("buy_price","=============secKillPrice:")
                                product.secKillPrice=editable.toString()
                                if (!product.secKillPrice.isNullOrEmpty()){
                                    var buyP=product.secKillPrice.toDouble()
                                    if (buyP<product.minPrice.toDouble()){
                                        holder.setVisible(R.id.buy_price_description,true)
                                    }else{
                                        holder.setVisible(R.id.buy_price_description,false)
                                    }
                                }else{
                                    holder.setVisible(R.id.buy_price_description,false)
                                }
                                // Keeps the cursor at the end after the watcher may have rewritten
                                // the text.
                                buyPriceET.setSelection(buyPriceET.text.toString().length)


                            }
                        }))

                //还原价
                restorePriceET.addTextChangedListener(
                        DecimalInputTextWatcher(restorePriceET,  6,  2, object : OnChangedListener{
                            // Same pattern as the sale price, but for the restore price and its
                            // own warning view, compared as Float.
                            override fun onAfterChanged(editable: Editable) {
                                product.restorePrice=editable.toString()
                                if (editable.isNotEmpty()){
                                    var restoreP=editable.toString().toFloat()
                                    if (restoreP<product.minPrice.toFloat()){
                                        holder.setVisible(R.id.restore_price_description,true)
                                    }else{
                                        holder.setVisible(R.id.restore_price_description,false)
                                    }
                                }else{
                                    holder.setVisible(R.id.restore_price_description,false)
                                }
                                restorePriceET.setSelection(restorePriceET.text.toString().length)

                            }
                        }))

                //单次购买数，为空或小于1时按1处理
                singleNumET.addTextChangedListener(
                        DecimalInputTextWatcher(singleNumET,  6, product.qtyDecimalPlace, object : OnChangedListener{
                            // Empty input or a value below 1 stores "1" in the bean while the
                            // field keeps what was typed. Example: typing 0.5 stores "1", typing 2
                            // stores "2".
                            override fun onAfterChanged(editable: Editable) {
                                if (editable.isNotEmpty()&&!(editable.toString().toFloat()<1)){
                                    product.buyQty=editable.toString()
                                }else{
                                    product.buyQty="1"
                                }
                                singleNumET.setSelection(singleNumET.text.toString().length)
                            }
                        }))

                //会员限购数
                buyNumET.addTextChangedListener(
                        DecimalInputTextWatcher(buyNumET,  6,  0, object : OnChangedListener{
                            // Member limit allows 0 decimal places and is stored as typed; an
                            // empty field stores an empty string, which is also what the minus
                            // button leaves below 1.
                            override fun onAfterChanged(editable: Editable) {
                                product.memberLimitNum=editable.toString()
                                buyNumET.setSelection(buyNumET.text.toString().length)

                            }
                        }))

                //总库存
                totalNumET.addTextChangedListener(
                        DecimalInputTextWatcher(totalNumET,  6, product.qtyDecimalPlace, object : OnChangedListener{
                            // Total stock follows the product's decimal places and is stored as
                            // typed, empty included.
                            override fun onAfterChanged(editable: Editable) {
                                product.limitQty=editable.toString()
                                totalNumET.setSelection(totalNumET.text.toString().length)
                            }
                        }))

                //会员限购数·-1
                holder.setOnClickListener(R.id.buy_num_sub, View.OnClickListener {
                    // Minus does nothing on an empty field, and from 1 it empties the field
                    // instead of showing 0. Example: 3 becomes 2, 1 becomes empty; setText runs
                    // the watcher, so the bean follows.
                    if (buyNumET.text.isNotEmpty()){
                        if (buyNumET.text.toString().toInt() - 1 > 0) {
                            buyNumET.setText((buyNumET.text.toString().toInt() - 1).toString())
                        } else {
                            buyNumET.setText("")
                        }
                    }

                })
                //会员限购数 +1
                holder.setOnClickListener(R.id.buy_num_add, View.OnClickListener {
                    // Plus starts at 1 from empty; toInt parsing matches the integer-only watcher
                    // on this field.
                    if (buyNumET.text.isNotEmpty()){
                        buyNumET.setText((buyNumET.text.toString().toInt() + 1).toString())
                    }else{
                        buyNumET.setText("1")
                    }
                })
                //总库存 -1
                holder.setOnClickListener(R.id.total_sub, View.OnClickListener {
                    // BigDecimal keeps decimal stock exact: 2.5 becomes 1.5, while 1 or 0.5
                    // empties the field because the result would not be above zero.
                    if (totalNumET.text.isNotEmpty()){
                        if (totalNumET.text.toString().toBigDecimal() - BigDecimal.ONE > BigDecimal.ZERO) {
                            totalNumET.setText((totalNumET.text.toString().toBigDecimal() - BigDecimal.ONE).toString())
                        } else {
                            totalNumET.setText("")
                        }
                    }

                })
                //总库存 +1
                holder.setOnClickListener(R.id.total_add, View.OnClickListener {
                    // Adds exactly one to a decimal stock, for example 1.25 becomes 2.25; empty
                    // becomes 1.
                    if (totalNumET.text.isNotEmpty()){
                        totalNumET.setText((totalNumET.text.toString().toBigDecimal() + BigDecimal.ONE).toString())
                    }else{
                        totalNumET.setText("1")
                    }
                })
                //单次购买数 -1
                holder.setOnClickListener(R.id.single_sub, View.OnClickListener {
                    // Minus never takes the single-purchase count below 1: 3 becomes 2, while 2 or
                    // 1.5 becomes 1.
                    if (singleNumET.text.isNotEmpty()){
                        if (singleNumET.text.toString().toBigDecimal() - BigDecimal.ONE > BigDecimal.ONE) {
                            singleNumET.setText((singleNumET.text.toString().toBigDecimal() - BigDecimal.ONE).toString())
                        } else {
                            singleNumET.setText("1")
                        }
                    }
                })
                //单次购买数 +1
                holder.setOnClickListener(R.id.single_add, View.OnClickListener {
                    // Empty becomes 1; otherwise one is added exactly with BigDecimal, for example
                    // 1.5 becomes 2.5.
                    if (singleNumET.text.isNotEmpty()){
                        singleNumET.setText((singleNumET.text.toString().toBigDecimal() + BigDecimal.ONE).toString())
                    }else{
                        singleNumET.setText("1")
                    }
                })
                //删除秒杀商品
                holder.setOnClickListener(R.id.seckill_pro_delet, View.OnClickListener {
                    // Removes this row's bean from the shared list and redraws every row, so
                    // remaining rows are rebound.
                    list.removeAt(position)
                    recycler.notifyDataSetChanged()
                })


                //长按点击删除该商品
                holder.setItemOnLongClickListener {
                    // Long press asks for confirmation before the same removal as the delete
                    // button; returning true consumes the long press.
                    createMsgDialog(this@SeckillAddActivity, "温馨提示", "您确定要删除该商品吗？",listener = View.OnClickListener {
                        list.removeAt(position)
                        recycler.notifyDataSetChanged()
                    })
                    true
                }
            }
        }
        //秒杀商品recycler
        recycler.recyclerView.layoutManager = GridLayoutManager(this, 1)
        //默认分割线，也可自定义分割线
        recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration(0f, false, false, false, false))
        recycler.adapter = adapter
        recycler.isEnabled=false
    }

    private fun initListener() {
        //活动名称
        seckill_name.addTextChangedListener(object :TextWatcher{
            // Caps the name at 20 characters: once it exceeds 20, a toast is shown and the final
            // character is dropped; the setText re-enters this watcher with the shorter text.
            override fun afterTextChanged(p0: Editable?) {
                if (p0.toString().length>20){
                    showToast("最多输入20个字!" )
                    seckill_name.setText(seckill_name.text.toString().substring(0,p0.toString().length-1))
                    seckill_name.setSelection(seckill_name.text.toString().length)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        //添加商品按钮
        add_pro.setOnClickListener {
            // Passes the current list so the selection screen receives what is already chosen; its
            // result returns to onActivityResult under request code 1.
            var bundle= Bundle()
            bundle.putParcelableArrayList("select_pro_list",list)
            jumpNewPageForResult(this,SecKIllProSelectActivity::class.java,bundle,1)
        }
        //确认
        confirm.setOnClickListener {
            // Checks run in this order and stop at the first failure: products, name, start time,
            // end time. Per-product values are not checked here.
            if (list.isEmpty()){
                showToast("请添加活动商品！")
                return@setOnClickListener
            }
            var name=seckill_name.text.toString().trim()
            var startTime=seckill_began.text.toString().trim()
            var endTime=seckill_end.text.toString().trim()
            if (name.isEmpty()){
                showToast("活动名称不能为空！")
                return@setOnClickListener
            }
            if (startTime.isEmpty()){
                showToast("活动开始时间不能为空！")
                return@setOnClickListener
            }
            if (endTime.isEmpty()){
                showToast("活动结束时间不能为空！")
                return@setOnClickListener
            }
            // In copy mode and for new campaigns the prompt says create; only editing an existing,
            // non-copied id says update.
            createMsgDialog(this,"温馨提示","是否确定"+(if (isCopyActiviy)"创建" else if (activityId.isNotEmpty())"更新" else "创建")+"秒杀活动？", listener = View.OnClickListener {
                // The id is sent only when editing a non-copied campaign, so copies are saved as
                // new; on success the callback broadcasts the refresh action and closes with an
                // animation.
                minAppPresenter.AddActivity("https://erp.example/app_v2/miniapp/activity/saveactivity",if (!isCopyActiviy&&activityId.isNotEmpty()) activityId else "",name,startTime,endTime,list) {
                    notifyReceivers("NOTIFY_REFRESH_SECKILL_ADD_ACTIVITY")
                    finishAndAnimation()
                }
            })
        }
        //开始时间
        seckill_began.setOnClickListener {
            seckill_name.clearFocus()
            var startTime=seckill_began.text.toString()
            var endTime=seckill_end.text.toString()

            // Start picker: the lower bound is now, the upper bound is the current end time when
            // one is set, and it opens at the current start or now.
            createDateTimeWheelDialog(context = this,isSetMaxTime = endTime.isNotEmpty(),maxTime = if (endTime.isNotEmpty()) endTime else ""
                    ,isSetMinTime = true,minTime = getCurrentDate(),initTime = if (startTime.isEmpty()) getCurrentDate() else startTime,listener = object :InputClickListener{
                override fun onClick(msg: String, dialog: Dialog) {

                    // The picked start must be strictly before the end time captured when the
                    // dialog opened, so an equal time is rejected too. Both strings are parsed as
                    // yyyy/MM/dd HH:mm:ss, so the picker and the loaded details must use that
                    // format.
                    if (endTime.isNotEmpty()&&!msg.parseDate("yyyy/MM/dd HH:mm:ss").before(endTime.parseDate("yyyy/MM/dd HH:mm:ss"))){
                        showToast("开始时间不能晚于结束时间")
                        return
                    }
                    seckill_began.text=msg

                }
            })
        }

        //结束时间
        seckill_end.setOnClickListener {
            seckill_name.clearFocus()
            var startTime=seckill_began.text.toString()
            var endTime=seckill_end.text.toString()
            // End picker: the lower bound is the start time, or now if no start is set; there is
            // no upper bound.
            createDateTimeWheelDialog(context = this
                    ,isSetMinTime = true,minTime = if (startTime.isNotEmpty()) startTime else getCurrentDate(),initTime = if (endTime.isEmpty()) getCurrentDate() else endTime,listener = object :InputClickListener{
                override fun onClick(msg: String, dialog: Dialog) {
                    // Mirrors the start check: the end must be strictly after the start, so a
                    // start of 10:00:00 with an end of 10:00:00 is rejected.
                    if (startTime.isNotEmpty()&&!startTime.parseDate("yyyy/MM/dd HH:mm:ss").before(msg.parseDate("yyyy/MM/dd HH:mm:ss"))){
                        showToast("结束时间不能早于开始时间")
                        return
                    }
                    seckill_end.text=msg
                }
            })
        }

    }

    /**
     * Runs only for an existing id: it fills the name, and in copy mode leaves the time fields
     * empty so new times must be picked.
     */
    override fun doTimeTask() {
        super.doTimeTask()
        if (activityId.isNotEmpty()){
            //获取活动详情
            minAppPresenter.getActivityInfo("https://erp.example/app_v2/miniapp/activity/info",activityId,"1"){
                seckill_name.setText(it.name)
                if (!isCopyActiviy){
                    seckill_began.text=it.startTime
                    seckill_end.text=it.endTime
                }

                list.clear()
                list.addAll(it.detailArr)
                // Copies detail fields onto the ones the row binding and the save use: member
                // limit, image, name, sale price and id. The id copy is what lets onActivityResult
                // match loaded products by id.
                list.forEach {
                    it.memberLimitNum=it.memberLimitQty
                    it.imageUrl=it.prodcutImgUrl
                    it.name=it.productName
                    it.secKillPrice=it.price
                    it.id=it.productId
                }
                recycler.notifyDataSetChanged()
            }
        }
    }

    /**
     * Merges the selection by id: beans already in the list keep their edits and come first in
     * selection order, and newly selected ones are appended. Products missing from the selection
     * are dropped. Example: list [A edited, B] with selection [B, C] gives [B, C].
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data leaves the list unchanged.
        if (data!=null){
            if (requestCode==1){
                var selectList=data.getParcelableArrayListExtra<SelectProductBean>("select_pro_list")
                LogUtil_d("onActivityResult","=======onActivityResult:selectList"+selectList)
                var dataList=ArrayList<SelectProductBean>()
                var proList=ArrayList<SelectProductBean>()
                // The !! throws if the result lacks "select_pro_list".
                proList.addAll(selectList!!)
                selectList.forEach { selectBean->
                    list.forEach {
                        if (it.id==selectBean.id){
                            dataList.add(it)
                            proList.remove(selectBean)
                        }
                    }
                }
                dataList.addAll(proList)
                list.clear()
                list.addAll(dataList)
                // The list was replaced in place, so a single refresh redraws all rows from the
                // merged beans.
                recycler.notifyDataSetChanged()
            }
        }
    }

}
