/*
 * Keeps a caller-supplied list and shares it, so the caller and the adapter always see the same
 * items. getView passes each row to the subclass's dealView along with the stored context, list
 * and layout id. The three mutators change that list and then call notifyDataSetChanged, so the
 * widget asks for its rows again.
 */
package com.sd.parentsofnetwork.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; each row view comes from
 * {@link #dealView(Context, List, int, int, View)} with the row layout given to the constructor.
 * The adapter keeps the list it was given, so changes made through it show in that list.
 */
public abstract class BaseInfoAdapter<T> extends BaseAdapter {

    protected Context _context;

    /** UserType sent with requests: 1 = parent. */
    protected int family = 1;

    private final List<T> list;
    private final int resId;

    public BaseInfoAdapter(Context context, List<T> list, int resId) {
        this._context = context;
        // A null list becomes a new empty list. getCount is then 0 and the mutators still work,
        // but the caller never sees that list.
        this.list = list == null ? new ArrayList<T>() : list;
        this.resId = resId;
    }

    /** Gives the view of row {@code position}, reusing {@code convertView} when it is not null. */
    public abstract View dealView(Context context, List<T> list, int resId, int position, View convertView);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names a slot, not an item, and it follows whatever item
        // the list later holds there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return dealView(_context, list, resId, position, convertView);
    }

    /** Appends the items and redraws. */
    public void add(List<T> items) {
        // The adapter's own list is skipped so its items are not appended to themselves. A null or
        // skipped list still causes a redraw.
        if (items != null && items != list) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Removes all items and redraws. */
    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /** Puts {@code bean} in place of the item at {@code position} and redraws. */
    public void replaceBean(int position, T bean) {
        // An out-of-range position changes nothing and does not redraw.
        if (position >= 0 && position < list.size()) {
            list.set(position, bean);
            notifyDataSetChanged();
        }
    }
}
