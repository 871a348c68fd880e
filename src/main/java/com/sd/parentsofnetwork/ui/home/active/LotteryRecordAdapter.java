/*
 * Binds each LotteryBean to one row of item_active_lottery_record. The picture goes through
 * GlideLoadUtils, and the lottery title, activity title, creation time and flag text go into their
 * TextViews.
 */
package com.sd.parentsofnetwork.ui.home.active;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.LotteryBean;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

public class LotteryRecordAdapter extends BaseQuickAdapter<LotteryBean, BaseViewHolder> {

    Context context;

    public LotteryRecordAdapter(Context c) {
        super(R.layout.item_active_lottery_record);
        context = c;
    }

    /**
     * Runs for each row shown, reusing the context stored by the constructor for the image load.
     */
    @Override
    protected void convert(BaseViewHolder helper, LotteryBean item) {
        GlideLoadUtils.getInstance().glideLoad(context, item.getPicture(), (ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_name, item.getLotteryTitle())
                .setText(R.id.tv_act_name, item.getActivityTitle())
                .setText(R.id.tv_time, item.getCreateDt())
                .setText(R.id.tv_sta, item.getIsFlag())
        ;
    }
}
