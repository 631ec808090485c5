/*
 * Lets the user edit a set of filter values, each kept as an id paired with a display name, and
 * sends them back to the screen that opened it. Starting values arrive as intent extras in
 * initViews, and each filter row shows its name. New choices come in three ways: launched screens
 * answering through onActivityResult, a "select_store" event delivered to receive, and wheel
 * dialogs built from lists that the presenter loads once and caches in LinkedHashMaps. Clear
 * listeners and the toolbar reset blank the stored ids. Tapping filter packs each id with the text
 * its row currently shows into a result intent, sets RESULT_OK and closes the screen.
 */
package com.erp.velvevo.velvevo.activity.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.velvevo.business.erp.DataPresenter
import com.velvevo.business.erp.DataView
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.jumpNewPageForResult
import com.velvevo.pub.util.showToast
import com.erp.velvevo.velvevo.activity.home.shangjia.ProvinceCityActivity1
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.util.createWheelDialog
import com.erp.velvevo.velvevo.util.initFilterEditText
import com.erp.aq.yxx.R
import kotlinx.android.synthetic.main.activity_data_filter.*

class DataFilterActivity: BaseActivity(), DataView {
    // The presenter's callbacks supply the bean lists for the district, category, performance and
    // property dialogs.
    private val mDataPresenter: DataPresenter = DataPresenter()
    // These are id-to-name caches. LinkedHashMap keeps insertion order, so wheel index i points to
    // the same entry in values and in toList().
    private var performanceMap: LinkedHashMap<String, String> = LinkedHashMap() // 业绩
    private var categoryMap: LinkedHashMap<String, String> = LinkedHashMap() // 品类
    private var propertyMap: LinkedHashMap<String, String> = LinkedHashMap() // 属性
    private var districtMap: LinkedHashMap<String, String> = LinkedHashMap() // 省区
    // Each id field holds the key of the chosen value, and its paired name field only sets the row
    // text. Filter reads each returned name back from the row's EditText, not from these fields.
    lateinit var soId : String // so
    private lateinit var soName : String
    lateinit var parentId : String // 选择区域
    private lateinit var parentName : String
    lateinit var fsoPropertyId : String // 属性
    private lateinit var fsoPropertyName : String
    lateinit var districtId : String // 省区
    private lateinit var districtName : String
    lateinit var categoryId : String // 品类
    private lateinit var categoryName : String
    lateinit var salePerformanceId : String // 业绩
    private lateinit var salePerformanceName : String
    lateinit var soGroupId : String // 小组
    private lateinit var soGroupName : String
    private var isCreatGroup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_filter)
        toolbarStyle(1,"筛选",
                "重置", null, null, true)
        // The view is attached before the listeners are set, so the presenter already has it when
        // a click asks for data.
        mDataPresenter.attachView(this)

        initViews()
        initListeners()
    }

    private fun initViews() {
        // Every one of these fourteen extras is required. The `!!` throws a NullPointerException
        // if the launching intent leaves out any key, so callers must pass all of them, even as
        // empty strings.
        soId = intent.getStringExtra("soId")!!
        soName = intent.getStringExtra("soName")!!
        parentId = intent.getStringExtra("parentId")!!
        parentName = intent.getStringExtra("parentName")!!
        fsoPropertyId = intent.getStringExtra("fsoPropertyId")!!
        fsoPropertyName = intent.getStringExtra("fsoPropertyName")!!
        districtId = intent.getStringExtra("districtId")!!
        districtName = intent.getStringExtra("districtName")!!
        categoryId = intent.getStringExtra("categoryId")!!
        categoryName = intent.getStringExtra("categoryName")!!
        salePerformanceId = intent.getStringExtra("salePerformanceId")!!
        salePerformanceName = intent.getStringExtra("salePerformanceName")!!
        soGroupId = intent.getStringExtra("soGroupId")!!
        soGroupName = intent.getStringExtra("soGroupName")!!
        // Each block shows its row, prepares its EditText through initFilterEditText and fills in
        // the incoming name.
        if (this::soId.isInitialized) {
            rl_so.visibility = View.VISIBLE
            data_so.initFilterEditText()
            data_so.editText.setText(soName)
        }
        if (this::parentId.isInitialized) {
            rl_area.visibility = View.VISIBLE
            data_area.initFilterEditText()
            data_area.editText.setText(parentName)
        }
        if (this::fsoPropertyId.isInitialized) {
            rl_proProperty.visibility = View.VISIBLE
            data_property.initFilterEditText()
            data_property.editText.setText(fsoPropertyName)
        }
        if (this::districtId.isInitialized) {
            rl_district.visibility = View.VISIBLE
            data_district.initFilterEditText()
            data_district.editText.setText(districtName)
        }
        if (this::categoryId.isInitialized) {
            rl_category.visibility = View.VISIBLE
            data_category.initFilterEditText()
            data_category.editText.setText(categoryName)
        }
        if (this::salePerformanceId.isInitialized) {
            rl_performance.visibility = View.VISIBLE
            data_performance.initFilterEditText()
            data_performance.editText.setText(salePerformanceName)
        }
        // The group row only gets its text here. It has no visibility change or initFilterEditText
        // call, and initListeners gives it no click or clear listener.
        data_group.editText.setText(soGroupName)
    }

    private fun initListeners() {
        // The row and its EditText open the same store list. That screen is started without a
        // request code, so the choice comes back through receive as "select_store", not through
        // onActivityResult.
        rl_so.setOnClickListener {
            // 选择so
            val bundle = Bundle()
            bundle.putString("storeContent", "")
            jumpNewPage(this@DataFilterActivity, StoreListActivity::class.java, bundle)
        }
        data_so.editText.setOnClickListener {
            // 选择so
            val bundle = Bundle()
            bundle.putString("storeContent", "")
            jumpNewPage(this@DataFilterActivity, StoreListActivity::class.java, bundle)
        }
        // Blanking both id and name means filter later sends an empty soId.
        data_so.setClearListener {
            soId = ""
            soName = ""
        }

        // Request code 0 is the value onActivityResult uses to route the answer to the area
        // branch.
        rl_area.setOnClickListener {
            // 选择区域
            jumpNewPageForResult(this@DataFilterActivity, ProvinceCityActivity1::class.java, requestCode = 0)
        }
        data_area.editText.setOnClickListener {
            // 选择区域
            jumpNewPageForResult(this@DataFilterActivity, ProvinceCityActivity1::class.java, requestCode = 0)
        }
        data_area.setClearListener {
            parentId = ""
            parentName = ""
        }

        // Request code 1 routes the answer to the property branch of onActivityResult.
        rl_proProperty.setOnClickListener {
            // 选择属性
            jumpNewPageForResult(this@DataFilterActivity, DataPropertyActivity::class.java, requestCode = 1)
        }
        data_property.editText.setOnClickListener {
            // 选择属性
            jumpNewPageForResult(this@DataFilterActivity, DataPropertyActivity::class.java, requestCode = 1)
        }
        data_property.setClearListener {
            fsoPropertyId = ""
            fsoPropertyName = ""
        }

        // District, category and performance are picked in a wheel dialog on this screen instead
        // of in another screen.
        rl_district.setOnClickListener {
            // 选择省区
            loadDistrictData()
        }
        data_district.editText.setOnClickListener {
            // 选择省区
            loadDistrictData()
        }
        data_district.setClearListener {
            districtId = ""
            districtName = ""
        }

        rl_category.setOnClickListener {
            // 选择品类
            loadCategoryData()
        }
        data_category.editText.setOnClickListener {
            // 选择品类
            loadCategoryData()
        }
        data_category.setClearListener {
            categoryId = ""
            categoryName = ""
        }

        rl_performance.setOnClickListener {
            // 选择业绩
            loadPerformanceData()
        }
        data_performance.editText.setOnClickListener {
            // 选择业绩
            loadPerformanceData()
        }
        data_performance.setClearListener {
            salePerformanceId = ""
            salePerformanceName = ""
        }

        // Reset blanks the six selectable ids and their row texts. The name fields and the group
        // id and text are left as they are.
        toolbar_text.setOnClickListener {
            // 重置
            soId = ""
            data_so.editText.setText("")
            parentId = ""
            data_area.editText.setText("")
            fsoPropertyId = ""
            data_property.editText.setText("")
            districtId = ""
            data_district.editText.setText("")
            categoryId = ""
            data_category.editText.setText("")
            salePerformanceId = ""
            data_performance.editText.setText("")
        }

        filter.setOnClickListener {
            // 筛选
            val intent = Intent()
            // Each pair is added only when its id field has been set. The name is read from the
            // row text, so a reset row sends an empty string for both.
            if (this::soId.isInitialized) {
                intent.putExtra("soId", soId)
                intent.putExtra("soName", data_so.editText.text.toString())
            }
            if (this::parentId.isInitialized) {
                intent.putExtra("parentId", parentId)
                intent.putExtra("parentName", data_area.editText.text.toString())
            }
            if (this::fsoPropertyId.isInitialized) {
                intent.putExtra("fsoPropertyId", fsoPropertyId)
                intent.putExtra("fsoPropertyName", data_property.editText.text.toString())
            }
            if (this::districtId.isInitialized) {
                intent.putExtra("districtId", districtId)
                intent.putExtra("districtName", data_district.editText.text.toString())
            }
            if (this::categoryId.isInitialized) {
                intent.putExtra("categoryId", categoryId)
                intent.putExtra("categoryName", data_category.editText.text.toString())
            }
            if (this::salePerformanceId.isInitialized) {
                intent.putExtra("salePerformanceId", salePerformanceId)
                intent.putExtra("salePerformanceName", data_performance.editText.text.toString())
            }
            if (this::soGroupId.isInitialized) {
                intent.putExtra("soGroupId", soGroupId)
                intent.putExtra("soGroupName", data_group.editText.text.toString())
            }
            // The result is set before finishAndAnimation so it is attached to this screen when it
            // closes.
            setResult(Activity.RESULT_OK, intent)
            finishAndAnimation()
        }
    }

    // 获取业绩数据
    private fun loadPerformanceData() {
        // The presenter is called only while the cache is empty, and later taps reuse the cached
        // entries. For example, if the first tap gets three beans back, the map holds three
        // entries and the dialog opens, and a second tap opens it at once. An empty answer shows a
        // toast and leaves the map empty, so the next tap asks again. A repeated bean id
        // overwrites the earlier name but keeps the earlier position.
        if (performanceMap.size > 0) {
            showPerformanceDialog()
        } else {
            mDataPresenter.getPerformanceData {
                for (bean in it) {
                    performanceMap[bean.id] = bean.name
                }
                if (performanceMap.size > 0) {
                    showPerformanceDialog()
                } else {
                    showToast("暂无数据！")
                }
            }
        }
    }

    // 获取品类数据
    private fun loadCategoryData() {
        // This follows the same cache-then-fetch steps as loadPerformanceData, using categoryMap.
        if (categoryMap.size > 0) {
            showCategoryDialog()
        } else {
            mDataPresenter.getCategoryData {
                for (bean in it) {
                    categoryMap[bean.id] = bean.name
                }
                if (categoryMap.size > 0) {
                    showCategoryDialog()
                } else {
                    showToast("暂无数据！")
                }
            }
        }
    }

    // 获取省区数据
    private fun loadDistrictData() {
        // This follows the same cache-then-fetch steps, using districtMap.
        if (districtMap.size > 0) {
            showDistrictDialog()
        } else {
            mDataPresenter.getDistrictData {
                for (bean in it) {
                    districtMap[bean.id] = bean.name
                }
                if (districtMap.size > 0) {
                    showDistrictDialog()
                } else {
                    showToast("暂无数据！")
                }
            }
        }
    }

    // 获取属性数据
    private fun loadPropertyData() {
        // This follows the same cache-then-fetch steps, using propertyMap.
        if (propertyMap.size > 0) {
            showPropertyDialog()
        } else {
            mDataPresenter.getPropertyData {
                for (bean in it) {
                    propertyMap[bean.id] = bean.name
                }
                if (propertyMap.size > 0) {
                    showPropertyDialog()
                } else {
                    showToast("暂无数据！")
                }
            }
        }
    }

    // 属性弹框
    private fun showPropertyDialog() {
        // The wheel lists the cached names, and the last argument is the starting index, found by
        // matching the row text against those names. For example, with {"a"->"North",
        // "b"->"South"} and the row showing "South", the wheel starts at 1. Picking index 0 sets
        // fsoPropertyId to "a" and the row text to "North". Text that matches no name gives -1.
        createWheelDialog(this, propertyMap.values.toTypedArray(), object : OnWheelClickedListener {
            override fun onItemClicked(wheelView: WheelView?, index: Int) {
                val id = propertyMap.toList()[index].first
                fsoPropertyId = id
                data_property.editText.setText(propertyMap.toList()[index].second)
            }
        }, propertyMap.values.indexOf(data_property.editText.text.toString()))
    }

    // 省区弹框
    private fun showDistrictDialog() {
        // This works like showPropertyDialog, writing districtId and the district row text.
        createWheelDialog(this, districtMap.values.toTypedArray(), object : OnWheelClickedListener {
            override fun onItemClicked(wheelView: WheelView?, index: Int) {
                val id = districtMap.toList()[index].first
                districtId = id
                data_district.editText.setText(districtMap.toList()[index].second)
            }
        }, districtMap.values.indexOf(data_district.editText.text.toString()))
    }

    // 品类弹框
    private fun showCategoryDialog() {
        // This works like showPropertyDialog, writing categoryId and the category row text.
        createWheelDialog(this, categoryMap.values.toTypedArray(), object : OnWheelClickedListener {
            override fun onItemClicked(wheelView: WheelView?, index: Int) {
                val id = categoryMap.toList()[index].first
                categoryId = id
                data_category.editText.setText(categoryMap.toList()[index].second)
            }
        }, categoryMap.values.indexOf(data_category.editText.text.toString()))
    }

    // 业绩弹框
    private fun showPerformanceDialog() {
        // This works like showPropertyDialog, writing salePerformanceId and the performance row
        // text.
        createWheelDialog(this, performanceMap.values.toTypedArray(), object : OnWheelClickedListener {
            override fun onItemClicked(wheelView: WheelView?, index: Int) {
                val id = performanceMap.toList()[index].first
                salePerformanceId = id
                data_performance.editText.setText(performanceMap.toList()[index].second)
            }
        }, performanceMap.values.indexOf(data_performance.editText.text.toString()))
    }

    // The event carries the store id in `object` and its name in content. Any other receiveType is
    // passed only to the superclass.
    override fun receive(receiveType: String, param: MutableList<String>?, content: String, pos: Int, `object`: Any?) {
        super.receive(receiveType, param, content, pos, `object`)
        when(receiveType) {
            "select_store" -> {
                // 选择的门店
                soId = if (`object` is String) `object`.toString() else ""
                soName = content
                data_so.editText.setText(soName)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is ignored when no data intent comes back. resultCode itself is not checked.
        if (data != null) {
            if (requestCode == 0) {
                // 区域
                parentName = data.getStringExtra("provinceCityName")!!
                parentId = data.getStringExtra("provinceCityCode")!!
                data_area.editText.setText(parentName)
            } else if(requestCode == 1) {
                // 属性
                fsoPropertyName = data.getStringExtra("propertyName")!!
                fsoPropertyId = data.getStringExtra("propertyId")!!
                data_property.editText.setText(fsoPropertyName)
            }
        }
    }
}
