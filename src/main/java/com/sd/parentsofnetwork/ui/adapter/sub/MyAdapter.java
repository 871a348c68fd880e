/*
 * Shows a row of class names and keeps one selected index. Binding compares each position with
 * that index to choose text colour, background and selected state. A tap moves the index to the
 * tapped item, redraws every item, then tells the listener the new position.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassdataBean;

import java.util.List;

/**
 * Grade/class tabs above the course lists (KchengSheZhiFragment, PeiBanFrag): one cell per class,
 * the selected one highlighted. A tap selects the cell and tells the listener.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int position);
    }

    private Context context;
    private List<ClassdataBean> list;
    /**
     * Index of the highlighted item. A value outside the list, such as -1, highlights nothing
     * until the first tap.
     */
    private int selected;
    private OnRecyclerViewItemListener listener;

    public MyAdapter(Context context, List<ClassdataBean> list, int selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.screen_item_class_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getClassName());
        boolean isSelected = position == selected;
        // The selected state lets any state list in the item layout react too, alongside the
        // explicit colours set below.
        holder.name.setSelected(isSelected);
        holder.name.setTextColor(context.getResources().getColor(isSelected ? R.color.white : R.color.text_color_deep_middle));
        holder.name.setBackgroundResource(isSelected ? R.color.colorPrimary : R.color.white);
        // A new listener is set on each bind. It reads the position at click time, because the
        // position bound here can go stale once items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder is not tied to an item at the moment, for example
                // while a data change is pending, so the tap is ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = pos;
                // Every item is rebound because both the old and the new selection change
                // appearance.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClickListener(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
