package com.velvevo.application.base.view.recycler.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.oss.R

/**
 * Wraps an adapter with a footer row shown while more pages exist. When the footer comes into
 * view the next page is requested; after a failure the footer offers a retry tap.
 */
class LoadMoreWrapper(adapter: RecyclerView.Adapter<*>, private val listener: OnLoadMoreListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnLoadMoreListener {
        fun onLoadMoreRequested()
    }

    @Suppress("UNCHECKED_CAST")
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    private var hasMore = false
    private var loading = false
    private var failed = false

    /** Background colour resource of the footer, 0 for none. */
    var footerBgRes = 0

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                notifyItemMoved(fromPosition, toPosition)
        })
    }

    /** A page arrived: the footer stays while more pages follow and asks for the next one when in view. */
    fun loaded(hasMore: Boolean) {
        loading = false
        failed = false
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore
            if (hasMore) notifyItemInserted(inner.itemCount) else notifyItemRemoved(inner.itemCount)
        } else if (hasMore) {
            notifyItemChanged(inner.itemCount)   // bound again, so that it asks for the next page
        }
    }

    /** The page request failed: the footer shows a retry. */
    fun failed() {
        loading = false
        failed = true
        if (hasMore) notifyItemChanged(inner.itemCount)
    }

    override fun getItemCount() = inner.itemCount + if (hasMore) 1 else 0

    override fun getItemViewType(position: Int) =
        if (position == inner.itemCount) TYPE_FOOTER else inner.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != TYPE_FOOTER) return inner.onCreateViewHolder(parent, viewType)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.velvevo_load_more, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position != inner.itemCount) {
            inner.onBindViewHolder(holder, position)
            return
        }
        val footer = holder.itemView
        if (footerBgRes != 0) footer.setBackgroundResource(footerBgRes)
        footer.findViewById<TextView>(R.id.velvevo_load_more_text)!!
            .setText(if (failed) R.string.velvevo_load_fail else R.string.pub_loading)
        footer.setOnClickListener {
            if (failed) {
                failed = false
                notifyItemChanged(inner.itemCount)
            }
        }
        if (!failed && !loading) {
            loading = true
            // Posted, so that the listener may change the list outside of this layout pass.
            footer.post { listener.onLoadMoreRequested() }
        }
    }

    private companion object {
        const val TYPE_FOOTER = Int.MAX_VALUE - 1
    }
}
