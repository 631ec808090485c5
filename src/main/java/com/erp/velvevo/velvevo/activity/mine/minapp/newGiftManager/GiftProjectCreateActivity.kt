/*
 * Builds the form for a new gift activity. onCreate attaches the presenter, wires the date and
 * image pickers, and shows the chosen gifts in a list backed by giftList. Tapping add_pro opens
 * the product picker with the current selection under request code 1. The picker's answer replaces
 * selectList, and giftList is rebuilt from it before the adapter is refreshed. The presenter is
 * detached in onDestroy.
 */
package com.erp.velvevo.velvevo.activity.mine.minapp.newGiftManager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.activity.mine.minapp.newgift.NewGiftProSelectActivity
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.business.erp.GiftProductBean
import com.velvevo.business.erp.NewGiftPresenter
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPageForResult
import kotlinx.android.synthetic.main.activity_gift_project_create.*

/**
 * 创建礼品活动: start and end time, the two template images (the first with its background
 * colour) and the gift products, picked in NewGiftProSelectActivity with their quantities. The
 * start field is picked by StartDateClickListener and the end field by EndDateClickListener.
 */
class GiftProjectCreateActivity : BaseActivity() {
    // Attached in onCreate and detached in onDestroy.
    val mNewGiftPresenter = NewGiftPresenter()
    var showUrl1: String? = ""
    var showUrl2: String? = ""
    var bgColor: String? = ""
    // Products chosen in the picker. They are sent back to the picker so earlier picks stay
    // chosen.
    private val selectList = ArrayList<SelectProductBean1>()
    // Built from selectList, one gift per picked product in the same order. It backs the list
    // adapter.
    private val giftList = ArrayList<GiftProductBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_project_create)
        toolbarStyle(TOOLBAR_BACK_TITLE, "创建活动", isShowBack = true)
        mNewGiftPresenter.attachView(this)
        get_start_date.setOnClickListener(StartDateClickListener(this))
        get_end_date.setOnClickListener(EndDateClickListener(this))
        gift_project_image1.setOnClickListener(GiftImage1ClickListener(this))
        gift_project_image2.setOnClickListener(GiftImage2ClickListener(this))
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = GiftProjectAdapter(this, this, R.layout.recycler_item_gift_project, PUBLIC_IMAGE_LOADER, giftList)
        add_pro.setOnClickListener {
            val bundle = Bundle()
            // Sends the current picks so the picker can show them as already chosen.
            bundle.putParcelableArrayList("select_pro_list", selectList)
            jumpNewPageForResult(NewGiftProSelectActivity::class.java, bundle, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one for another request code, keeps both lists as they are.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) return
        selectList.clear()
        // A result without the list clears the selection.
        selectList.addAll(data.getParcelableArrayListExtra("select_pro_list") ?: arrayListOf())
        giftList.clear()
        // Name, image, quantity and price2 are copied from each pick; for example, three picks
        // give three gift rows.
        selectList.forEach { giftList.add(GiftProductBean(it.name, it.imageUrl, it.qty, it.price2)) }
        recycler.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        mNewGiftPresenter.detachView()
        super.onDestroy()
    }
}
