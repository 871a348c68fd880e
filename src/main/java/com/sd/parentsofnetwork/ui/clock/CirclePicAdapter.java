/*
 * Lays out one image per row from URL strings, sizing each cell from how many images the whole
 * list holds. A single image is loaded at its own size. Two or four images go in two square
 * columns, and any other count goes in three square columns, each with dp margins taken off the
 * screen width.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import org.xclcharts.common.DensityUtil;

public class CirclePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public CirclePicAdapter(Context context) {
        super(R.layout.clock_item_circle_pic);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //图片条目
        helper.addOnClickListener(R.id.iv);
        ImageView iv = helper.getView(R.id.iv);
        // The cast requires the item layout to place iv directly inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // The sizing depends on the full list size, so every cell of one list gets the same width.
        if (1 == getData().size()) {
            //展示原图大小
            GlideLoadUtils.getInstance().glideLoadClock1(context, item, iv);
        } else {
            switch (getData().size()) {
                case 2:
                    // Two columns: on a 1080px screen at density 3, 40dp is 120px, so each cell is
                    // (1080-120)/2 = 480px wide.
                    params.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 2;
                    break;
                case 4:
                    params.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 2;
                    break;
                default:
                    // Three columns: 48dp is 144px at density 3, so each cell is (1080-144)/3 =
                    // 312px wide.
                    params.width = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 48)) / 3;
                    break;
            }
            // Height copies width, so each cell is square.
            params.height = params.width;
            iv.setLayoutParams(params);
            GlideLoadUtils.getInstance().glideLoad(context, item, iv);
        }
    }
}
