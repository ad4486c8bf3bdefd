/*
 * Base ListView adapter over a public item list. getCount and getItem treat a null list as empty
 * (0 items, null item), and each row's id is its position.
 */
package com.project.renrenlexiang.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<ITEMBEANTYPE> extends BaseAdapter {

    public List<ITEMBEANTYPE> mDataSets;

    public BaseListAdapter(List<ITEMBEANTYPE> dataSets) {
        mDataSets = dataSets;
    }

    @Override
    public int getCount() {
        return mDataSets != null ? mDataSets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataSets != null ? mDataSets.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
