/*
 * Feeds a wheel widget from a caller-held list. The widget calls getItemsCount and the
 * three-argument getItem, which forwards to the subclass's dealView with the stored context, list
 * and layout id.
 */
package com.sd.parentsofnetwork.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Wheel adapter over a list; each row comes from
 * {@link #dealView(Context, List, int, int, View)} with the row layout given to the constructor.
 */
public abstract class BaseWheelAdapter<T> implements WheelViewAdapter {

    protected Context _context;

    private final List<T> list;
    private final int resId;

    public BaseWheelAdapter(Context context, List<T> list, int resId) {
        this._context = context;
        // A null list becomes an empty one, so the wheel has no items.
        this.list = list == null ? new ArrayList<T>() : list;
        this.resId = resId;
    }

    /** Gives the row of item {@code position}, reusing {@code convertView} when it is not null. */
    public abstract View dealView(Context context, List<T> list, int resId, int position, View convertView);

    /** The item at {@code position}. */
    public Object getItem(int position) {
        // Gives the data item, unlike the three-argument getItem below, which gives the row view.
        return list.get(position);
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return dealView(_context, list, resId, index, convertView);
    }
}
