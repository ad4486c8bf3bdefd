/*
 * Keeps a context and a list for a RecyclerView adapter, reports the list size as the item count
 * and routes each bind to the subclass's mBindViewHolder.
 */
package com.project.renrenlexiang.views.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表adapter基类: 子类只需创建holder并在mBindViewHolder中绑定数据
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Context mContext;
    /**
     * The caller's list itself is kept, not a copy, so items it adds show up once the adapter is
     * notified.
     */
    private List<T> mList;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        // 没有数据时用空集合
        mList = list == null ? new ArrayList<T>() : list;
    }

    public Context getContext() {
        return mContext;
    }

    public T getItemBean(int position) {
        // A position outside 0..size-1 throws, as List.get does.
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        mBindViewHolder(holder, position);
    }

    public abstract void mBindViewHolder(VH holder, int position);
}
