package com.velvevo.application.base.view.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvevo.application.base.view.VelveVoNetworkFail
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.oss.R

/**
 * Paged list: a RecyclerView under pull-to-refresh (off until enabled), with an empty image, a
 * network-fail page, and load-more while pageIndex < totalPage.
 */
class VelveVoRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val refreshLayout: SwipeRefreshLayout
    val recyclerView: RecyclerView
    val emptyView: ImageView
    val networkFail: VelveVoNetworkFail
    private var innerAdapter: RecyclerView.Adapter<*>? = null
    private var wrapper: LoadMoreWrapper? = null
    private var loadMoreBgRes = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.velvevo_recycler_view, this, true)
        refreshLayout = findViewById(R.id.velvevo_refresh)!!
        recyclerView = findViewById(R.id.velvevo_recycler)!!
        emptyView = findViewById(R.id.velvevo_empty)!!
        networkFail = findViewById(R.id.velvevo_network_fail)!!
        refreshLayout.isEnabled = false
    }

    /** In a horizontal scroller (no width bound) the list is as wide as its rows. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        recyclerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec)
        super.onMeasure(MeasureSpec.makeMeasureSpec(recyclerView.measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    /** The adapter as given, without the load-more footer. */
    var adapter: RecyclerView.Adapter<*>
        get() = checkNotNull(innerAdapter) { "no adapter set" }
        set(value) = setAdapter(value)

    /** Shows adapter; with a loadMoreListener the next page is asked for at the end of the list. */
    fun setAdapter(adapter: RecyclerView.Adapter<*>, loadMoreListener: LoadMoreWrapper.OnLoadMoreListener? = null) {
        innerAdapter = adapter
        wrapper = loadMoreListener?.let { LoadMoreWrapper(adapter, it).apply { footerBgRes = loadMoreBgRes } }
        recyclerView.adapter = wrapper ?: adapter
    }

    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        refreshLayout.setOnRefreshListener(listener)
    }

    /** Turns pull-to-refresh on or off. */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        refreshLayout.isEnabled = enabled
    }

    fun changeLoadMoreViewBg(colorRes: Int) {
        loadMoreBgRes = colorRes
        wrapper?.footerBgRes = colorRes
    }

    /** The list was replaced by page pageIndex of totalPage. */
    fun notifyDataSetChanged(totalPage: Int, pageIndex: Int) {
        wrapper?.loaded(pageIndex < totalPage)
        updateData()
    }

    /** Page pageIndex of totalPage was appended at positionStart. */
    fun notifyItemRangeInserted(totalPage: Int, pageIndex: Int, positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(positionStart, itemCount)
        wrapper?.loaded(pageIndex < totalPage)
        showState()
    }

    fun notifyDataSetChanged() = updateData()

    /** Redraws every row after the list changed in place. */
    fun updateData() {
        adapter.notifyDataSetChanged()
        showState()
    }

    /**
     * A page request failed. With isEmpty, or with nothing shown yet, the network-fail page covers
     * the list; otherwise the load-more footer offers a retry.
     */
    fun failure(isEmpty: Boolean) {
        refreshLayout.isRefreshing = false
        wrapper?.failed()
        if (isEmpty || adapter.itemCount == 0) networkFail.visibility = View.VISIBLE
    }

    private fun showState() {
        refreshLayout.isRefreshing = false
        networkFail.visibility = View.GONE
        emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
