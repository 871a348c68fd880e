/*
 * Binds ranking rows for a RecyclerView list: the avatar through the Glide helper, the nickname,
 * and the elapsed time formatted by SchultePlayActivity.getFormatHMS. The row's place in the data
 * list, found with indexOf, decides the rank badge. The first three rows get medal images, and
 * every other row shows its result id as text.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.RankBean;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

public class RankAdapter extends BaseQuickAdapter<RankBean, BaseViewHolder> {
    private Context context;

    public RankAdapter(Context context) {
        super(R.layout.item_schulte_rank);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RankBean item) {
        GlideLoadUtils.getInstance().glideLoad(context, item.getUserPic(), (ImageView) helper.getView(R.id.civ));
        helper.setText(R.id.tv_nick, item.getNickName());
        // getUseTime must hold a plain integer string; Long.parseLong throws NumberFormatException
        // otherwise.
        helper.setText(R.id.tv_time, SchultePlayActivity.getFormatHMS(Long.parseLong(item.getUseTime())));

        TextView tvRank = helper.getView(R.id.tv_rank);
        ImageView ivRank = helper.getView(R.id.iv_rank);

        // Rows are recycled, so both rank views are reset before the branches below choose which
        // one shows.
        tvRank.setVisibility(View.VISIBLE);
        ivRank.setVisibility(View.GONE);
        if (mData.indexOf(item) == 0) {
            tvRank.setVisibility(View.GONE);
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.schulte_rank1);
        } else if (mData.indexOf(item) == 1) {
            tvRank.setVisibility(View.GONE);
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.schulte_rank2);
        } else if (mData.indexOf(item) == 2) {
            tvRank.setVisibility(View.GONE);
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.schulte_rank3);
        } else {
            tvRank.setText(item.getResultId());
            tvRank.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the image's space in the row while the text rank is
            // shown.
            ivRank.setVisibility(View.INVISIBLE);
        }

    }
}
