/*
 * Gives list screens a base adapter with a checked state for each item and bulk check operations.
 * The constructor keeps the list, replacing null with an empty one, and asks the subclass to fill
 * checkedItem. getView inflates the row layout once for each recycled view, lets the subclass
 * holder bind the checked view id, and leaves display to setItemView. add and clearAll change the
 * items and redraw. checkedAll, cancleAll and inverseAll only change states already present in
 * checkedItem, so items the subclass never entered are left out.
 */
package com.sd.parentsofnetwork.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows can be checked. The checked state of each item is kept in
 * {@link #checkedItem} under a key the subclass chooses in {@link #initCheckedItem(List)};
 * {@link #checkedList} holds the keys checked when the adapter was made.
 */
public abstract class BaseCheckedAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

    /** Checked state of one item. */
    public static class CheckedBean {
        private boolean checked;
        private Object bean;

        public CheckedBean(boolean checked, Object bean) {
            this.checked = checked;
            this.bean = bean;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Object getBean() {
            return bean;
        }
    }

    protected Context _context;

    /** Key of each item to its checked state. */
    protected Map<String, CheckedBean> checkedItem = new HashMap<>();

    /** Keys checked when the adapter was made. */
    protected ArrayList<String> checkedList;

    /**
     * Never null, because the constructor substitutes an empty list; a passed list is kept by
     * reference, so the caller's changes show on the next redraw.
     */
    private final List<T> list;
    private final int resId;
    private final int checkedResId;

    public BaseCheckedAdapter(Context context, List<T> list, int resId, int checkedResId, ArrayList<String> checkedList) {
        this._context = context;
        this.list = list == null ? new ArrayList<T>() : list;
        this.resId = resId;
        this.checkedResId = checkedResId;
        this.checkedList = checkedList;
        // Runs inside this constructor, before the subclass's own field initializers, so an
        // override must not rely on subclass fields; checkedList is already set by now.
        initCheckedItem(this.list);
    }

    /** Makes the holder of a new row. */
    protected abstract BaseCheckedHolder initViewHolder();

    /** Fills {@link #checkedItem} for the items of {@code list}. */
    protected abstract void initCheckedItem(List<T> list);

    /** Shows item {@code position} in the row of {@code holder}. */
    public abstract void setItemView(Context context, BaseCheckedHolder holder, int position, View convertView);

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
        // The id is the position, so it changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCheckedHolder holder;
        if (convertView == null) {
            // Inflated with no parent; the holder is stored in the tag so reused rows skip
            // inflating and holder setup.
            convertView = View.inflate(_context, resId, null);
            holder = initViewHolder();
            holder.initView(convertView, checkedResId);
            convertView.setTag(holder);
        } else {
            holder = (BaseCheckedHolder) convertView.getTag();
        }
        setItemView(_context, holder, position, convertView);
        return convertView;
    }

    /** Redraws the rows. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Appends the items, gives them their checked state and redraws. */
    public void add(List<T> items) {
        // Skips appending the list to itself, which would double its items. initCheckedItem still
        // runs over the whole list, so it sees items already in checkedItem and must tolerate
        // them.
        if (items != null && items != list) {
            list.addAll(items);
        }
        initCheckedItem(list);
        refresh();
    }

    /** Removes all items and redraws. */
    public void clearAll() {
        list.clear();
        // checkedList is not cleared, so the initial keys remain for a later add.
        checkedItem.clear();
        refresh();
    }

    /** The checked items, key to item. */
    public Map<String, Object> getCheckedItems() {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, CheckedBean> entry : checkedItem.entrySet()) {
            // Null states are skipped along with unchecked ones.
            if (entry.getValue() != null && entry.getValue().isChecked()) {
                result.put(entry.getKey(), entry.getValue().getBean());
            }
        }
        return result;
    }

    /** Checks every item. */
    public void checkedAll() {
        setAll(true);
    }

    /** Unchecks every item. */
    public void cancleAll() {
        setAll(false);
    }

    /** Flips the checked state of every item. */
    public void inverseAll() {
        // Only items with a state in checkedItem are flipped.
        for (CheckedBean bean : checkedItem.values()) {
            if (bean != null) {
                bean.setChecked(!bean.isChecked());
            }
        }
        refresh();
    }

    private void setAll(boolean checked) {
        for (CheckedBean bean : checkedItem.values()) {
            if (bean != null) {
                bean.setChecked(checked);
            }
        }
        refresh();
    }
}
