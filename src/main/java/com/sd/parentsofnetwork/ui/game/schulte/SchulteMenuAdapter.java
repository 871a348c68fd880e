/*
 * Binds one level tile of the grid menu. It sizes the tile image from the screen width, picks a
 * difficulty icon from getGameLevel and a grid-size icon from getColumns. It then aligns the image
 * inside its cell by the item's list position, to match the span layout set up in
 * SchulteMenuActivity.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.SchulteBean;

import org.xclcharts.common.DensityUtil;

public class SchulteMenuAdapter extends BaseQuickAdapter<SchulteBean, BaseViewHolder> {
    public SchulteMenuAdapter(Context context) {
        super(R.layout.item_schulte_menu);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchulteBean item) {

        ImageView iv = (ImageView) helper.getView(R.id.iv_schulte);
        ImageView ivLevel = (ImageView) helper.getView(R.id.iv_level);
        ImageView ivName = (ImageView) helper.getView(R.id.iv_name);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();

        // Example: on a 1080px screen at 3px per dp, w = (1080 - 120) / 3 - 60 = 260px and the
        // height is 260 * 278 / 269 = 268px.
        int w = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40)) / 3 - DensityUtil.dip2px(mContext, 20);
        lp.width = w;
        // keep the 269:278 aspect ratio of the menu image
        lp.height = w * 278 / 269;
        // The first three tiles are centred. After them, tiles come two per row: odd positions (3,
        // 5, ...) are the left cell and hug its right edge, and even positions (4, 6, ...) are the
        // right cell and hug its left edge, pulling each pair towards the middle.
        if (mData.indexOf(item) < 3) {
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        } else if (mData.indexOf(item) % 2 == 1) {
            lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        // Switching on a String throws NullPointerException when getGameLevel returns null; levels
        // other than "1" to "3" leave the background as it was.
        switch (item.getGameLevel()) {
            case "1":
                ivLevel.setBackgroundResource(R.drawable.easy_icon);
                break;
            case "2":
                ivLevel.setBackgroundResource(R.drawable.hard_icon);
                break;
            case "3":
                ivLevel.setBackgroundResource(R.drawable.super_icon);
                break;
        }

        switch (item.getColumns()) {
            case 3:
                ivName.setBackgroundResource(R.drawable.three_icon);
                break;
            case 4:
                ivName.setBackgroundResource(R.drawable.four_icon);
                break;
            case 5:
                ivName.setBackgroundResource(R.drawable.five_icon);
                break;
            case 6:
                ivName.setBackgroundResource(R.drawable.six_icon);
                break;
            case 7:
                ivName.setBackgroundResource(R.drawable.seven_icon);
                break;
            case 8:
                ivName.setBackgroundResource(R.drawable.eight_icon);
                break;
            case 9:
                ivName.setBackgroundResource(R.drawable.nine_icon);
                break;
        }

        iv.setLayoutParams(lp);

    }
}
