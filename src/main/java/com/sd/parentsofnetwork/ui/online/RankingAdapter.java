/*
 * Binds each ranking entry to an online_item row. The avatar is loaded through GlideLoadUtils into
 * the civ image view, and the rank, nickname and total time are set as text.
 */
package com.sd.parentsofnetwork.ui.online;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.online.RankingBean;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

public class RankingAdapter extends BaseQuickAdapter<RankingBean.OnLinedataBean, BaseViewHolder> {
    private Context context;
    /**
     * The context is kept for image loading in convert.
     */
    public RankingAdapter(Context context) {
        super(R.layout.online_item);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper,  RankingBean.OnLinedataBean item) {
        GlideLoadUtils.getInstance().glideLoad(context, item.getPicUrl(), (ImageView) helper.getView(R.id.civ));
        helper.setText(R.id.tv_rank, item.getOnLineId());
        helper.setText(R.id.tv_nick, item.getNickName());
        helper.setText(R.id.tv_time,item.getToTalTime());
    }
}
