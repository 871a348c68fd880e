/*
 * Fills an icon grid, binding each cell through a ViewHolder kept in the cell's tag. getView sizes
 * the icon for the large or small form, then loads it from a local resource or through
 * GlideLoadUtils with that resource as fallback. It then sets the name and the dot's visibility.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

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
 * Icon grid of the home page: one cell per MainGrid with its icon and name. The icon comes from
 * MainGrid.iconUrl when the server sent one (src is then the placeholder), else from src. A cell
 * whose hot is 0 shows the "new" dot. The large form is used for the first row of four entries.
 */
public class MainGridAdapter extends BaseAdapter {

    private static final int ICON_DP_LARGE = 48;
    private static final int ICON_DP_SMALL = 36;

    private Context context;
    private List<MainGrid> list;
    /**
     * Picks the 48 dp or 36 dp icon size for every cell and is fixed at construction.
     */
    private boolean large;

    public MainGridAdapter(Context context, List<MainGrid> list) {
        this(context, list, false);
    }

    public MainGridAdapter(Context context, List<MainGrid> list, boolean large) {
        this.context = context;
        this.list = list;
        this.large = large;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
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
        ViewHolder holder;
        // A new cell gets a holder stored in its tag, and a recycled cell reuses it, so
        // findViewById runs once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.screen_item_main_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MainGrid grid = list.get(position);
        // Converts dp to pixels and truncates. For example, 48 dp at density 3.0 gives 144 px, and
        // 36 dp at density 2.625 gives 94.5, cut to 94.
        int size = (int) ((large ? ICON_DP_LARGE : ICON_DP_SMALL) * context.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
        lp.width = size;
        lp.height = size;
        // Applied on every bind, overriding the icon size given in the item layout.
        holder.icon.setLayoutParams(lp);
        // TextUtils.isEmpty treats null the same as no text, so both use the local resource.
        if (TextUtils.isEmpty(grid.iconUrl)) {
            holder.icon.setImageResource(grid.src);
        } else {
            GlideLoadUtils.getInstance().glideLoadDef(context, grid.iconUrl, holder.icon, grid.src);
        }
        holder.name.setText(grid.name);
        // Set both ways each time, so a recycled cell does not keep the dot of its previous entry.
        holder.hot.setVisibility(grid.hot == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        View hot;

        ViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.iv_icon);
            name = (TextView) v.findViewById(R.id.tv_name);
            hot = v.findViewById(R.id.v_new);
        }
    }
}
