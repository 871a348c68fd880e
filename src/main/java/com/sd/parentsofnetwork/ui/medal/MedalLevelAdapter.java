/*
 * Fills a list or grid with one cell per MainGrid entry, each showing the grade's name and cover.
 * The cover comes from the local resource or, once an address is present, from the network.
 */
package com.sd.parentsofnetwork.ui.medal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MainGrid;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

/**
 * Grade medals of MedalActivity: one cover per grade. The local cover (src) shows until the
 * server's picture for that grade (iconUrl, set from ClassBadge) is there.
 */
public class MedalLevelAdapter extends BaseAdapter {

    private Context context;
    private List<MainGrid> list;

    public MedalLevelAdapter(Context context, List<MainGrid> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of failing.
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
        // Recycled cells are reused. Both picture branches below set the image, so nothing stale
        // from another grade stays on a reused cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.screen_item_medal_level, parent, false);
        }
        MainGrid grid = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_level);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
        // When iconUrl is null or empty, the local cover is set directly. Otherwise the address is
        // loaded through Glide with src passed as its default picture.
        if (TextUtils.isEmpty(grid.iconUrl)) {
            iv.setImageResource(grid.src);
        } else {
            GlideLoadUtils.getInstance().glideLoadDef(context, grid.iconUrl, iv, grid.src);
        }
        tv.setText(grid.name);
        return convertView;
    }
}
