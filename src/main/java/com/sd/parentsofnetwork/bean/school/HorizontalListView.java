/*
 * Builds every adapter item at once into one horizontal LinearLayout inside the scroll view, with
 * no view recycling. setAdapter moves the DataSetObserver to the new adapter and builds the row.
 * After that, every change or invalidation the adapter reports rebuilds the whole row from
 * scratch.
 */
package com.sd.parentsofnetwork.bean.school;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每一项从左到右排成一行，可左右滑动；数据变化时重新排。
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The scroll view's only child; its WRAP_CONTENT width may exceed the view, which is what
     * makes the row scroll.
     */
    private final LinearLayout container;
    private ListAdapter adapter;

    /**
     * Both callbacks do the same full rebuild, so a partial update still recreates every item.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hides only the scroll bar; dragging still scrolls.
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // LayoutParams here is the scroll view's own type, the only kind accepted for its child.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detach first, or the old adapter's later changes would still rebuild this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which leaves the row empty.
        fillItems();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    private void fillItems() {
        // Clearing first keeps a rebuild from appending a second copy of every item.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each rebuild makes a new view for every item.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
