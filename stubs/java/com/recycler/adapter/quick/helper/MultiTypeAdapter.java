/*
 * Stand-in for the quick-adapter helper's com.recycler.adapter.quick.helper.MultiTypeAdapter (the
 * library is not served by any registry): a QuickAdapter whose items name their view type
 * (MultiItemEntity.getItemType), each type inflated from the layout registered by addItemType.
 */
package com.recycler.adapter.quick.helper;

import android.util.SparseIntArray;

import com.recycler.adapter.quick.helper.entity.MultiItemEntity;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends QuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Raw subclasses hold items of any class; each must be a MultiItemEntity.
        return ((MultiItemEntity) mData.get(position)).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
