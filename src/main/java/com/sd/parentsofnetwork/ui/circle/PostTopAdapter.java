/*
 * Shows each post's title in a row of item_post_top, and opens that post's detail screen when the
 * row is tapped.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.PostBean;

public class PostTopAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {
    private Context context;

    public PostTopAdapter(Context context) {
        super(R.layout.item_post_top);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostBean item) {
        helper.setText(R.id.tv, item.getPostTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the context held by the BaseQuickAdapter base class, and it starts
                // PostDetailActivity with this row's post id.
                mContext.startActivity(PostDetailActivity.newIntent(mContext, item.getPostId()));
            }
        });
    }
}
