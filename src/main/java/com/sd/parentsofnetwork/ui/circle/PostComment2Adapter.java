/*
 * Binds each CommentBean into a news_item_comment2 row by filling the nickname, content and time
 * text and loading the avatar into a circular image through GlideLoadUtils; the rows only display
 * data and have no click handling.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.widget.CircleImageView;

public class PostComment2Adapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept so that convert can pass it to the image loader for every row it binds.
     */
    public PostComment2Adapter(Context context) {
        super(R.layout.news_item_comment2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_nick, item.getUNikeName())
                .setText(R.id.tv_content, item.getNeiRong())
                .setText(R.id.tv_time, item.getCreateDT());
        CircleImageView iv_head = (CircleImageView) helper.getView(R.id.civ_head);
        GlideLoadUtils.getInstance().glideLoad(context, item.getUTouXiang(), iv_head);
    }
}
