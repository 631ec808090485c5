package com.velvevo.application.base.view.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvevo.application.base.view.recycler.base.ViewHolder;
import com.velvevo.pub.ImageLoader;

import java.util.List;

/**
 * Adapter over a list: each row inflates layoutId and convert binds the item. Java, so that
 * callers may override convert with nullable or non-null parameters.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final int layoutId;
    private final ImageLoader imageLoader;
    private final List<T> datas;

    /** Rows inflate with the parent's context, so context is not kept. */
    public CommonAdapter(Context context, int layoutId, ImageLoader imageLoader, List<T> datas) {
        this.layoutId = layoutId;
        this.imageLoader = imageLoader;
        this.datas = datas;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), imageLoader);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
