/*
 * Binds AppBean items into a RecyclerView. Each item is inflated from the layout id given to the
 * constructor, which must contain the views iv and tv_name that ViewHolder looks up. Each item
 * then gets the bean's drawable and name.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.AppBean;

import java.util.List;

/**
 * Grid of installed apps (TestActivity): icon and name.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Context context;
    private List<AppBean> list;
    private int resId;

    public MenuAdapter(Context context, List<AppBean> list, int resId) {
        this.context = context;
        this.list = list;
        this.resId = resId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(resId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppBean bean = list.get(position);
        // Both values are set on every bind, replacing whatever a recycled holder showed before.
        holder.icon.setImageDrawable(bean.getIcon());
        holder.name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
