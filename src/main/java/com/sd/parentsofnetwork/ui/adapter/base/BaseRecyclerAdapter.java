/*
 * Feeds a RecyclerView from a list the caller still holds. onCreateViewHolder inflates the fixed
 * layout and passes the view to the subclass's initViewHolder. onBindViewHolder passes only the
 * position to dealView, which reads the item through getItem. Nothing here changes the list, so a
 * caller that edits it must call a notify method itself.
 */
package com.sd.parentsofnetwork.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each item view is inflated from the layout given to the
 * constructor, wrapped by {@link #initViewHolder(View)} and filled by
 * {@link #dealView(Context, int, BaseRecyclerViewHolder)}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context _context;

    private final List<T> list;
    private final int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> list, int layoutId) {
        this._context = context;
        // A null list becomes an empty one, giving no items.
        this.list = list == null ? new ArrayList<T>() : list;
        this.layoutId = layoutId;
    }

    public abstract BaseRecyclerViewHolder initViewHolder(View view);

    public abstract void dealView(Context context, int position, BaseRecyclerViewHolder holder);

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the root the parent's kind of layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(_context).inflate(layoutId, parent, false);
        return initViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        dealView(_context, position, holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
