package com.velvevo.application.base.view.recycler.base

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.pub.ImageLoader

/** Row holder of CommonAdapter: finds views by id (cached) and sets them, each setter returning this. */
class ViewHolder(itemView: View, private val imageLoader: ImageLoader?) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        val view = views.get(viewId) ?: itemView.findViewById<View>(viewId).also { views.put(viewId, it) }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence?): ViewHolder {
        getView<TextView>(viewId).text = text
        return this
    }

    fun setTextColorRes(viewId: Int, colorRes: Int): ViewHolder {
        getView<TextView>(viewId).setTextColor(ContextCompat.getColor(itemView.context, colorRes))
        return this
    }

    fun setBackgroundRes(viewId: Int, backgroundRes: Int): ViewHolder {
        getView<View>(viewId).setBackgroundResource(backgroundRes)
        return this
    }

    fun setImageResource(viewId: Int, resId: Int): ViewHolder {
        getView<ImageView>(viewId).setImageResource(resId)
        return this
    }

    /** Shows the view, or removes it from the layout (GONE). */
    fun setVisible(viewId: Int, visible: Boolean): ViewHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    /** Shows the view, or hides it while keeping its space (INVISIBLE). */
    fun setInvisible(viewId: Int, visible: Boolean): ViewHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    /** Loads url into the ImageView through the adapter's image loader, if it has one. */
    fun initImageData(viewId: Int, url: String?): ViewHolder {
        imageLoader?.showImage(itemView.context, getView(viewId), url ?: "")
        return this
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener): ViewHolder {
        getView<View>(viewId).setOnClickListener(listener)
        return this
    }

    fun setItemOnClickListener(listener: View.OnClickListener): ViewHolder {
        itemView.setOnClickListener(listener)
        return this
    }

    fun setItemOnLongClickListener(listener: View.OnLongClickListener): ViewHolder {
        itemView.setOnLongClickListener(listener)
        return this
    }

    companion object {
        /** A holder over a view inflated elsewhere, without an image loader. */
        @JvmStatic
        fun createViewHolder(itemView: View): ViewHolder = ViewHolder(itemView, null)
    }
}
