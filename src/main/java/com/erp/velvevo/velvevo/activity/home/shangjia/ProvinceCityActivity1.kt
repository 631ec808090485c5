/*
 * Lets the user pick a region and returns it to the caller. onCreate wires an empty adapter, then
 * loads regions from the provinceCityUrl extra or, failing that, the default region tree URL. The
 * answer fills two parallel lists: names go into the adapter and codes go into codes, and their
 * positions must match. A tap returns the name and code at that position with RESULT_OK and
 * finishes; onDestroy cancels requests tagged with this activity.
 */
package com.erp.velvevo.velvevo.activity.home.shangjia

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.erp.aq.yxx.R
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.velvevo.velvevo.base.TOOLBAR_BACK_TITLE
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import org.json.JSONArray

/**
 * 选择地区: lists the regions ({code, name}) that the `provinceCityUrl` extra (else the region tree)
 * answers; a tap returns them as provinceCityName and provinceCityCode.
 */
class ProvinceCityActivity1 : BaseActivity() {
    /**
     * Holds the region codes in the same order as the adapter's names, so codes[position] pairs
     * with adapter.getItem(position).
     */
    private val codes = arrayListOf<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_province_city)
        toolbarStyle(TOOLBAR_BACK_TITLE, "选择地区", isClose = true)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, arrayListOf<String>())
        val regionList = findViewById<ListView>(R.id.region_list)
        regionList.adapter = adapter
        regionList.setOnItemClickListener { _, _, position, _ ->
            val data = Intent()
            data.putExtra("provinceCityName", adapter.getItem(position))
            data.putExtra("provinceCityCode", codes[position])
            setResult(RESULT_OK, data)
            finish()
        }
        loadRegions(intent.getStringExtra("provinceCityUrl") ?: "https://api.example/fcbapp_v2/tree/region/")
    }

    private fun loadRegions(url: String) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf(), object : NetworkCallbackImpl(true, this) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                // Both lists are cleared together, so a reload cannot leave old codes out of step
                // with new names.
                codes.clear()
                adapter.clear()
                for (i in 0 until result.length()) {
                    // A non-object entry is skipped for both lists, which keeps them aligned. A
                    // missing code or name field becomes an empty string.
                    val region = result.optJSONObject(i) ?: continue
                    codes.add(region.optString("code"))
                    adapter.add(region.optString("name"))
                }
            }
        })
    }

    override fun onDestroy() {
        // Requests were posted with this activity as their tag, so this cancels any that are still
        // pending before the screen goes away.
        PUBLIC_NETWORK_MANAGER.cancelTag(this)
        super.onDestroy()
    }
}
