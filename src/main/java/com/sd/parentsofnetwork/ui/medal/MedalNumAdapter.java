/*
 * Shows each badge image URL string from the medal response as one item in the horizontal strip.
 * The URL is loaded into the row's iv view through GlideLoadUtils' default loading call, with no
 * extra per-item state kept.
 */
package com.sd.parentsofnetwork.ui.medal;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

public class MedalNumAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;

    public MedalNumAdapter(Context context) {
        super(R.layout.medal_item_num);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideLoadUtils.getInstance().glideLoadDef(context, item, (ImageView) helper.getView(R.id.iv));
    }
}
