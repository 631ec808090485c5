/*
 * Loads one status tab of brand distribution applications. onViewCreated posts the tab's status to
 * the apply-list endpoint and fills a plain text list with the brand names. It then passes the
 * answer's totalCount, with the status, to the host activity so the tab can show a count. The list
 * shows its empty view until the adapter has rows.
 */
package com.erp.velvevo.velvevo.activity.home.brand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.erp.aq.yxx.R
import org.json.JSONObject

/** One status tab of 分销申请: lists the brands in argument "status" and reports their count to the host. */
class BrandDistributionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_brand_distribution, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or without the key, status defaults to "0".
        val status = arguments?.getString("status") ?: "0"
        val listView = view.findViewById<ListView>(R.id.brand_distribution_list)
        listView.emptyView = view.findViewById(R.id.brand_distribution_empty)
        PUBLIC_NETWORK_MANAGER.post(this, "https://api.example/fcbapp_v2/distribution/applyList/", hashMapOf("status" to status),
            object : NetworkCallbackImpl(false, activity) {
                override fun successAny(result: JSONObject) {
                    super.successAny(result)
                    val list = result.optJSONArray("list")
                    // A missing list array gives zero names, and a missing brandName becomes an
                    // empty string through optString.
                    val names = (0 until (list?.length() ?: 0)).map { list!!.getJSONObject(it).optString("brandName") }
                    // The answer can arrive after the fragment is detached, when requireContext
                    // would throw. In that case neither the list nor the tab count is touched.
                    if (!isAdded) return
                    listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
                    (activity as? BrandDistributionApplyActivity)?.updateTabView(result.optInt("totalCount"), status)
                }
            })
    }
}
