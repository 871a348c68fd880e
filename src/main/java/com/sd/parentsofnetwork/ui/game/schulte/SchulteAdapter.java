/*
 * Supplies the cells of a num-by-num Schulte grid to an AdapterView, one square TextView per entry
 * of listData. Each cell's text size and padding come from a table keyed by num. Its side is the
 * screen width less 40dp, divided by num, less the padding on both sides. setShowNum(false) hides
 * every number behind "?", and setClickPosition marks one cell with the selected background; both
 * take effect on the next getView calls.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;

import java.util.List;

import org.xclcharts.common.DensityUtil;

/**
 * Describe:舒尔特格子
 */
public class SchulteAdapter extends BaseAdapter {

    private Context context;
    private List<String> listData;
    /**
     * Cells per row; it is the divisor in the cell size, so it must not be 0.
     */
    private int num;

    /**
     * -1 matches no position, so no cell is highlighted until a click sets it.
     */
    private int clickPosition = -1;
    private boolean showNum = true;

    public SchulteAdapter(Context context, List<String> listData, int num) {
        this.context = context;
        this.listData = listData;
        this.num = num;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call inflates a fresh cell, so a highlight from an
        // earlier click never carries over to another position.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_schulte, null);

        LinearLayout itemLayout = (LinearLayout) itemView.findViewById(R.id.v_schulte_item);
        TextView tv = (TextView) itemView.findViewById(R.id.tv_schulte);

        // Sizes outside 3 to 9 keep the layout's own text size and this 10dp padding.
        int padding = DensityUtil.dip2px(context, 10);
        switch (num) {
            case 3:
                tv.setTextSize(38);
                padding = DensityUtil.dip2px(context, 12);
                break;
            case 4:
                tv.setTextSize(30);
                padding = DensityUtil.dip2px(context, 9);
                break;
            case 5:
                tv.setTextSize(24);
                padding = DensityUtil.dip2px(context, 7);
                break;
            case 6:
                tv.setTextSize(21);
                padding = DensityUtil.dip2px(context, 5);
                break;
            case 7:
                tv.setTextSize(19);
                padding = DensityUtil.dip2px(context, 4);
                break;
            case 8:
                tv.setTextSize(17);
                padding = DensityUtil.dip2px(context, 3);
                break;
            case 9:
                tv.setTextSize(16);
                padding = DensityUtil.dip2px(context, 2);
                break;
            default:
                break;
        }
        if (showNum) {
            tv.setText(listData.get(position));
        } else {
            tv.setText("?");
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        itemLayout.setPadding(padding, padding, padding, padding);
        // Example: on a 1080px screen at 3px per dp with num 4, the padding is 27px and the side
        // is (1080 - 120) / 4 - 54 = 186px.
        lp.height = lp.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / num - padding * 2;
        tv.setLayoutParams(lp);

        if (clickPosition == position) {
            tv.setBackgroundResource(R.drawable.schulte_play_sel);
        }

        return itemView;
    }
}
