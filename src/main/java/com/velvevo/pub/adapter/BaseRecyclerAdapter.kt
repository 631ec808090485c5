/*
 * Inflates every row from the adapter's single layout with the given context. Each bind passes the
 * item at that position to the subclass's bindData. The list is held by reference, so the caller
 * must notify the adapter after changing it.
 */
package com.velvevo.pub.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velvevo.pub.ImageLoader

/**
 * List adapter over one row layout: bindData fills each row.
 */
abstract class BaseRecyclerAdapter<T>(
    val activity: Activity,
    val context: Context,
    private val layoutId: Int,
    val imageLoader: ImageLoader?,
    private val data: List<T>
) : RecyclerView.Adapter<BaseRecyclerHolder>() {

    abstract fun bindData(ctx: Context, helper: BaseRecyclerHolder, position: Int, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseRecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) = bindData(context, holder, position, data[position])

    override fun getItemCount() = data.size
}

/**
 * Row of a BaseRecyclerAdapter.
 */
class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws IllegalArgumentException if the row has no view with this id.
     */
    fun <V : View> getView(id: Int): V = ViewCompat.requireViewById(itemView, id)

    fun setText(id: Int, text: String?) {
        getView<TextView>(id).text = text
    }

    fun setImage(view: ImageView, url: String?, loader: ImageLoader?) {
        loader?.showImage(view.context, view, url)
    }

    fun setImage(view: ImageView, resId: Int, loader: ImageLoader?) {
        // Clears any Glide request still bound to this recycled view, so a URL load started for an
        // earlier row cannot overwrite the resource set next.
        Glide.with(view).clear(view)
        view.setImageResource(resId)
    }
}
