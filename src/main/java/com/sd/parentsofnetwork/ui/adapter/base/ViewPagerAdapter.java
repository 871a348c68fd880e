/*
 * Builds ViewPager pages on demand from a caller-held list. Pages are never reused, and the pager
 * matches each page to its key by identity. The subclass owns adding pages to the container, while
 * this class owns taking them out.
 */
package com.sd.parentsofnetwork.ui.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list: {@link #dealView(Context, List, int, int, ViewGroup, View)} makes
 * the page for a position and adds it to the pager; a page that leaves is taken out of the pager
 * and then handed to {@link #removeItem(ViewGroup, int, Object)}.
 */
public abstract class ViewPagerAdapter<T> extends PagerAdapter {

    protected Context _context;

    private final List<T> list;
    private final int layout;

    public ViewPagerAdapter(Context context, List<T> list, int layout) {
        this._context = context;
        // A null list becomes an empty one, giving no pages.
        this.list = list == null ? new ArrayList<T>() : list;
        this.layout = layout;
    }

    /** Makes the page for {@code position}, adds it to {@code parent} and returns it. */
    public abstract View dealView(Context context, List<T> list, int layout, int position, ViewGroup parent, View convertView);

    /** Called after the page of {@code position} left the pager. */
    public abstract void removeItem(ViewGroup container, int position, Object object);

    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With a null convertView, dealView always builds a new page. The View it returns must be
        // the one it added, because isViewFromObject compares by identity.
        return dealView(_context, list, layout, position, container, null);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A key that is not a View is left in the container but is still passed to removeItem.
        if (object instanceof View) {
            container.removeView((View) object);
        }
        removeItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
