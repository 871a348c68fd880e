/*
 * Base for view holders that look up their child views once, when the holder is built.
 */
package com.sd.parentsofnetwork.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** View holder that looks up its child views in {@link #initView(View)} when it is made. */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // initView runs inside this constructor, before the subclass's field initializers, so an
        // initializer on a field set in initView would overwrite it.
        initView(itemView);
    }

    protected abstract void initView(View view);
}
