/*
 * Binds each reply CommentBean to a news_item_comment2 row. The nickname, text and creation time
 * come from the reply's own getters (getUNikeName, getNeiRong, getCreateDT), and the avatar is
 * loaded into civ_head through GlideLoadUtils. The activity supplies rows through setNewData; the
 * only state kept is the Context used for image loading.
 */
package com.sd.parentsofnetwork.ui.news;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.widget.CircleImageView;

/**
 * 二级评论适配
 */

public class NewsComment2Adapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {

    private Context context;

    public NewsComment2Adapter(Context context) {
        super(R.layout.news_item_comment2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_nick, item.getUNikeName())
                .setText(R.id.tv_content, item.getNeiRong())
                .setText(R.id.tv_time, item.getCreateDT());

        CircleImageView ivHead = (CircleImageView) helper.getView(R.id.civ_head);
        GlideLoadUtils.getInstance().glideLoad(context,item.getUTouXiang(),ivHead);
    }
}
