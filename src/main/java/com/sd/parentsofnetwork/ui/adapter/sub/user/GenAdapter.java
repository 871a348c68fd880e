/*
 * Binds a list of string-keyed maps to single-TextView rows, recycling rows without a holder.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;

import java.util.HashMap;
import java.util.List;

/**
 * Change list of the update page (GenActivity): one line per map, its text under "genxin".
 */
public class GenAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, Object>> list;

    public GenAdapter(Context context, List<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and tv_content is looked up on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.screen_item_gen, parent, false);
        }
        // A missing or null genxin value shows as empty text. Any other value shows through
        // toString, so a number prints as its digits.
        Object text = list.get(position).get("genxin");
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(text == null ? "" : text.toString());
        return convertView;
    }
}
